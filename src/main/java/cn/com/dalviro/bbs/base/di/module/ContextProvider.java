/*
 * Exposes the module's Context, which getContext returns as the Application itself, and fails with
 * a NullPointerException when that is null.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.content.Context;
import dagger.internal.Factory;

public final class ContextProvider implements Factory<Context> {
  private final ApplicationModule module;

  public ContextProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context context = module.getContext();
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }

  /**
   * create is equivalent to calling the constructor with the module.
   */
  public static Factory<Context> create(ApplicationModule module) {
    return new ContextProvider(module);
  }
}
