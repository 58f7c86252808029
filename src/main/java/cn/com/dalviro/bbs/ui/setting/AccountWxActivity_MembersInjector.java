/*
 * Dagger members injector for AccountWxActivity. injectMembers runs the BaseActivity injector
 * first and then sets presenter to an instance from the PersonInfoPresenter provider. create is a
 * static wrapper around the constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountWxActivity_MembersInjector implements MembersInjector<AccountWxActivity> {
    private final MembersInjector<BaseActivity> baseMembersInjector;

    private final Provider<PersonInfoPresenter> presenterProvider;

    public AccountWxActivity_MembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<PersonInfoPresenter> presenterProvider) {
        // These asserts take effect only when assertions are enabled at run time, so a null
        // provider may otherwise surface only inside injectMembers.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(AccountWxActivity instance) {
        // Rejects a null target before the base injector or the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<AccountWxActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<PersonInfoPresenter> presenterProvider) {
        return new AccountWxActivity_MembersInjector(baseMembersInjector, presenterProvider);
    }
}
