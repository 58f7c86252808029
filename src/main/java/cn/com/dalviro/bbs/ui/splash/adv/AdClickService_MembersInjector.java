/*
 * Injects an AdClickService, a JobIntentService subclass. The JobIntentService injector runs
 * first, and then two fields are written, dataRepository and prefs, each from its own provider.
 * The three dependencies arrive through the constructor or create and are kept for every later
 * injectMembers call.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import android.support.v4.app.JobIntentService;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdClickService_MembersInjector implements MembersInjector<AdClickService> {
  private final MembersInjector<JobIntentService> parentInjector;
  private final Provider<DataRepository> apiServiceProvider;
  private final Provider<PrefsStore> appPrefsProvider;

  public AdClickService_MembersInjector(
      MembersInjector<JobIntentService> parentInjector,
      Provider<DataRepository> apiServiceProvider,
      Provider<PrefsStore> appPrefsProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails on first use.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert appPrefsProvider != null;
    this.appPrefsProvider = appPrefsProvider;
  }

  @Override
  public void injectMembers(AdClickService instance) {
    // A null target is rejected before any injector or provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector runs before either field is assigned.
    parentInjector.injectMembers(instance);
    // The DataRepository provider feeds the field named dataRepository. A fresh get() is called for
    // each injection.
    instance.dataRepository = apiServiceProvider.get();
    // Like dataRepository, prefs is fetched anew from its provider on every injection.
    instance.prefs = appPrefsProvider.get();
  }

  /**
   * create only wraps the constructor; it gives callers a static way to build the injector.
   */
  public static MembersInjector<AdClickService> create(
      MembersInjector<JobIntentService> parentInjector,
      Provider<DataRepository> apiServiceProvider,
      Provider<PrefsStore> appPrefsProvider) {
    return new AdClickService_MembersInjector(parentInjector, apiServiceProvider, appPrefsProvider);
  }
}
