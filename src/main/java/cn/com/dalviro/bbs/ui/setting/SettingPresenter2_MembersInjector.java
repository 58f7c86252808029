/*
 * Fills a SettingPresenter2 after construction. The injector for its BasePresenter<SettingView>
 * base runs first, and then dataManager is set from the PrefsStore provider. Its type matches the
 * MembersInjector<SettingPresenter2> that SettingPresenter2_Factory runs after calling the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingPresenter2_MembersInjector implements MembersInjector<SettingPresenter2> {
  private final MembersInjector<BasePresenter<SettingView>> supertypeInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public SettingPresenter2_MembersInjector(
      MembersInjector<BasePresenter<SettingView>> supertypeInjector,
      Provider<PrefsStore> dataManagerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails inside
    // injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(SettingPresenter2 instance) {
    // A null target fails here with a clear message before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get() is made on each injection.
    instance.dataManager = dataManagerProvider.get();
  }

  public static MembersInjector<SettingPresenter2> create(
      MembersInjector<BasePresenter<SettingView>> supertypeInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new SettingPresenter2_MembersInjector(supertypeInjector, dataManagerProvider);
  }
}
