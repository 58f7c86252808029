/*
 * Dagger injector for FoodActivity. injectMembers first runs the injector for the superclass
 * members, then sets presenter from its provider; create builds the injector from the same two
 * arguments.
 */
package cn.com.dalviro.bbs.ui.home.food;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodActivity_MembersInjector implements MembersInjector<FoodActivity> {
  private final MembersInjector<FoodActivity> superMembersInjector;

  private final Provider<FoodPresenter> presenterProvider;

  public FoodActivity_MembersInjector(
      MembersInjector<FoodActivity> superMembersInjector,
      Provider<FoodPresenter> presenterProvider) {
    this.superMembersInjector = superMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FoodActivity instance) {
    if (instance == null) {
      // A null target is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Direct assignment needs presenter to stay non-private in FoodActivity.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FoodActivity> create(
      MembersInjector<FoodActivity> superMembersInjector,
      Provider<FoodPresenter> presenterProvider) {
    return new FoodActivity_MembersInjector(superMembersInjector, presenterProvider);
  }
}
