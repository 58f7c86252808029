/*
 * Injects a SelectRoleActivity in a fixed order: BaseActivity fields through the base injector,
 * then presenter from a SigInPresenter provider, then a PrefsStore from the second provider. That
 * is the same presenter type SigInActivity_MembersInjector uses. Each injectMembers call asks both
 * providers again. create builds the injector from the same three arguments.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRoleActivity_MembersInjector implements MembersInjector<SelectRoleActivity> {
    private final MembersInjector<BaseActivity> membersInjector;

    private final Provider<SigInPresenter> presenterProvider;

    private final Provider<PrefsStore> dataManagerProvider;

    public SelectRoleActivity_MembersInjector(
            MembersInjector<BaseActivity> membersInjector,
            Provider<SigInPresenter> presenterProvider,
            Provider<PrefsStore> dataManagerProvider) {
        // Asserts only run when assertions are enabled, so without them a null provider fails
        // later, inside injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(SelectRoleActivity instance) {
        // A null target is refused before any of the three steps runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        // The field names differ from the provider names: the PrefsStore from dataManagerProvider
        // goes into userSession, so a rename on either side must be matched here.
        instance.userSession = dataManagerProvider.get();
    }

    public static MembersInjector<SelectRoleActivity> create(
            MembersInjector<BaseActivity> membersInjector,
            Provider<SigInPresenter> presenterProvider,
            Provider<PrefsStore> dataManagerProvider) {
        return new SelectRoleActivity_MembersInjector(membersInjector, presenterProvider, dataManagerProvider);
    }
}
