/*
 * Injects a SendIdenityActivity: BaseActivity fields through the base injector first, then
 * presenter from a LoginPresenter2 provider, the type that LoginPresenter2_Factory creates. create
 * is a static shortcut to the constructor with the same two arguments.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendIdenityActivity_MembersInjector implements MembersInjector<SendIdenityActivity> {
    private final MembersInjector<BaseActivity> membersInjector;

    private final Provider<LoginPresenter2> presenterProvider;

    public SendIdenityActivity_MembersInjector(
            MembersInjector<BaseActivity> membersInjector,
            Provider<LoginPresenter2> presenterProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SendIdenityActivity instance) {
        // A null instance is refused before either step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Set after the base step, so the BaseActivity part is complete first; the provider is
        // asked again on every injectMembers call.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<SendIdenityActivity> create(
            MembersInjector<BaseActivity> membersInjector,
            Provider<LoginPresenter2> presenterProvider) {
        return new SendIdenityActivity_MembersInjector(membersInjector, presenterProvider);
    }
}
