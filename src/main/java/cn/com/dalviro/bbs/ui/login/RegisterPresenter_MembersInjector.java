/*
 * Sets the field-injected parts of a RegisterPresenter. First the base injector fills the members
 * of a BasePresenter of RegisterView, then dataManager is assigned from the PrefsStore provider.
 * create is a static shortcut to the constructor.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPresenter_MembersInjector
    implements MembersInjector<RegisterPresenter> {
  private final MembersInjector<BasePresenter<RegisterView>>
      membersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public RegisterPresenter_MembersInjector(
      MembersInjector<BasePresenter<RegisterView>>
          membersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    // The asserts only take effect when assertions are on; otherwise a null argument surfaces
    // later, as a failure inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(RegisterPresenter instance) {
    // A null instance is rejected at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // A direct write, possible because dataManager is visible from this package.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<RegisterPresenter> create(
      MembersInjector<BasePresenter<RegisterView>>
          membersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new RegisterPresenter_MembersInjector(
        membersInjector, dataManagerProvider);
  }
}
