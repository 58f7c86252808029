/*
 * Fills the two injected fields of IMLoginService, applying the JobIntentService injector first
 * and then taking one value from each provider. injectMembers takes an untyped object and casts
 * it, so passing anything other than an IMLoginService throws ClassCastException. create is a
 * static factory that forwards its three arguments to the constructor.
 */
package cn.com.dalviro.bbs.ui.im.service;

import android.support.v4.app.JobIntentService;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IMLoginService_MembersInjector implements MembersInjector {

    private final MembersInjector<JobIntentService> parentInjector;

    @Override
    public void injectMembers(Object instance) {
        injectFields((IMLoginService) instance);
    }

    private final Provider<DataRepository> appDataSourceProvider;
    private final Provider<PrefsStore> userCenterProvider;

    public IMLoginService_MembersInjector(MembersInjector<JobIntentService> parentInjector,
                                          Provider<DataRepository> appDataSourceProvider,
                                          Provider<PrefsStore> userCenterProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored
        // and fails later on get().
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert appDataSourceProvider != null;
        this.appDataSourceProvider = appDataSourceProvider;
        assert userCenterProvider != null;
        this.userCenterProvider = userCenterProvider;
    }


    public void injectFields(IMLoginService instance) {
        if (instance == null) {
            // An explicit check gives a clear message instead of failing inside the parent
            // injector.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // get() is called on each injection, so whether services share one repository and store
        // depends on the providers' scopes.
        instance.appDataSource = this.appDataSourceProvider.get();
        instance.userCenter = this.userCenterProvider.get();
    }

    public static MembersInjector<IMLoginService> create(
            MembersInjector<JobIntentService> parentInjector,
            Provider<DataRepository> appDataSourceProvider,
            Provider<PrefsStore> userCenterProvider) {
        return new IMLoginService_MembersInjector(parentInjector, appDataSourceProvider, userCenterProvider);
    }


}
