/*
 * Runs the base injector for a BasePresenter of CodeCheckView, then sets userSession on the given
 * CodePresenter from its PrefsStore provider.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CodePresenter's userSession after the BasePresenter fields.
 */
public final class CodePresenter_MembersInjector implements MembersInjector<CodePresenter> {
  private final MembersInjector<BasePresenter<CodeCheckView>> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  public CodePresenter_MembersInjector(
      MembersInjector<BasePresenter<CodeCheckView>> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is kept and fails
    // when injectMembers calls it.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(CodePresenter instance) {
    // A null presenter throws before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // checkCode reads the user id from this store, so it must be set before the first check.
    instance.userSession = userSessionProvider.get();
  }

  /**
   * Same as the constructor, but returns the result typed as a MembersInjector.
   */
  public static MembersInjector<CodePresenter> create(
      MembersInjector<BasePresenter<CodeCheckView>> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    return new CodePresenter_MembersInjector(baseInjector, userSessionProvider);
  }
}
