/*
 * Dagger factory that builds a new PersonInfoPresenter on every get(). It constructs the presenter
 * with a DataRepository from apiServiceProvider and then runs membersInjector on it;
 * PersonInfoPresenter_MembersInjector shows that this sets userManager. No instance is cached here.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonInfoPresenter_Factory implements Factory<PersonInfoPresenter> {
  private final MembersInjector<PersonInfoPresenter> membersInjector;

  private final Provider<DataRepository> apiServiceProvider;

  public PersonInfoPresenter_Factory(
      MembersInjector<PersonInfoPresenter> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    // These asserts apply only with assertions enabled; a null provider otherwise fails on the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PersonInfoPresenter get() {
    return newInstance();
  }

  public static Factory<PersonInfoPresenter> create(
      MembersInjector<PersonInfoPresenter> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    return new PersonInfoPresenter_Factory(membersInjector, apiServiceProvider);
  }

  /**
   * Constructor injection comes first and field injection second. The presenter's userManager
   * stays null until injectMembers returns.
   */
  public PersonInfoPresenter newInstance() {
    PersonInfoPresenter presenter = new PersonInfoPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
