/*
 * Dagger members injector for FriendInfoModifyActivity, the screen that edits a friend's tag or
 * remark. It injects the BaseActivity members, then the presenter and the PrefsStore that the
 * screen uses for saving and for the user id.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FriendInfoModifyActivity_MembersInjector implements MembersInjector<FriendInfoModifyActivity> {
    private final MembersInjector<BaseActivity> activityInjector;
    private final Provider<FriendListPresenter> presenterProvider;
    private final Provider<PrefsStore> userManagerProvider;

    public FriendInfoModifyActivity_MembersInjector(
            MembersInjector<BaseActivity> activityInjector,
            Provider<FriendListPresenter> presenterProvider,
            Provider<PrefsStore> userManagerProvider) {
        assert activityInjector != null;
        this.activityInjector = activityInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert userManagerProvider != null;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public void injectMembers(FriendInfoModifyActivity instance) {
        if (instance == null) {
            // Fails at once on a null target, so no provider is asked for a value.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base activity's members are filled before the screen's own fields.
        activityInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
        // These direct assignments need presenter and userManager to stay non-private in the
        // activity.
        instance.userManager = userManagerProvider.get();
    }

    public static MembersInjector<FriendInfoModifyActivity> create(
            MembersInjector<BaseActivity> activityInjector,
            Provider<FriendListPresenter> presenterProvider,
            Provider<PrefsStore> userManagerProvider) {
        return new FriendInfoModifyActivity_MembersInjector(
                activityInjector, presenterProvider, userManagerProvider);
    }
}
