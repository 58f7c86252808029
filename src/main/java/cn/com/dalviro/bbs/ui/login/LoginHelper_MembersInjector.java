/*
 * Sets the field-injected parts of a LoginHelper: first the base members of a BasePresenter of
 * BindingLoginView, then dataManager from the PrefsStore provider. A null instance is refused with
 * a NullPointerException before anything is touched.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginHelper_MembersInjector implements MembersInjector<LoginHelper> {
  private final MembersInjector<BasePresenter<BindingLoginView>> baseMembersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public LoginHelper_MembersInjector(
      MembersInjector<BasePresenter<BindingLoginView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(LoginHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // A direct write, possible because dataManager has package access in LoginHelper.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<LoginHelper> create(
      MembersInjector<BasePresenter<BindingLoginView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new LoginHelper_MembersInjector(baseMembersInjector, dataManagerProvider);
  }
}
