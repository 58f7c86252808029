/*
 * Builds SigInPresenter instances for the dependency graph. Each get() constructs a new presenter
 * with a repository from the provider, then runs the members injector to fill the field-injected
 * parts. Constructor injection comes first, so field-injected members such as dataManager are not
 * yet set while the constructor runs.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SigInPresenter_Factory implements Factory<SigInPresenter> {
  private final MembersInjector<SigInPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public SigInPresenter_Factory(
      MembersInjector<SigInPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SigInPresenter get() {
    // Nothing is cached: every call returns a separate presenter.
    return newInstance();
  }

  public SigInPresenter newInstance() {
    SigInPresenter instance = new SigInPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SigInPresenter> create(
      MembersInjector<SigInPresenter> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new SigInPresenter_Factory(membersInjector, repositoryProvider);
  }
}
