/*
 * Performs field injection on a MessagePresenter. The injector for the BasePresenter level runs
 * first, and then prefsStore is filled from the PrefsStore provider. injectMembers only forwards
 * to injectPresenter, and create is a static way to build the injector.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.base.BasePresenter;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessagePresenterFactory implements MembersInjector<MessagePresenter> {
  private final MembersInjector<BasePresenter<MessageView>> baseMembersInjector;

  private final Provider<PrefsStore> dataManagerProvider;

  public MessagePresenterFactory(MembersInjector<BasePresenter<MessageView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(MessagePresenter instance) {
    injectPresenter(instance);
  }

  public void injectPresenter(MessagePresenter instance) {
    // A null target fails at once with a NullPointerException, before either injector or provider
    // is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseMembersInjector.injectMembers(instance);
    // Each injection pulls a new value from the provider, so whether presenters share one
    // PrefsStore depends on how that provider is scoped.
    instance.prefsStore = dataManagerProvider.get();
  }

  public static MembersInjector<MessagePresenter> create(
      MembersInjector<BasePresenter<MessageView>> baseMembersInjector,
      Provider<PrefsStore> dataManagerProvider) {
    return new MessagePresenterFactory(baseMembersInjector, dataManagerProvider);
  }
}
