/*
 * Creates LoginHelper instances. Each get() builds a new LoginHelper around a repository from the
 * provider, then applies the members injector, which sets dataManager and the base presenter
 * fields. Nothing is cached, so two calls give two separate presenters.
 */
package cn.com.dalviro.bbs.ui.login;

import cn.com.dalviro.bbs.base.data.DataRepository;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginHelper_Factory implements Factory<LoginHelper> {
  private final MembersInjector<LoginHelper> membersInjector;

  private final Provider<DataRepository> repositoryProvider;

  public LoginHelper_Factory(
      MembersInjector<LoginHelper> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoginHelper get() {
    return newInstance();
  }

  public LoginHelper newInstance() {
    LoginHelper instance = new LoginHelper(repositoryProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginHelper> create(
      MembersInjector<LoginHelper> membersInjector,
      Provider<DataRepository> repositoryProvider) {
    return new LoginHelper_Factory(membersInjector, repositoryProvider);
  }
}
