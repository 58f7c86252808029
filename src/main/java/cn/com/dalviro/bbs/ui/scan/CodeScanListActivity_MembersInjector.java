/*
 * Fills a CodeScanListActivity's injected fields: the BaseActivity injector runs first, then
 * presenter and dataManager take values from their providers. create is a plain factory for the
 * same constructor.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CodeScanListActivity_MembersInjector implements MembersInjector<CodeScanListActivity> {
    private final MembersInjector<BaseActivity> baseMembersInjector;
    private final Provider<CodePresenter> presenterProvider;
    private final Provider<PrefsStore> appPresenterProvider;

    public CodeScanListActivity_MembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<CodePresenter> presenterProvider,
            Provider<PrefsStore> appPresenterProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later, when it is used.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert appPresenterProvider != null;
        this.appPresenterProvider = appPresenterProvider;
    }

    @Override
    public void injectMembers(CodeScanListActivity instance) {
        // A null activity is rejected with NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are filled before the subclass fields.
        baseMembersInjector.injectMembers(instance);
        // Every injection asks the providers again, so whether activities share instances depends
        // on how the providers are bound.
        instance.presenter = presenterProvider.get();
        instance.dataManager = appPresenterProvider.get();
    }

    public static MembersInjector<CodeScanListActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<CodePresenter> presenterProvider,
            Provider<PrefsStore> appPresenterProvider) {
        return new CodeScanListActivity_MembersInjector(baseMembersInjector, presenterProvider, appPresenterProvider);
    }
}
