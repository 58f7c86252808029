/*
 * Fills the injected fields of an OrderActiveDetailActivity. The BaseActivity injector runs first,
 * then dataManager is set from the PrefsStore provider and presenter from the ScanPresenter
 * provider. Each injectMembers call asks the providers again, and create only wraps the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderActiveDetailActivity_MembersInjector
    implements MembersInjector<OrderActiveDetailActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  private final Provider<ScanPresenter> presenterProvider;

  public OrderActiveDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<ScanPresenter> presenterProvider) {
    // These asserts act only when assertions are enabled; otherwise a null argument is stored and
    // fails at the first injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderActiveDetailActivity instance) {
    // A null activity is rejected before the base injector or any provider runs, so nothing is
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.dataManager = userSessionProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<OrderActiveDetailActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<ScanPresenter> presenterProvider) {
    return new OrderActiveDetailActivity_MembersInjector(
        baseInjector, userSessionProvider, presenterProvider);
  }
}
