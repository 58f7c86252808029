/*
 * Dagger members injector for AboutActivity. injectMembers first runs the BaseActivity injector
 * and then sets presenter from the SettingPresenter2 provider. create only wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
    private final MembersInjector<BaseActivity> baseMembersInjector;

    private final Provider<SettingPresenter2> settingPresenterProvider;

    public AboutActivity_MembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SettingPresenter2> settingPresenterProvider) {
        // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
        // argument is stored and fails only when injectMembers uses it.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert settingPresenterProvider != null;
        this.settingPresenterProvider = settingPresenterProvider;
    }

    @Override
    public void injectMembers(AboutActivity instance) {
        // A null target is rejected before any injection step runs, so nothing is half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.presenter = settingPresenterProvider.get();
    }

    public static MembersInjector<AboutActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SettingPresenter2> settingPresenterProvider) {
        return new AboutActivity_MembersInjector(baseMembersInjector, settingPresenterProvider);
    }
}
