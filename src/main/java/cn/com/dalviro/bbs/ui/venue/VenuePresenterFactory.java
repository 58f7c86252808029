/*
 * Supplies VenuePresenter for dependency injection. Each get() constructs a new presenter around
 * the repository its provider returns and then applies the members injector, so no instance is
 * shared between calls.
 */
package cn.com.dalviro.bbs.ui.venue;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VenuePresenterFactory implements Factory<VenuePresenter> {
  private final MembersInjector<VenuePresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public VenuePresenterFactory(
      MembersInjector<VenuePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // These asserts only check for null when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VenuePresenter get() {
    return createPresenter();
  }

  public VenuePresenter createPresenter() {
    VenuePresenter instance = new VenuePresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that just wraps the two providers, the same as calling the constructor.
   */
  public static Factory<VenuePresenter> create(
      MembersInjector<VenuePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new VenuePresenterFactory(membersInjector, repositoryProvider);
  }
}
