/*
 * Dagger factory that builds a LoginPresenter from the provided DataRepository and then runs
 * member injection on it, so the constructor argument is in place before any injected field is
 * set.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    // These null checks run only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each get call builds a new presenter; repositoryProvider alone decides whether the
    // repository instance is shared.
    LoginPresenter instance = new LoginPresenter(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector, Provider<DataRepository> repositoryProvider) {
    return new LoginPresenter_Factory(membersInjector, repositoryProvider);
  }
}
