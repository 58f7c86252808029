/*
 * Creates ScanPresenter objects, one per get() call, with nothing cached. The presenter is
 * constructed with a DataRepository from modelProvider, then presenterInjector runs on it to set
 * its field-injected members, and only then is it handed out. create wraps the constructor.
 */
package cn.com.dalviro.bbs.ui.scan;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> presenterInjector;

  private final Provider<DataRepository> modelProvider;

  public ScanPresenter_Factory(
      MembersInjector<ScanPresenter> presenterInjector,
      Provider<DataRepository> modelProvider) {
    assert presenterInjector != null;
    this.presenterInjector = presenterInjector;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ScanPresenter get() {
    return createPresenter();
  }

  public ScanPresenter createPresenter() {
    // Field-injected members stay unset until injectMembers returns, so the ScanPresenter
    // constructor cannot use them.
    ScanPresenter presenter = new ScanPresenter(modelProvider.get());
    presenterInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> presenterInjector,
      Provider<DataRepository> modelProvider) {
    return new ScanPresenter_Factory(presenterInjector, modelProvider);
  }
}
