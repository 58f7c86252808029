/*
 * Creates LoginPresenter2 instances in two steps. get() takes a DataRepository from the provider
 * and passes it to the constructor, then runs the members injector on the new object before
 * returning it. Nothing is cached, so each call gives a separate presenter.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter2_Factory implements Factory<LoginPresenter2> {
    private final MembersInjector<LoginPresenter2> membersInjector;
    private final Provider<DataRepository> repositoryProvider;

    public LoginPresenter2_Factory(MembersInjector<LoginPresenter2> membersInjector, Provider<DataRepository> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoginPresenter2 get() {
        LoginPresenter2 p = new LoginPresenter2(repositoryProvider.get());
        // Injection has to follow construction because the object must exist first, and an
        // exception here leaves get() with nothing to return.
        membersInjector.injectMembers(p);
        return p;
    }

    public static Factory<LoginPresenter2> create(MembersInjector<LoginPresenter2> membersInjector, Provider<DataRepository> repositoryProvider) {
        return new LoginPresenter2_Factory(membersInjector, repositoryProvider);
    }
}
