/*
 * Builds a HomePresenter: get() constructs it with a DataRepository from repositoryProvider, then
 * hands it to membersInjector, which fills dataStore and the base-class members, so each presenter
 * returned is fully wired. Every get() call makes a new instance.
 */
package cn.com.dalviro.bbs.ui.home;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // The asserts check the arguments only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomePresenter get() {
    HomePresenter presenter = new HomePresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new HomePresenter_Factory(membersInjector, repositoryProvider);
  }
}
