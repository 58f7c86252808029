/*
 * Injects a BindingLoginActivity: BaseActivity fields first, then presenter from a LoginHelper
 * provider. It has the same shape as BindingActivity_MembersInjector and takes the same provider
 * type. create is a static shortcut to the constructor.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BindingLoginActivity_MembersInjector implements MembersInjector<BindingLoginActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<LoginHelper> presenterProvider;

  public BindingLoginActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginHelper> presenterProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BindingLoginActivity instance) {
    if (instance == null) {
      // A null instance is refused before either step runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<BindingLoginActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginHelper> presenterProvider) {
    return new BindingLoginActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
