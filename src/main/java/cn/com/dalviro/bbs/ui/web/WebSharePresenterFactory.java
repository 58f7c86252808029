package cn.com.dalviro.bbs.ui.web;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: builds the presenter with its repository, then runs member injection on the new
 * instance.
 */
public final class WebSharePresenterFactory implements Factory<WebSharePresenter> {
    private final MembersInjector<WebSharePresenter> membersInjector;
    private final Provider<DataRepository> apiServiceProvider;

    public WebSharePresenterFactory(MembersInjector<WebSharePresenter> membersInjector, Provider<DataRepository> apiServiceProvider) {
        // These asserts only run with assertions enabled, so a null argument can otherwise pass
        // through here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public WebSharePresenter get() {
        // The constructor gets the repository first, and field injection happens afterwards on the
        // finished object.
        WebSharePresenter instance = new WebSharePresenter(apiServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WebSharePresenter> create(MembersInjector<WebSharePresenter> membersInjector, Provider<DataRepository> apiServiceProvider) {
        return new WebSharePresenterFactory(membersInjector, apiServiceProvider);
    }
}
