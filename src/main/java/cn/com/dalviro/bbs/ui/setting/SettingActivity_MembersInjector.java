/*
 * Injects a SettingActivity in two stages: the BaseActivity injector passed to the constructor
 * runs first, and then the screen's own fields are set from their providers. Each injectMembers
 * call asks every provider for a value again, so whether screens share a presenter or store
 * depends on how those providers are bound.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the settingPresenter and userManager fields of a SettingActivity after the BaseActivity
 * fields are set.
 */
public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<SettingPresenter2> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public SettingActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target is rejected before the base injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base members are in place before settingPresenter is assigned.
    supertypeInjector.injectMembers(instance);
    instance.settingPresenter = presenterProvider.get();
    // The PrefsStore from dataManagerProvider goes into the field named userManager.
    instance.userManager = dataManagerProvider.get();
  }

  public static MembersInjector<SettingActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new SettingActivity_MembersInjector(supertypeInjector, presenterProvider, dataManagerProvider);
  }
}
