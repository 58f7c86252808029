/*
 * Dagger factory for FoodPresenter. Each get builds a new presenter with the repository from its
 * provider, then lets the members injector fill its fields.
 */
package cn.com.dalviro.bbs.ui.home.food;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoodPresenter_Factory implements Factory<FoodPresenter> {
  private final MembersInjector<FoodPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public FoodPresenter_Factory(
      MembersInjector<FoodPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    this.membersInjector = membersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FoodPresenter get() {
    FoodPresenter presenter = new FoodPresenter(repositoryProvider.get());
    // Field injection runs after the constructor, so injected fields are still unset while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<FoodPresenter> create(
      MembersInjector<FoodPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new FoodPresenter_Factory(membersInjector, repositoryProvider);
  }
}
