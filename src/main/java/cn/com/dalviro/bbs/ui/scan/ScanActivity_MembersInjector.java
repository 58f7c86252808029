/*
 * Injects a ScanActivity. The BaseActivity injector fills the base fields, then presenter is set
 * to a CodePresenter from its provider. Unlike the order detail screens, no PrefsStore is injected
 * here, and the only subclass field is presenter.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<CodePresenter> presenterProvider;

  public ScanActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<CodePresenter> presenterProvider) {
    // Effective only when assertions are enabled; a null argument otherwise fails on first use.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ScanActivity instance) {
    // A null target throws before any step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ScanActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<CodePresenter> presenterProvider) {
    return new ScanActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
