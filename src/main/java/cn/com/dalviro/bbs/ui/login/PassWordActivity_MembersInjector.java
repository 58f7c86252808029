/*
 * Injects a PassWordActivity in two steps: the BaseActivity fields through the base injector, then
 * presenter from a PassWordPresenter provider. create is a static shortcut to the constructor and
 * takes the same two arguments.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassWordActivity_MembersInjector implements MembersInjector<PassWordActivity> {
    private final MembersInjector<BaseActivity> membersInjector;

    private final Provider<PassWordPresenter> presenterProvider;

    public PassWordActivity_MembersInjector(
            MembersInjector<BaseActivity> membersInjector,
            Provider<PassWordPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PassWordActivity instance) {
        // A null target is refused before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Set after the base step, so the BaseActivity part is complete by the time presenter
        // arrives; the direct write needs the field to be non-private.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<PassWordActivity> create(
            MembersInjector<BaseActivity> membersInjector,
            Provider<PassWordPresenter> presenterProvider) {
        return new PassWordActivity_MembersInjector(membersInjector, presenterProvider);
    }
}
