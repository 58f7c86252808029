/*
 * A Dagger members injector for BrowserActivity: it first runs the injector for the BaseActivity
 * members, then sets the activity's presenter field from the provider on every call. The
 * constructor's assert checks run only when assertions are enabled, so with them off a null
 * argument is stored and fails later at use. create is the factory entry point for building one.
 */
package cn.com.dalviro.bbs.ui.web;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowserActivity_MembersInjector implements MembersInjector<BrowserActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<WebSharePresenter> presenterProvider;

  public BrowserActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<WebSharePresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BrowserActivity instance) {
    // Rejects a null target explicitly, before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<BrowserActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<WebSharePresenter> presenterProvider) {
    return new BrowserActivity_MembersInjector(baseInjector, presenterProvider);
  }

}
