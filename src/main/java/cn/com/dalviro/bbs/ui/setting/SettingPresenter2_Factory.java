/*
 * Builds a new SettingPresenter2 on every get(). A DataRepository from the provider goes to the
 * constructor, and then the members injector fills the remaining fields, so the presenter is fully
 * set before it is returned. Nothing is cached between calls.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter2_Factory implements Factory<SettingPresenter2> {
  private final MembersInjector<SettingPresenter2> membersInjector;

  private final Provider<DataRepository> apiServiceProvider;

  public SettingPresenter2_Factory(
      MembersInjector<SettingPresenter2> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    // These asserts apply only with assertions enabled; otherwise a null argument fails on the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SettingPresenter2 get() {
    return newInstance();
  }

  public SettingPresenter2 newInstance() {
    // Construction comes first because the injector writes into an existing instance.
    SettingPresenter2 instance = new SettingPresenter2(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SettingPresenter2> create(
      MembersInjector<SettingPresenter2> membersInjector,
      Provider<DataRepository> apiServiceProvider) {
    return new SettingPresenter2_Factory(membersInjector, apiServiceProvider);
  }
}
