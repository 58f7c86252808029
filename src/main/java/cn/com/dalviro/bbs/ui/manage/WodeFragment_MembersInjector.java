/*
 * Dagger members injector that first runs the injector for the StatusBaseFragment part of a
 * WodeFragment, then sets its dataManager and presenter fields from their providers.
 */
package cn.com.dalviro.bbs.ui.manage;

import cn.com.dalviro.bbs.base.StatusBaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WodeFragment_MembersInjector implements MembersInjector<WodeFragment> {
    private final MembersInjector<StatusBaseFragment> membersInjector;
    private final Provider<PrefsStore> dataManagerProvider;
    private final Provider<WodePresenter> presenterProvider;

    public WodeFragment_MembersInjector(MembersInjector<StatusBaseFragment> membersInjector,
                                         Provider<PrefsStore> dataManagerProvider, Provider<WodePresenter> presenterProvider) {
        // These null checks run only when JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(WodeFragment instance) {
        // A null target fails fast with NullPointerException before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected first. Then each provider's get is called once per
        // injection and its result is assigned directly to the fragment field, which is why those
        // fields must stay accessible within this package.
        membersInjector.injectMembers(instance);
        instance.dataManager = dataManagerProvider.get();
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<WodeFragment> create(
            MembersInjector<StatusBaseFragment> membersInjector, Provider<PrefsStore> dataManagerProvider, Provider<WodePresenter> presenterProvider) {
        return new WodeFragment_MembersInjector(membersInjector, dataManagerProvider, presenterProvider);
    }
}
