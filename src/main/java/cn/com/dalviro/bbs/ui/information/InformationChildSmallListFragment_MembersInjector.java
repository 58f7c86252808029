/*
 * Injects InformationChildSmallListFragment by delegating to the BaseFragment injector and then
 * assigning presenter and userManager from providers. create is a static factory taking the same
 * three dependencies.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InformationChildSmallListFragment_MembersInjector implements MembersInjector<InformationChildSmallListFragment> {

  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<InformationListPresenter> presenterProvider;
  private final Provider<PrefsStore> userManagerProvider;
  
  public InformationChildSmallListFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<InformationListPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {
    // Checked only with JVM assertions on, so a null provider may otherwise go unnoticed until
    // injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }
  
  @Override
  public void injectMembers(InformationChildSmallListFragment instance) {
    // A null target fails fast with an explicit NullPointerException before any provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection happens before the subclass fields are assigned.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<InformationChildSmallListFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<InformationListPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {    return new InformationChildSmallListFragment_MembersInjector(baseInjector, presenterProvider, userManagerProvider);
  }
}
