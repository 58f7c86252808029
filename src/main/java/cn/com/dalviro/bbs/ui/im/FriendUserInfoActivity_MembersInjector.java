/*
 * Fills the injectable fields of a FriendUserInfoActivity the same way as for FriendListActivity:
 * a null target is refused, the BaseActivity injector runs, then presenter gets a
 * FriendListPresenter and userManager a PrefsStore, each fetched from its provider on every call.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendUserInfoActivity_MembersInjector
    implements MembersInjector<FriendUserInfoActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<FriendListPresenter> presenterProvider;
  private final Provider<PrefsStore> apiDataProvider;


  public FriendUserInfoActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<FriendListPresenter> presenterProvider,
      Provider<PrefsStore> apiDataProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert apiDataProvider != null;
    this.apiDataProvider = apiDataProvider;
  }

  @Override
  public void injectMembers(FriendUserInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // Each injectMembers call asks both providers again; whether the objects are shared depends on
    // how the providers are scoped.
    instance.userManager = apiDataProvider.get();
  }

  public static MembersInjector<FriendUserInfoActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<FriendListPresenter> presenterProvider,
      Provider<PrefsStore> apiDataProvider) {
    // A static shortcut to the constructor, taking the same three inputs in the same order.
    return new FriendUserInfoActivity_MembersInjector(baseInjector, presenterProvider,
        apiDataProvider);
  }
}
