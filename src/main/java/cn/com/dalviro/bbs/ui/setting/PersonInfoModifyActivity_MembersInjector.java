/*
 * Wires a PersonInfoModifyActivity to a SettingPresenter2 and a PrefsStore, the same pairing used
 * by PersonInfoActivity and OrCodeActivity. The providers are stored at construction and asked
 * again on each injectMembers call. Whether instances are shared across activities depends on how
 * they are bound. create wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and userManager fields of a PersonInfoModifyActivity after the BaseActivity
 * fields.
 */
public final class PersonInfoModifyActivity_MembersInjector implements MembersInjector<PersonInfoModifyActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<SettingPresenter2> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public PersonInfoModifyActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // These asserts take effect only with assertions enabled; without them a null argument fails
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(PersonInfoModifyActivity instance) {
    // A null activity is rejected before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // Set after presenter; the field is userManager even though the provider is named
    // dataManagerProvider.
    instance.userManager = dataManagerProvider.get();
  }

  public static MembersInjector<PersonInfoModifyActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new PersonInfoModifyActivity_MembersInjector(supertypeInjector, presenterProvider, dataManagerProvider);
  }
}
