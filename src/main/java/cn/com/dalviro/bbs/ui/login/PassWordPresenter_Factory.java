/*
 * Creates PassWordPresenter instances. get() builds one around a DataRepository from the provider,
 * then runs the members injector on it before returning it. Each call makes a new presenter,
 * because nothing is cached here.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassWordPresenter_Factory implements Factory<PassWordPresenter> {
  private final MembersInjector<PassWordPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public PassWordPresenter_Factory(
      MembersInjector<PassWordPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PassWordPresenter get() {
    // The repository provider is asked inside get(), so it is asked once for each presenter
    // created.
    PassWordPresenter instance = new PassWordPresenter(repositoryProvider.get());
    // If the injector throws, the exception leaves get() and the partly built instance is dropped.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PassWordPresenter> create(
      MembersInjector<PassWordPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    return new PassWordPresenter_Factory(membersInjector, repositoryProvider);
  }
}
