/*
 * Hands Dagger the module's Application, turning a null into a NullPointerException instead of
 * returning it.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.app.Application;
import dagger.internal.Factory;

public final class ApplicationProvider implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    Application application = module.getApplication();
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }

  /**
   * Creates a new provider on each call; the provider holds no instance, so every get reads the
   * module again.
   */
  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationProvider(module);
  }
}
