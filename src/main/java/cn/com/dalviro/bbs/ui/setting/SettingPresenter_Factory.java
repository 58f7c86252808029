/*
 * Dagger factory that builds a new SettingPresenter on every get(). It passes a DataRepository
 * from apiServiceProvider to the constructor and then runs membersInjector;
 * SettingPresenter_MembersInjector shows that this sets userManager. Nothing is cached between
 * calls.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  private final Provider<DataRepository> apiServiceProvider;

  public SettingPresenter_Factory(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    // These asserts apply only with assertions enabled; a null provider otherwise fails on the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingPresenter get() {
    return newInstance();
  }

  public static Factory<SettingPresenter> create(
      MembersInjector<SettingPresenter> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    return new SettingPresenter_Factory(membersInjector, apiServiceProvider);
  }

  /**
   * The presenter is fully built, with constructor and then fields, before it is returned, so
   * callers never see a null userManager.
   */
  public SettingPresenter newInstance() {
    SettingPresenter presenter = new SettingPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
