/*
 * Fills the field-injected parts of a SigInPresenter: first the base members of a BasePresenter of
 * LoginView, then dataManager from the PrefsStore provider. This is the injector type that
 * SigInPresenter_Factory applies after construction. create wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SigInPresenter_MembersInjector implements MembersInjector<SigInPresenter> {
  private final MembersInjector<BasePresenter<LoginView>> baseMembersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public SigInPresenter_MembersInjector(
      MembersInjector<BasePresenter<LoginView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SigInPresenter instance) {
    // A null instance is refused before any injection starts, so no partial state is left behind.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // A direct write, possible because dataManager has package access in SigInPresenter.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<SigInPresenter> create(
      MembersInjector<BasePresenter<LoginView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new SigInPresenter_MembersInjector(baseMembersInjector, dataManagerProvider);
  }
}
