/*
 * Injects an AdDownloadService in two steps. The JobIntentService injector runs first, and then
 * the one dataRepository field is set from the DataRepository provider, with a new get() on every
 * call. It follows the same pattern as AdClickService_MembersInjector but has no PrefsStore field.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import android.support.v4.app.JobIntentService;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdDownloadService_MembersInjector implements MembersInjector<AdDownloadService> {
  private final MembersInjector<JobIntentService> parentInjector;
  private final Provider<DataRepository> apiServiceProvider;

  public AdDownloadService_MembersInjector(
      MembersInjector<JobIntentService> parentInjector,
      Provider<DataRepository> apiServiceProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument fails later
    // inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public void injectMembers(AdDownloadService instance) {
    // A null target is refused before the parent injector is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The DataRepository value goes into the field named dataRepository.
    instance.dataRepository = apiServiceProvider.get();
  }

  /**
   * create passes its arguments straight to the constructor.
   */
  public static MembersInjector<AdDownloadService> create(
      MembersInjector<JobIntentService> parentInjector,
      Provider<DataRepository> apiServiceProvider) {
    return new AdDownloadService_MembersInjector(parentInjector, apiServiceProvider);
  }
}
