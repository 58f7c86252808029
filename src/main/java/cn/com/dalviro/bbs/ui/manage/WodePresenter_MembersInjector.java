/*
 * Dagger members injector for WodePresenter. It runs the injector for the BasePresenter part
 * first, then sets dataManager from its provider.
 */
package cn.com.dalviro.bbs.ui.manage;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WodePresenter_MembersInjector implements MembersInjector<WodePresenter> {
    private final MembersInjector<BasePresenter<WodeView>> membersInjector;
    private final Provider<PrefsStore> dataManagerProvider;

    public WodePresenter_MembersInjector(MembersInjector<BasePresenter<WodeView>> membersInjector,
                                         Provider<PrefsStore> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(WodePresenter instance) {
        // A null target is rejected with NullPointerException before any injection happens.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // The value is assigned directly to the field, so dataManager in WodePresenter must stay
        // accessible within this package.
        instance.dataManager = dataManagerProvider.get();
    }

    public static MembersInjector<WodePresenter> create(
            MembersInjector<BasePresenter<WodeView>> membersInjector, Provider<PrefsStore> dataManagerProvider) {
        return new WodePresenter_MembersInjector(membersInjector, dataManagerProvider);
    }
}
