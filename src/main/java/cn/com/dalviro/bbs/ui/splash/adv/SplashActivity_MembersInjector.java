/*
 * Injects a SplashActivity after its BaseActivity members. appPrefs is set from the PrefsStore
 * provider and then apiService from the DataRepository provider. The constructor and create take
 * the providers in that same order, prefs before repository; because the two are different types,
 * swapping them would not compile.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<PrefsStore> appPrefsProvider;
  private final Provider<DataRepository> apiServiceProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<BaseActivity> parentInjector,
      Provider<PrefsStore> appPrefsProvider,
      Provider<DataRepository> apiServiceProvider) {
    // These asserts apply only with assertions enabled; otherwise a null provider is stored and
    // fails at injection.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert appPrefsProvider != null;
    this.appPrefsProvider = appPrefsProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null target is rejected before the parent injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // Both providers are asked again on each injection, in this order.
    instance.appPrefs = appPrefsProvider.get();
    instance.apiService = apiServiceProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<PrefsStore> appPrefsProvider,
      Provider<DataRepository> apiServiceProvider) {
    return new SplashActivity_MembersInjector(parentInjector, appPrefsProvider, apiServiceProvider);
  }
}
