/*
 * Builds InformationListPresenter instances in Dagger's factory style. createPresenter passes a
 * DataRepository from the provider to the constructor, then runs the members injector on the new
 * presenter before returning it. get, the static create wrapper and direct callers all go through
 * createPresenter, so each call returns a separate presenter rather than a shared one.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InformationPresenterFactory implements Factory {
  private final MembersInjector<InformationListPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public InformationPresenterFactory(
      MembersInjector<InformationListPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // The asserts only fire with JVM assertions enabled. Without them, null arguments are stored
    // and only fail once createPresenter runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public InformationListPresenter createPresenter() {
    InformationListPresenter presenter = new InformationListPresenter(repositoryProvider.get());
    // Members are injected after the constructor returns, so the constructor cannot rely on
    // injected fields.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<InformationListPresenter> create(
      MembersInjector<InformationListPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new InformationPresenterFactory(membersInjector, repositoryProvider);
  }
}
