/*
 * Fills the injected fields of a HomeRecyclerViewFragment: injectMembers runs the BaseFragment
 * injector first, then assigns a CityLocationPresenter, a HomePresenter and a PrefsStore from
 * their providers. The provider names differ from the fields they fill: venuePresenterProvider
 * goes to locationHelper and dataStoreProvider to userInfo. Each call takes new values from every
 * provider, so an instance is shared between fragments only if its provider returns the same one.
 */
package cn.com.dalviro.bbs.ui.home;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.venue.CityLocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeRecyclerViewFragment_MembersInjector
    implements MembersInjector<HomeRecyclerViewFragment> {
  private final MembersInjector<BaseFragment> superMembersInjector;

  private final Provider<CityLocationPresenter> venuePresenterProvider;

  private final Provider<HomePresenter> homePresenterProvider;

  private final Provider<PrefsStore> dataStoreProvider;

  public HomeRecyclerViewFragment_MembersInjector(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<CityLocationPresenter> venuePresenterProvider,
      Provider<HomePresenter> homePresenterProvider,
      Provider<PrefsStore> dataStoreProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert venuePresenterProvider != null;
    this.venuePresenterProvider = venuePresenterProvider;
    assert homePresenterProvider != null;
    this.homePresenterProvider = homePresenterProvider;
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public void injectMembers(HomeRecyclerViewFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so BaseFragment fields are already set when the
    // home-specific fields are assigned.
    superMembersInjector.injectMembers(instance);
    instance.locationHelper = venuePresenterProvider.get();
    instance.presenter = homePresenterProvider.get();
    instance.userInfo = dataStoreProvider.get();
  }

  public static MembersInjector<HomeRecyclerViewFragment> create(
      MembersInjector<BaseFragment> superMembersInjector,
      Provider<CityLocationPresenter> venuePresenterProvider,
      Provider<HomePresenter> homePresenterProvider,
      Provider<PrefsStore> dataStoreProvider) {
    return new HomeRecyclerViewFragment_MembersInjector(superMembersInjector, venuePresenterProvider, homePresenterProvider, dataStoreProvider);
  }
}
