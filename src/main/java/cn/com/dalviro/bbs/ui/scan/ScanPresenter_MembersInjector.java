/*
 * Fills a ScanPresenter's field-injected parts. The injector for its BasePresenter<ScanView> base
 * runs first, then userSession is set from the PrefsStore provider. This has the
 * MembersInjector<ScanPresenter> type that ScanPresenter_Factory applies right after construction,
 * so userSession is not yet available inside the constructor.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanPresenter_MembersInjector implements MembersInjector<ScanPresenter> {
  private final MembersInjector<BasePresenter<ScanView>> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  public ScanPresenter_MembersInjector(
      MembersInjector<BasePresenter<ScanView>> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(ScanPresenter instance) {
    // Rejecting null up front keeps the base injector from ever receiving a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.userSession = userSessionProvider.get();
  }

  public static MembersInjector<ScanPresenter> create(
      MembersInjector<BasePresenter<ScanView>> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    return new ScanPresenter_MembersInjector(baseInjector, userSessionProvider);
  }
}
