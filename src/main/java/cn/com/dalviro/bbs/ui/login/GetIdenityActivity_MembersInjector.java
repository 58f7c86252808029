/*
 * Injects a GetIdenityActivity: BaseActivity fields through the base injector first, then
 * presenter from a LoginPresenter provider. The providers are stored at construction and queried
 * on each injectMembers call.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GetIdenityActivity_MembersInjector implements MembersInjector<GetIdenityActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<LoginPresenter> presenterProvider;

  public GetIdenityActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginPresenter> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GetIdenityActivity instance) {
    // A null instance is refused before either step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<GetIdenityActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginPresenter> presenterProvider) {
    return new GetIdenityActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
