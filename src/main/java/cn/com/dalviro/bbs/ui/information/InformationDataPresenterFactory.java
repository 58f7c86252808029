/*
 * Builds InformationDataPresenter instances in Dagger's factory style. createPresenter takes a
 * DataRepository from the provider for the constructor, then runs the members injector on the new
 * instance before returning it. The raw get, the static create wrapper and direct calls all end in
 * createPresenter, so each call yields a new presenter with a repository freshly requested from
 * the provider.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InformationDataPresenterFactory implements Factory {
  private final MembersInjector<InformationDataPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  public InformationDataPresenterFactory(
      MembersInjector<InformationDataPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    // These asserts only run when JVM assertions are enabled. Otherwise a null argument is
    // accepted here and fails later, inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public InformationDataPresenter createPresenter() {
    InformationDataPresenter presenter = new InformationDataPresenter(repositoryProvider.get());
    // Field injection runs after construction, so injected members are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<InformationDataPresenter> create(
      MembersInjector<InformationDataPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new InformationDataPresenterFactory(membersInjector, repositoryProvider);
  }
}
