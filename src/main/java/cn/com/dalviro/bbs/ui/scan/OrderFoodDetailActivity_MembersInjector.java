/*
 * Fills an OrderFoodDetailActivity's injected fields with the same kinds of dependency as
 * OrderActiveDetailActivity: base BaseActivity fields first, then dataManager from the PrefsStore
 * provider and presenter from the ScanPresenter provider. create is a static wrapper around the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderFoodDetailActivity_MembersInjector
    implements MembersInjector<OrderFoodDetailActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  private final Provider<ScanPresenter> presenterProvider;

  public OrderFoodDetailActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<ScanPresenter> presenterProvider) {
    // Checked only with assertions enabled; without them a null provider surfaces later as a
    // NullPointerException inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OrderFoodDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the subclass fields. Whether get() returns a fresh or
    // shared object depends on how each provider is bound.
    baseInjector.injectMembers(instance);
    instance.dataManager = userSessionProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<OrderFoodDetailActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider,
      Provider<ScanPresenter> presenterProvider) {
    return new OrderFoodDetailActivity_MembersInjector(
        baseInjector, userSessionProvider, presenterProvider);
  }
}
