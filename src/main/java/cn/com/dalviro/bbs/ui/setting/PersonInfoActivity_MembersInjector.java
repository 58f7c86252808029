/*
 * Wires a PersonInfoActivity to a SettingPresenter2, not to a PersonInfoPresenter as
 * AccountWxActivity is, plus a PrefsStore. Providers are stored once and queried on every
 * injectMembers call, so sharing between activities depends on their bindings. create wraps the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and userManager fields of a PersonInfoActivity on top of what the
 * BaseActivity injector sets.
 */
public final class PersonInfoActivity_MembersInjector implements MembersInjector<PersonInfoActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<SettingPresenter2> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public PersonInfoActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // Only active when assertions are enabled; otherwise a null provider is kept and only fails
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(PersonInfoActivity instance) {
    // A null target throws before the base injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // The PrefsStore goes into userManager, although its provider is named dataManagerProvider.
    instance.userManager = dataManagerProvider.get();
  }

  public static MembersInjector<PersonInfoActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new PersonInfoActivity_MembersInjector(supertypeInjector, presenterProvider, dataManagerProvider);
  }
}
