/*
 * Dagger members injector for FriendAddActivity. injectMembers runs the BaseActivity injector
 * first and then fills three fields from their providers. create is the static factory that builds
 * the injector from the same four arguments.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.web.WebSharePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FriendAddActivity_MembersInjector implements MembersInjector<FriendAddActivity> {
    private final MembersInjector<BaseActivity> activityInjector;
    private final Provider<FriendListPresenter> presenterProvider;
    private final Provider<WebSharePresenter> webHelperProvider;
    private final Provider<PrefsStore> userManagerProvider;

    public FriendAddActivity_MembersInjector(
            MembersInjector<BaseActivity> activityInjector,
            Provider<FriendListPresenter> presenterProvider,
            Provider<WebSharePresenter> webHelperProvider,
            Provider<PrefsStore> userManagerProvider) {
        // Asserts are active only when assertions are enabled, so without them a null provider
        // fails later, inside injectMembers.
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert webHelperProvider != null;
        this.webHelperProvider = webHelperProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(FriendAddActivity instance) {
        // A null target is rejected up front rather than partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activityInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        // The target's field names differ from the provider names: the WebSharePresenter goes to
        // shareHelper and the PrefsStore goes to imHelper.
        instance.shareHelper = webHelperProvider.get();
        instance.imHelper = userManagerProvider.get();
    }

    public static MembersInjector<FriendAddActivity> create(
            MembersInjector<BaseActivity> activityInjector,
            Provider<FriendListPresenter> presenterProvider,
            Provider<WebSharePresenter> webHelperProvider,
            Provider<PrefsStore> userManagerProvider) {
        return new FriendAddActivity_MembersInjector(
                activityInjector, presenterProvider, webHelperProvider, userManagerProvider);
    }
}
