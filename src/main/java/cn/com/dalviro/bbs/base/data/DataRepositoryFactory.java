/*
 * Dagger factory that builds a new DataRepository on each get() call, taking the ApiService and
 * PrefsStore from their providers at that moment rather than at construction.
 */
package cn.com.dalviro.bbs.base.data;

import cn.com.dalviro.bbs.base.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<DataRepository> {
  private final Provider<ApiService> dataSourceProvider;
  private final Provider<PrefsStore> prefsProvider;
  /**
   * The null asserts only run when Java assertions are enabled.
   */
  public DataRepositoryFactory(Provider<ApiService> dataSourceProvider, Provider<PrefsStore> prefsProvider) {  assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public DataRepository get() {  
    return new DataRepository(dataSourceProvider.get(), prefsProvider.get());
  }

  public static Factory<DataRepository> create(Provider<ApiService> dataSourceProvider, Provider<PrefsStore> prefsProvider) {  
    return new DataRepositoryFactory(dataSourceProvider, prefsProvider);
  }
}
