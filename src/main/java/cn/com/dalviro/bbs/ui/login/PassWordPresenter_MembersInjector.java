/*
 * Completes a PassWordPresenter after construction: PassWordPresenter_Factory builds the instance
 * with a repository, then calls an injector of this type, which lets the BasePresenter of
 * PassWordView injector fill the parent fields and then writes dataManager from a PrefsStore
 * provider queried on every call.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field-injects a PassWordPresenter. The BasePresenter members go first, then dataManager.
 */
public final class PassWordPresenter_MembersInjector
        implements MembersInjector<PassWordPresenter> {
    private final MembersInjector<BasePresenter<PassWordView>> membersInjector;

    private final Provider<PrefsStore> dataManagerProvider;

    public PassWordPresenter_MembersInjector(
            MembersInjector<BasePresenter<PassWordView>> membersInjector,
            Provider<PrefsStore> dataManagerProvider) {
        // Checked only when assertions are enabled; with them off a null argument is stored and
        // fails later, inside injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(PassWordPresenter instance) {
        // A null target is rejected before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members first, then this class's own field.
        membersInjector.injectMembers(instance);
        // A direct field write, so dataManager must be visible from this package.
        instance.dataManager = dataManagerProvider.get();
    }

    public static MembersInjector<PassWordPresenter> create(
            MembersInjector<BasePresenter<PassWordView>> membersInjector,
            Provider<PrefsStore> dataManagerProvider) {
        return new PassWordPresenter_MembersInjector(
                membersInjector, dataManagerProvider);
    }
}
