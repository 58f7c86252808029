/*
 * Dagger factory for WodePresenter. Each get call builds one presenter from the provided
 * repository and then injects its dataManager field, so the constructor runs before field
 * injection.
 */
package cn.com.dalviro.bbs.ui.manage;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WodePresenter_Factory implements Factory<WodePresenter> {
    private final MembersInjector<WodePresenter> membersInjector;
    private final Provider<DataRepository> repositoryProvider;

    public WodePresenter_Factory(MembersInjector<WodePresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public WodePresenter get() {
        WodePresenter p = new WodePresenter(repositoryProvider.get());
        // Member injection runs on the new instance before it is returned, so callers never
        // receive it with dataManager still unset.
        membersInjector.injectMembers(p);
        return p;
    }

    public static Factory<WodePresenter> create(MembersInjector<WodePresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
        return new WodePresenter_Factory(membersInjector, repositoryProvider);
    }
}
