/*
 * Supplies ApiService to Dagger by calling the module's createApplicationComponent with a Context
 * taken from the given provider.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.content.Context;
import cn.com.dalviro.bbs.base.network.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApplicationComponentProvider implements Factory<ApiService> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationComponentProvider(
      ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiService get() {
    // Runs on every get, so each call fetches a Context and builds a fresh ApiService through the
    // module. A null result becomes a NullPointerException.
    ApiService apiService = module.createApplicationComponent(contextProvider.get());
    if (apiService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apiService;
  }

  /**
   * Static creation point equivalent to the constructor; its null asserts apply only when
   * assertions are enabled.
   */
  public static Factory<ApiService> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationComponentProvider(module, contextProvider);
  }
}
