/*
 * Injects a WXEntryActivity. Its base injector is for the plain Android Activity, not
 * BaseActivity. After that runs, apiService is set from the DataRepository provider, with a fresh
 * get() on every call. The field named membersInjector holds this supertype injector.
 */
package cn.com.dalviro.bbs.wxapi;

import android.app.Activity;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
    private final MembersInjector<Activity> membersInjector;
    private final Provider<DataRepository> apiServiceProvider;

    public WXEntryActivity_MembersInjector(MembersInjector<Activity> membersInjector, Provider<DataRepository> apiServiceProvider) {
        // These asserts apply only with assertions enabled; otherwise a null provider is stored
        // and fails at injection.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public void injectMembers(WXEntryActivity instance) {
        // A null target is rejected before the supertype injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        instance.apiService = apiServiceProvider.get();
    }

    public static MembersInjector<WXEntryActivity> create(MembersInjector<Activity> membersInjector, Provider<DataRepository> apiServiceProvider) {
        return new WXEntryActivity_MembersInjector(membersInjector, apiServiceProvider);
    }
}
