/*
 * Builds the application-wide object graph from an ApplicationModule: a Context and Application
 * come from the module, one ApiService is made from the module and the Context, and a PrefsStore
 * and DataRepository are built on top of them. getDataManager and getServiceComponent expose those
 * last two, and they are the AppComponent methods DaggerActivityComponent's factories call. The
 * three service inject methods fill services from the same providers.
 */
package cn.com.dalviro.bbs.base.di.component;

import android.app.Application;
import android.content.Context;

import cn.com.dalviro.bbs.base.network.ApiService;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.DataRepositoryFactory;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.data.PrefsStoreFactory;
import cn.com.dalviro.bbs.base.di.module.ApplicationComponentProvider;
import cn.com.dalviro.bbs.base.di.module.ApplicationModule;
import cn.com.dalviro.bbs.base.di.module.ApplicationProvider;
import cn.com.dalviro.bbs.base.di.module.ContextProvider;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService_MembersInjector;
import cn.com.dalviro.bbs.ui.splash.adv.AdClickService;
import cn.com.dalviro.bbs.ui.splash.adv.AdClickService_MembersInjector;
import cn.com.dalviro.bbs.ui.splash.adv.AdDownloadService;
import cn.com.dalviro.bbs.ui.splash.adv.AdDownloadService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements AppComponent {
  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<ApiService> ApiServiceProvider;

  private Provider<PrefsStore> PrefsStoreProvider;

  private Provider<DataRepository> DataRepositoryProvider;

  private MembersInjector<AdClickService> adClickServiceMembersInjector;

  private MembersInjector<AdDownloadService> adDownloadServiceMembersInjector;

  private MembersInjector<IMLoginService> iMLoginServiceMembersInjector;

  private DaggerApplicationComponent(ApplicationComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ApplicationComponentBuilder builder() {
    return new ApplicationComponentBuilder();
  }

  private void initialize(final ApplicationComponentBuilder builder) {
    // Context and Application both come straight from the ApplicationModule through these
    // providers.
    this.contextProvider = ContextProvider.create(builder.applicationModule);
    this.applicationProvider = ApplicationProvider.create(builder.applicationModule);
    // DoubleCheck caches the first ApiService and returns it on every later get(), so all
    // DataRepository instances built here share one ApiService; no other provider in this
    // component is wrapped this way.
    this.ApiServiceProvider =
        dagger.internal.DoubleCheck.provider(
                ApplicationComponentProvider.create(
                    builder.applicationModule, contextProvider));
    // PrefsStore and DataRepository providers are not cached here, so whether repeated calls
    // return the same object is up to their factories.
    this.PrefsStoreProvider = PrefsStoreFactory.create(contextProvider);
    this.DataRepositoryProvider =
        DataRepositoryFactory.create(ApiServiceProvider, PrefsStoreProvider);
    this.adClickServiceMembersInjector =
        AdClickService_MembersInjector.create(
            MembersInjectors.noOp(), DataRepositoryProvider, PrefsStoreProvider);
    this.adDownloadServiceMembersInjector =
        AdDownloadService_MembersInjector.create(
            MembersInjectors.noOp(), DataRepositoryProvider);
    this.iMLoginServiceMembersInjector =
        IMLoginService_MembersInjector.create(
            MembersInjectors.noOp(),
            DataRepositoryProvider,
            PrefsStoreProvider);
  }

  /**
   * DaggerActivityComponent's PrefsStore factory calls this on every injection and throws if it
   * returns null.
   */
  @Override
  public PrefsStore getDataManager() {
    return PrefsStoreProvider.get();
  }

  @Override
  public DataRepository getServiceComponent() {
    return DataRepositoryProvider.get();
  }

  @Override
  public void inject(AdClickService service) {
    adClickServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(AdDownloadService service) {
    adDownloadServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(IMLoginService service) {
    iMLoginServiceMembersInjector.injectMembers(service);
  }

  public static final class ApplicationComponentBuilder {
    private ApplicationModule applicationModule;

    private ApplicationComponentBuilder() {}

    /**
     * applicationModule is the only required input; every provider created in initialize reads
     * from it directly or through contextProvider.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public ApplicationComponentBuilder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
