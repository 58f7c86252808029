/*
 * Fills a ScanFailActivity after construction: injectMembers rejects a null target, runs the
 * BaseActivity injector, then stores a PrefsStore from the provider in the field named presenter.
 * The constructor keeps both collaborators and create only wraps it. The provider is asked again
 * on every injectMembers call.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ScanFailActivity's session store after the BaseActivity fields.
 */
public final class ScanFailActivity_MembersInjector implements MembersInjector<ScanFailActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  public ScanFailActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    // These checks fire only when the JVM runs with assertions on; with them off, a null argument
    // is kept and fails later, inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(ScanFailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base first, so a field set in both ends up with this class's value.
    baseInjector.injectMembers(instance);
    instance.presenter = userSessionProvider.get();
  }

  public static MembersInjector<ScanFailActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    return new ScanFailActivity_MembersInjector(baseInjector, userSessionProvider);
  }
}
