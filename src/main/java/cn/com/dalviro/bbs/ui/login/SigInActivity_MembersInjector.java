/*
 * Injects a SigInActivity in a fixed order: BaseActivity fields through the base injector, then
 * presenter from a SigInPresenter provider, then dataManager from a PrefsStore provider. create is
 * the static entry point that builds the injector from its three inputs.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SigInActivity_MembersInjector implements MembersInjector<SigInActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<SigInPresenter> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public SigInActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<SigInPresenter> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // The asserts only take effect when assertions are on. Otherwise a null provider surfaces
    // later, as a failure inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SigInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each provider is asked once per injectMembers call; whether it returns a shared object or a
    // new one depends on the provider.
    instance.presenter = presenterProvider.get();
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<SigInActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<SigInPresenter> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new SigInActivity_MembersInjector(baseMembersInjector, presenterProvider, dataManagerProvider);
  }
}
