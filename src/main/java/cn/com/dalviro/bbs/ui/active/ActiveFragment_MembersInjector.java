/*
 * Fills ActiveFragment's injected fields. It first runs the BaseFragment injector, then takes one
 * value each from the presenter, location-presenter and preferences providers. Every injectMembers
 * call invokes each Provider.get again, so whether instances are shared depends on how those
 * providers are scoped.
 */
package cn.com.dalviro.bbs.ui.active;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveFragment_MembersInjector implements MembersInjector<ActiveFragment> {
    private final MembersInjector<BaseFragment> baseMembersInjector;
    private final Provider<ActivePresenter> presenterProvider;
    private final Provider<CityLocationPresenter> locationPresenterProvider;
    private final Provider<PrefsStore> userInfoProvider;

    public ActiveFragment_MembersInjector(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<ActivePresenter> presenterProvider,
            Provider<CityLocationPresenter> locationPresenterProvider,
            Provider<PrefsStore> userInfoProvider) {
        // These checks run only when the JVM has assertions enabled.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert locationPresenterProvider != null;
        this.locationPresenterProvider = locationPresenterProvider;
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
    }

    @Override
    public void injectMembers(ActiveFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members are injected before this class's own fields.
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        instance.locationPresenter = locationPresenterProvider.get();
        instance.userInfoManager = userInfoProvider.get();
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<ActiveFragment> create(
            MembersInjector<BaseFragment> baseMembersInjector,
            Provider<ActivePresenter> presenterProvider,
            Provider<CityLocationPresenter> locationPresenterProvider,
            Provider<PrefsStore> userInfoProvider) {
        return new ActiveFragment_MembersInjector(
                baseMembersInjector, presenterProvider, locationPresenterProvider, userInfoProvider);
    }
}
