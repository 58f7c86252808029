/*
 * Fills the injected fields of a VenueFragment. The BaseFragment injector runs first, then
 * venueLocator, venuePresenter and userManager are set from their providers on every call. The
 * provider named repositoryProvider supplies a PrefsStore, and that value goes into userManager.
 */
package cn.com.dalviro.bbs.ui.venue;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VenueFragmentMembersInjector implements MembersInjector<VenueFragment> {
  private final MembersInjector<BaseFragment> baseMembersInjector;

  private final Provider<CityLocationPresenter> locationPresenterProvider;

  private final Provider<VenuePresenter> venuePresenterProvider;

  private final Provider<PrefsStore> repositoryProvider;

  public VenueFragmentMembersInjector(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<CityLocationPresenter> locationPresenterProvider,
      Provider<VenuePresenter> venuePresenterProvider,
      Provider<PrefsStore> repositoryProvider) {
    // These asserts only check for null when Java assertions are enabled.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert locationPresenterProvider != null;
    this.locationPresenterProvider = locationPresenterProvider;
    assert venuePresenterProvider != null;
    this.venuePresenterProvider = venuePresenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(VenueFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the venue fields.
    baseMembersInjector.injectMembers(instance);
    instance.venueLocator = locationPresenterProvider.get();
    instance.venuePresenter = venuePresenterProvider.get();
    instance.userManager = repositoryProvider.get();
  }

  public static MembersInjector<VenueFragment> create(
      MembersInjector<BaseFragment> baseMembersInjector,
      Provider<CityLocationPresenter> locationPresenterProvider,
      Provider<VenuePresenter> venuePresenterProvider,
      Provider<PrefsStore> repositoryProvider) {
    return new VenueFragmentMembersInjector(
        baseMembersInjector,
        locationPresenterProvider,
        venuePresenterProvider,
        repositoryProvider);
  }
}
