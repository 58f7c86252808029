/*
 * Wires an OrCodeActivity to a SettingPresenter2 and a PrefsStore. The three dependencies are held
 * from construction, and each injectMembers call asks the providers again. Whether activities
 * share instances therefore depends on the provider bindings. create is a static shorthand for the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter and userManager fields of an OrCodeActivity, after whatever the BaseActivity
 * injector sets.
 */
public final class OrCodeActivity_MembersInjector implements MembersInjector<OrCodeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;

  private final Provider<SettingPresenter2> presenterProvider;

  private final Provider<PrefsStore> dataManagerProvider;

  public OrCodeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // fails at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(OrCodeActivity instance) {
    // A null activity is refused before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // The provider is named dataManagerProvider, but the field it fills is userManager.
    instance.userManager = dataManagerProvider.get();
  }

  public static MembersInjector<OrCodeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SettingPresenter2> presenterProvider,
      Provider<PrefsStore> dataManagerProvider) {
    return new OrCodeActivity_MembersInjector(supertypeInjector, presenterProvider, dataManagerProvider);
  }
}
