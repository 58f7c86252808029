/*
 * Dagger members injector for SettingPresenter. It runs the injector for the
 * BasePresenter<FeedbackView> base first and then sets userManager from the PrefsStore provider.
 * SettingPresenter_Factory applies it straight after construction.
 */
package cn.com.dalviro.bbs.ui.setting;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingPresenter_MembersInjector implements MembersInjector<SettingPresenter> {
  private final MembersInjector<BasePresenter<FeedbackView>>
      baseMembersInjector;

  private final Provider<PrefsStore> userManagerProvider;

  public SettingPresenter_MembersInjector(
      MembersInjector<BasePresenter<FeedbackView>> baseMembersInjector,
      Provider<PrefsStore> userManagerProvider) {
    // Checked only when assertions are enabled; a null argument otherwise fails inside
    // injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public void injectMembers(SettingPresenter instance) {
    // A null target is rejected before the base injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<SettingPresenter> create(
      MembersInjector<BasePresenter<FeedbackView>>
          baseMembersInjector,
      Provider<PrefsStore> userManagerProvider) {
    return new SettingPresenter_MembersInjector(baseMembersInjector, userManagerProvider);
  }
}
