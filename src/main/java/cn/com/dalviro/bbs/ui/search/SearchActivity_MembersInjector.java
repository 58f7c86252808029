/*
 * Fills a SearchActivity: injectMembers throws on a null target, runs the injector passed in for
 * the same SearchActivity type, then sets presenter from the provider, giving each activity
 * whatever that provider returns. The constructor stores both arguments unchecked, so a null one
 * fails only during injection; create wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<SearchActivity> superMembersInjector;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(
      MembersInjector<SearchActivity> superMembersInjector,
      Provider<SearchPresenter> presenterProvider) {
    this.superMembersInjector = superMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchActivity> create(
      MembersInjector<SearchActivity> superMembersInjector,
      Provider<SearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(superMembersInjector, presenterProvider);
  }
}
