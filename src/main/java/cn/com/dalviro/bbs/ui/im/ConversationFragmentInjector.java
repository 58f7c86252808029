/*
 * Dagger members injector for ConversationFragment. It first runs the BaseFragment injector, then
 * sets the fragment's presenter field from the provider on each call.
 */
package cn.com.dalviro.bbs.ui.im;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConversationFragmentInjector implements MembersInjector<ConversationFragment> {
    private final MembersInjector<BaseFragment> parentInjector;
    private final Provider<FriendListPresenter> presenterProvider;

    public ConversationFragmentInjector(
            MembersInjector<BaseFragment> parentInjector, Provider<FriendListPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument only shows
        // up when injectMembers uses it.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ConversationFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent fields are injected before the fragment's own.
        parentInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ConversationFragment> create(
            MembersInjector<BaseFragment> parentInjector, Provider<FriendListPresenter> presenterProvider) {
        return new ConversationFragmentInjector(parentInjector, presenterProvider);
    }
}
