/*
 * Produces FriendListPresenter instances for Dagger. get builds a presenter from a DataRepository
 * taken from the provider, then runs the members injector on it. Each get call therefore returns a
 * new presenter whose injected fields are already filled. create is the static way to build the
 * factory.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.data.DataRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendListPresenter_Factory implements Factory<FriendListPresenter> {
  private final MembersInjector<FriendListPresenter> presenterMembersInjector;
  private final Provider<DataRepository> apiServiceProvider;

  public FriendListPresenter_Factory(
      MembersInjector<FriendListPresenter> presenterMembersInjector,
      Provider<DataRepository> apiServiceProvider) {
    // These null checks only run when the JVM has assertions enabled.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FriendListPresenter get() {
    FriendListPresenter instance =
        new FriendListPresenter(apiServiceProvider.get());
    // Field injection has to come after construction, so appData is only set once this call
    // returns.
    presenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FriendListPresenter> create(
      MembersInjector<FriendListPresenter> presenterMembersInjector,
      Provider<DataRepository> apiServiceProvider) {
    return new FriendListPresenter_Factory(presenterMembersInjector, apiServiceProvider);
  }
}
