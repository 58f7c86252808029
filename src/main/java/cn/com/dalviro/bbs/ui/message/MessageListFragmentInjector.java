/*
 * Fills a MessageListFragment's presenter and prefsStore from providers after running another
 * injector of the same fragment type on it. The fragment attaches presenter in initViews right
 * after injection.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.base.data.PrefsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageListFragmentInjector implements MembersInjector<MessageListFragment> {
  private final MembersInjector<MessageListFragment> superMembersInjector;

  private final Provider<MessagePresenter> presenterProvider;

  private final Provider<PrefsStore> prefsStoreProvider;

  public MessageListFragmentInjector(
      MembersInjector<MessageListFragment> superMembersInjector,
      Provider<MessagePresenter> presenterProvider,
      Provider<PrefsStore> prefsStoreProvider) {
    // Stored without checks, so a null provider shows up as a NullPointerException when
    // injectMembers runs.
    this.superMembersInjector = superMembersInjector;
    this.presenterProvider = presenterProvider;
    this.prefsStoreProvider = prefsStoreProvider;
  }

  @Override
  public void injectMembers(MessageListFragment instance) {
    // A null fragment is refused before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    // A fresh get on each injection; sharing depends on the provider's binding.
    instance.presenter = presenterProvider.get();
    instance.prefsStore = prefsStoreProvider.get();
  }

  public static MembersInjector<MessageListFragment> create(
      MembersInjector<MessageListFragment> superMembersInjector,
      Provider<MessagePresenter> presenterProvider,
      Provider<PrefsStore> prefsStoreProvider) {
    return new MessageListFragmentInjector(superMembersInjector, presenterProvider, prefsStoreProvider);
  }
}
