/*
 * Fills the fields of an existing HomePresenter: injectMembers runs the BasePresenter injector
 * first, then sets dataStore from its provider. HomePresenter_Factory calls it right after
 * construction, which is how dataStore gets set without the constructor.
 */
package cn.com.dalviro.bbs.ui.home;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector
    implements MembersInjector<HomePresenter> {
  private final MembersInjector<BasePresenter<HomeListView>>
      superMembersInjector;

  private final Provider<PrefsStore> dataStoreProvider;

  public HomePresenter_MembersInjector(
      MembersInjector<BasePresenter<HomeListView>>
          superMembersInjector,
      Provider<PrefsStore> dataStoreProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // A null instance fails at once with a NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Each call asks the provider again; whether the same PrefsStore comes back depends on that
    // provider.
    instance.dataStore = dataStoreProvider.get();
  }

  public static MembersInjector<HomePresenter> create(
      MembersInjector<BasePresenter<HomeListView>>
          superMembersInjector,
      Provider<PrefsStore> dataStoreProvider) {
    return new HomePresenter_MembersInjector(superMembersInjector, dataStoreProvider);
  }
}
