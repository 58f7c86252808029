/*
 * Dagger injector for FoodPresenter's fields. injectMembers rejects a null target, runs the
 * superclass injector, then sets prefsStore from its provider; create builds the injector from the
 * two arguments.
 */
package cn.com.dalviro.bbs.ui.home.food;

import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoodPresenter_MembersInjector implements MembersInjector<FoodPresenter> {
  private final MembersInjector<FoodPresenter> superMembersInjector;

  private final Provider<PrefsStore> prefsStoreProvider;

  public FoodPresenter_MembersInjector(
      MembersInjector<FoodPresenter> superMembersInjector,
      Provider<PrefsStore> prefsStoreProvider) {
    this.superMembersInjector = superMembersInjector;
    this.prefsStoreProvider = prefsStoreProvider;
  }

  @Override
  public void injectMembers(FoodPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are filled before this class's own field.
    superMembersInjector.injectMembers(instance);
    // Needs prefsStore to stay non-private in FoodPresenter, which is in the same package.
    instance.prefsStore = prefsStoreProvider.get();
  }

  public static MembersInjector<FoodPresenter> create(
      MembersInjector<FoodPresenter> superMembersInjector,
      Provider<PrefsStore> prefsStoreProvider) {
    return new FoodPresenter_MembersInjector(superMembersInjector, prefsStoreProvider);
  }
}
