/*
 * Fills InformationChildBigListFragment's injected fields. It first runs the BaseFragment
 * injector, then sets presenter and userManager from their providers; create builds one from the
 * three dependencies.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InformationChildBigListFragment_MembersInjector implements MembersInjector<InformationChildBigListFragment> {

  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<InformationListPresenter> presenterProvider;
  private final Provider<PrefsStore> userManagerProvider;
  
  public InformationChildBigListFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<InformationListPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument first
    // surfaces at an injectMembers call.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }
  
  @Override
  public void injectMembers(InformationChildBigListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs first, so superclass fields are set before this class's own.
    baseInjector.injectMembers(instance);
    // Each injection calls get() afresh; whether that yields a shared or a new presenter depends
    // on how the provider is bound.
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<InformationChildBigListFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<InformationListPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {    return new InformationChildBigListFragment_MembersInjector(baseInjector, presenterProvider, userManagerProvider);
  }
}
