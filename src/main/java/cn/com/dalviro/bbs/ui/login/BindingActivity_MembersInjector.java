/*
 * Fills the injectable fields of a BindingActivity. The base injector handles what BaseActivity
 * needs first, then presenter is assigned a LoginHelper from the provider. The injector holds
 * providers rather than instances, so each injectMembers call asks the provider again.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BindingActivity_MembersInjector implements MembersInjector<BindingActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;

  private final Provider<LoginHelper> presenterProvider;

  public BindingActivity_MembersInjector(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginHelper> presenterProvider) {
    // These asserts only run when assertions are enabled. Otherwise a null argument is stored and
    // fails later, inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BindingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are injected before presenter, so the BaseActivity part is complete when the
    // subclass field is set.
    baseMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<BindingActivity> create(
      MembersInjector<BaseActivity> baseMembersInjector,
      Provider<LoginHelper> presenterProvider) {
    return new BindingActivity_MembersInjector(baseMembersInjector, presenterProvider);
  }
}
