/*
 * Each get constructs a new SearchPresenter with the repository the provider returns, then runs
 * the members injector on it, so injected fields are still unset inside the constructor. Nothing
 * is cached between calls, and create only wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.search;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public SearchPresenter_Factory(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    SearchPresenter presenter = new SearchPresenter(repositoryProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new SearchPresenter_Factory(membersInjector, repositoryProvider);
  }
}
