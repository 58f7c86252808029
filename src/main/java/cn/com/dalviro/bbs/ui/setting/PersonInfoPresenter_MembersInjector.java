/*
 * Dagger members injector for PersonInfoPresenter. It runs the injector for the
 * BasePresenter<AccountWxView> base and then sets userManager from the PrefsStore provider.
 * PersonInfoPresenter_Factory applies it right after the constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonInfoPresenter_MembersInjector implements MembersInjector<PersonInfoPresenter> {
  private final MembersInjector<BasePresenter<AccountWxView>> baseMembersInjector;

  private final Provider<PrefsStore> userManagerProvider;

  public PersonInfoPresenter_MembersInjector(
      MembersInjector<BasePresenter<AccountWxView>> baseMembersInjector,
      Provider<PrefsStore> userManagerProvider) {
    // Checked only when assertions are enabled; a null argument otherwise shows up later, in
    // injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(PersonInfoPresenter instance) {
    // A null target is rejected before the base injection, so neither step runs on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<PersonInfoPresenter> create(
      MembersInjector<BasePresenter<AccountWxView>> baseMembersInjector,
      Provider<PrefsStore> userManagerProvider) {
    return new PersonInfoPresenter_MembersInjector(baseMembersInjector, userManagerProvider);
  }
}
