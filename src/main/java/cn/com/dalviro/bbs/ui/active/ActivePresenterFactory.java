/*
 * Factory that builds ActivePresenter with the DataRepository from its provider, then injects its
 * members.
 */
package cn.com.dalviro.bbs.ui.active;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivePresenterFactory implements Factory<ActivePresenter> {
  private final MembersInjector<ActivePresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public ActivePresenterFactory(
      MembersInjector<ActivePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivePresenter get() {
    // The provider is asked for a repository on each get(). This class keeps no presenter, so each
    // call returns a new one.
    ActivePresenter presenter = new ActivePresenter(repositoryProvider.get());
    // Construct first, then inject members, so fields are filled on a fully built object.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ActivePresenter> create(
      MembersInjector<ActivePresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // Static entry point that just wraps both providers.
    return new ActivePresenterFactory(membersInjector, repositoryProvider);
  }
}
