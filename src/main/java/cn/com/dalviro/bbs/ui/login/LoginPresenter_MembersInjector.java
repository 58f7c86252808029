/*
 * Fills the field-injected parts of a LoginPresenter. The base injector first fills the members of
 * a BasePresenter of CommonView, then dataManager is set from the PrefsStore provider. Both are
 * stored at construction and queried again on every injectMembers call.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector
    implements MembersInjector<LoginPresenter> {
  private final MembersInjector<BasePresenter<CommonView>>
      membersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public LoginPresenter_MembersInjector(
      MembersInjector<BasePresenter<CommonView>>
          membersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    // These asserts only act when assertions are enabled; otherwise a null argument is stored and
    // fails later, inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // A direct field write, which needs dataManager to be visible from this package.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<LoginPresenter> create(
      MembersInjector<BasePresenter<CommonView>>
          membersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new LoginPresenter_MembersInjector(membersInjector, dataManagerProvider);
  }
}
