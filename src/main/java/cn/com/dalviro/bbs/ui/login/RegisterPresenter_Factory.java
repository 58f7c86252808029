/*
 * Creates RegisterPresenter instances. get() builds one around a DataRepository from the provider,
 * then applies the members injector before returning it. Nothing is held between calls, so two
 * calls give two separate presenters.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final MembersInjector<RegisterPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public RegisterPresenter_Factory(
      MembersInjector<RegisterPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RegisterPresenter get() {
    // The repository comes from the provider at this point, once for each presenter built.
    RegisterPresenter instance = new RegisterPresenter(repositoryProvider.get());
    // The object is returned only after injectMembers has run on it, so its injected fields are
    // set first.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RegisterPresenter> create(
      MembersInjector<RegisterPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    return new RegisterPresenter_Factory(membersInjector, repositoryProvider);
  }
}
