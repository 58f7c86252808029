/*
 * Injects a LoginPresenter2, which is the target type whatever the class name suggests. The base
 * injector first fills the members of a BasePresenter of SendIdentityView, then dataManager is set
 * from the PrefsStore provider. create is a static shortcut to the constructor.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginPresenter2_MembersInjector implements MembersInjector<LoginPresenter2> {
  private final MembersInjector<BasePresenter<SendIdentityView>> baseMembersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public LoginPresenter2_MembersInjector(
      MembersInjector<BasePresenter<SendIdentityView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(LoginPresenter2 instance) {
    // A null instance is refused at once, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // A direct field write, which needs dataManager to be visible from this package.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<LoginPresenter2> create(
      MembersInjector<BasePresenter<SendIdentityView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new LoginPresenter2_MembersInjector(baseMembersInjector, dataManagerProvider);
  }
}
