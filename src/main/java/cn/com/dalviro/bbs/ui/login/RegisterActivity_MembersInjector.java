/*
 * Injects a RegisterActivity in two steps: the BaseActivity fields through the base injector, then
 * presenter from a RegisterPresenter provider. create is a static shortcut to the constructor and
 * takes the same two arguments.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
    private final MembersInjector<BaseActivity> membersInjector;

    private final Provider<RegisterPresenter> presenterProvider;

    public RegisterActivity_MembersInjector(
            MembersInjector<BaseActivity> membersInjector,
            Provider<RegisterPresenter> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(RegisterActivity instance) {
        // A null target is refused before the base injector or the provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Assigned after the base step, so the BaseActivity part is complete first; the provider
        // is asked again on every call.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<RegisterActivity> create(
            MembersInjector<BaseActivity> membersInjector,
            Provider<RegisterPresenter> presenterProvider) {
        return new RegisterActivity_MembersInjector(membersInjector, presenterProvider);
    }
}
