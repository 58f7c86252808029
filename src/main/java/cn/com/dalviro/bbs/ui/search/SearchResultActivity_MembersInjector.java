/*
 * Sets up a SearchResultActivity: after rejecting a null target it runs the injector given for
 * that same type, then assigns presenter from the provider, so each injection gets whatever
 * presenter that provider yields. The constructor checks no argument, and create only forwards to
 * it.
 */
package cn.com.dalviro.bbs.ui.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  private final MembersInjector<SearchResultActivity> superMembersInjector;

  private final Provider<SearchPresenter> presenterProvider;

  public SearchResultActivity_MembersInjector(
      MembersInjector<SearchResultActivity> superMembersInjector,
      Provider<SearchPresenter> presenterProvider) {
    this.superMembersInjector = superMembersInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchResultActivity> create(
      MembersInjector<SearchResultActivity> superMembersInjector,
      Provider<SearchPresenter> presenterProvider) {
    return new SearchResultActivity_MembersInjector(superMembersInjector, presenterProvider);
  }
}
