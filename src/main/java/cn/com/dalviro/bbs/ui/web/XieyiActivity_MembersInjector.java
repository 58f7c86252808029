/*
 * Injects an XieyiActivity. The BaseActivity injector runs first, and then presenter is set to a
 * WebSharePresenter from the provider, with a new get() on each call. The field named
 * membersInjector holds the BaseActivity injector, not one for XieyiActivity.
 */
package cn.com.dalviro.bbs.ui.web;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XieyiActivity_MembersInjector implements MembersInjector<XieyiActivity> {
    private final MembersInjector<BaseActivity> membersInjector;
    private final Provider<WebSharePresenter> presenterProvider;

    public XieyiActivity_MembersInjector(MembersInjector<BaseActivity> membersInjector, Provider<WebSharePresenter> presenterProvider) {
        // These asserts check only when assertions are enabled; otherwise a null argument fails
        // inside injectMembers.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(XieyiActivity instance) {
        // A null target is refused before the base injector is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<XieyiActivity> create(MembersInjector<BaseActivity> membersInjector, Provider<WebSharePresenter> presenterProvider) {
        return new XieyiActivity_MembersInjector(membersInjector, presenterProvider);
    }
}
