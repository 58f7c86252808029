/*
 * Builds a new WebSharePresenter on every get(). A DataRepository from the provider goes to the
 * constructor, and the members injector then fills the remaining fields. Construction happens
 * inline in get() with no separate newInstance method, and nothing is cached between calls.
 */
package cn.com.dalviro.bbs.ui.web;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebSharePresenter_Factory implements Factory<WebSharePresenter> {
    private final MembersInjector<WebSharePresenter> membersInjector;
    private final Provider<DataRepository> apiServiceProvider;

    public WebSharePresenter_Factory(MembersInjector<WebSharePresenter> membersInjector, Provider<DataRepository> apiServiceProvider) {
        // These asserts run only with assertions enabled; otherwise a null argument fails on the
        // first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public WebSharePresenter get() {
        // The instance must exist before injectMembers can write its fields.
        WebSharePresenter instance = new WebSharePresenter(apiServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WebSharePresenter> create(MembersInjector<WebSharePresenter> membersInjector, Provider<DataRepository> apiServiceProvider) {
        return new WebSharePresenter_Factory(membersInjector, apiServiceProvider);
    }
}
