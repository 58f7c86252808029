/*
 * Injects InformationFragment: after the BaseFragment injector runs, presenter receives an
 * InformationDataPresenter and userManager a PrefsStore from their providers. create wraps the
 * constructor.
 */
package cn.com.dalviro.bbs.ui.information;

import cn.com.dalviro.bbs.base.BaseFragment;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InformationFragment_MembersInjector implements MembersInjector<InformationFragment> {

  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<InformationDataPresenter> presenterProvider;
  private final Provider<PrefsStore> userManagerProvider;
  
  public InformationFragment_MembersInjector(MembersInjector<BaseFragment> baseInjector,
      Provider<InformationDataPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {
    // These checks apply only when assertions are enabled in the JVM.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }
  
  @Override
  public void injectMembers(InformationFragment instance) {
    // Rejects a null target before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first, then this class's presenter and userManager.
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.userManager = userManagerProvider.get();
  }

  public static MembersInjector<InformationFragment> create(
      MembersInjector<BaseFragment> baseInjector,
      Provider<InformationDataPresenter> presenterProvider,
      Provider<PrefsStore> userManagerProvider) {    return new InformationFragment_MembersInjector(baseInjector, presenterProvider, userManagerProvider);
  }
}
