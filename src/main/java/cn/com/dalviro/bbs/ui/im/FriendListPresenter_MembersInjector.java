/*
 * Fills the injected fields of an already built FriendListPresenter. baseInjector first handles
 * the BasePresenter members, and then appData is taken from the PrefsStore provider. A null
 * instance is rejected with a NullPointerException before either step runs.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListPresenter_MembersInjector
    implements MembersInjector<FriendListPresenter> {
  private final MembersInjector<BasePresenter<FriendListView>> baseInjector;
  private final Provider<PrefsStore> dataProvider;

  public FriendListPresenter_MembersInjector(
      MembersInjector<BasePresenter<FriendListView>> baseInjector,
      Provider<PrefsStore> dataProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(FriendListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members are injected before the subclass field, following the class hierarchy.
    baseInjector.injectMembers(instance);
    instance.appData = dataProvider.get();
  }

  public static MembersInjector<FriendListPresenter> create(
      MembersInjector<BasePresenter<FriendListView>> baseInjector,
      Provider<PrefsStore> dataProvider) {
    return new FriendListPresenter_MembersInjector(baseInjector, dataProvider);
  }
}
