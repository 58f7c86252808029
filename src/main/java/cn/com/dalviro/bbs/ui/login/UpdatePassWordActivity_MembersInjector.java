/*
 * Injects an UpdatePassWordActivity: BaseActivity fields through the base injector, then presenter
 * from a PassWordPresenter provider and dataManager from a PrefsStore provider. The activity calls
 * presenter.attachView right after injecting and reads dataManager in getRequestParams, so both
 * must be set before those run.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UpdatePassWordActivity_MembersInjector implements MembersInjector<UpdatePassWordActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<PassWordPresenter> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public UpdatePassWordActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<PassWordPresenter> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // Only checked when assertions are enabled; without them a null provider is only noticed
    // inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(UpdatePassWordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // Set last. getRequestParams reads it on every call, so a null here would break building the request.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<UpdatePassWordActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<PassWordPresenter> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new UpdatePassWordActivity_MembersInjector(baseMembersInjector, presenterProvider, dataManagerProvider);
  }
}
