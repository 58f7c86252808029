/*
 * Creates CityLocationPresenter instances for dependency injection. Each get() builds a new
 * presenter around the repository its provider returns, then runs the members injector on it, so
 * no presenter is shared between requests.
 */
package cn.com.dalviro.bbs.ui.venue;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CityLocationPresenterFactory implements Factory<CityLocationPresenter> {
  private final MembersInjector<CityLocationPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public CityLocationPresenterFactory(
      MembersInjector<CityLocationPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // These asserts only check for null when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CityLocationPresenter get() {
    return createPresenter();
  }

  public CityLocationPresenter createPresenter() {
    CityLocationPresenter instance = new CityLocationPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point that just wraps the two providers, the same as calling the constructor.
   */
  public static Factory<CityLocationPresenter> create(
      MembersInjector<CityLocationPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new CityLocationPresenterFactory(membersInjector, repositoryProvider);
  }
}
