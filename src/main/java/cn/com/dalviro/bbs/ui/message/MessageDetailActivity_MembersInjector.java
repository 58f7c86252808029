/*
 * Fills a MessageDetailActivity's presenter and prefsStore from providers after running another
 * injector for the same type on it. The activity calls attachView on presenter right after
 * injection, so this must complete first.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDetailActivity_MembersInjector implements MembersInjector<MessageDetailActivity> {
  private final MembersInjector<MessageDetailActivity> superMembersInjector;

  private final Provider<FriendListPresenter> presenterProvider;

  private final Provider<PrefsStore> prefsStoreProvider;

  public MessageDetailActivity_MembersInjector(
      MembersInjector<MessageDetailActivity> superMembersInjector,
      Provider<FriendListPresenter> presenterProvider,
      Provider<PrefsStore> prefsStoreProvider) {
    // Providers are stored without checks, so a null one only surfaces as a NullPointerException
    // inside injectMembers.
    this.superMembersInjector = superMembersInjector;
    this.presenterProvider = presenterProvider;
    this.prefsStoreProvider = prefsStoreProvider;
  }

  @Override
  public void injectMembers(MessageDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // Each call asks the provider again, so whether activities share a presenter depends on how
    // that provider is bound.
    instance.presenter = presenterProvider.get();
    instance.prefsStore = prefsStoreProvider.get();
  }

  public static MembersInjector<MessageDetailActivity> create(
      MembersInjector<MessageDetailActivity> superMembersInjector,
      Provider<FriendListPresenter> presenterProvider,
      Provider<PrefsStore> prefsStoreProvider) {
    return new MessageDetailActivity_MembersInjector(superMembersInjector, presenterProvider, prefsStoreProvider);
  }
}
