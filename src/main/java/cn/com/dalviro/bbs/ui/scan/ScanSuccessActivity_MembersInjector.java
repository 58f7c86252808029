/*
 * Injects a ScanSuccessActivity in two steps: the BaseActivity injector fills inherited fields,
 * then the field named presenter gets whatever PrefsStore the provider returns at that moment.
 * Both collaborators are fixed at construction, and create is a plain factory method over the
 * constructor. One injector can serve many activities, as it holds no state beyond its two final
 * references.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ScanSuccessActivity's session store after the BaseActivity fields.
 */
public final class ScanSuccessActivity_MembersInjector
    implements MembersInjector<ScanSuccessActivity> {
  private final MembersInjector<BaseActivity> baseInjector;

  private final Provider<PrefsStore> userSessionProvider;

  public ScanSuccessActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    // Null checks here depend on the JVM's assertion flag; with it off, nulls are stored silently.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public void injectMembers(ScanSuccessActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first; a null instance throws before any provider is asked.
    baseInjector.injectMembers(instance);
    instance.presenter = userSessionProvider.get();
  }

  public static MembersInjector<ScanSuccessActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<PrefsStore> userSessionProvider) {
    return new ScanSuccessActivity_MembersInjector(baseInjector, userSessionProvider);
  }
}
