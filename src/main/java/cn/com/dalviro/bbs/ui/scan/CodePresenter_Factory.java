/*
 * Builds a new CodePresenter on each request. The constructor receives a DataRepository from
 * modelProvider, then presenterInjector fills the field-injected members before the presenter is
 * returned. Nothing is cached here, so two get() calls yield two separate presenters.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodePresenter_Factory implements Factory<CodePresenter> {
  private final MembersInjector<CodePresenter> presenterInjector;

  private final Provider<DataRepository> modelProvider;

  public CodePresenter_Factory(
      MembersInjector<CodePresenter> presenterInjector,
      Provider<DataRepository> modelProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public CodePresenter get() {
    return createPresenter();
  }

  public CodePresenter createPresenter() {
    // Constructor injection comes first, so field-injected members are still unset while the
    // CodePresenter constructor runs.
    CodePresenter presenter = new CodePresenter(modelProvider.get());
    presenterInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<CodePresenter> create(
      MembersInjector<CodePresenter> presenterInjector,
      Provider<DataRepository> modelProvider) {
    return new CodePresenter_Factory(presenterInjector, modelProvider);
  }
}
