/*
 * Dagger members injector for FeedbackActivity. injectMembers runs the BaseActivity injector and
 * then sets two fields in order: presenter from a SettingPresenter provider and userManager from a
 * PrefsStore provider. The feedback screen is therefore wired to SettingPresenter, whose view type
 * is FeedbackView. create wraps the three-argument constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
    private final MembersInjector<BaseActivity> baseMembersInjector;

    private final Provider<SettingPresenter> feedbackPresenterProvider;

    private final Provider<PrefsStore> userManagerProvider;

    public FeedbackActivity_MembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SettingPresenter> feedbackPresenterProvider,
            Provider<PrefsStore> userManagerProvider) {
        // All three asserts act only when assertions are enabled; otherwise a null provider fails
        // at the first injectMembers call.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert feedbackPresenterProvider != null;
        this.feedbackPresenterProvider = feedbackPresenterProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(FeedbackActivity instance) {
        // Rejects a null target before anything is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseMembersInjector.injectMembers(instance);
        instance.presenter = feedbackPresenterProvider.get();
        instance.userManager = userManagerProvider.get();
    }

    public static MembersInjector<FeedbackActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SettingPresenter> feedbackPresenterProvider,
            Provider<PrefsStore> userManagerProvider) {
        return new FeedbackActivity_MembersInjector(
                baseMembersInjector, feedbackPresenterProvider, userManagerProvider);
    }
}
