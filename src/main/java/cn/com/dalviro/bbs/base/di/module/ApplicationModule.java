/*
 * Supplies the Application, the same object that serves as the Context, and a Retrofit-backed
 * ApiService to the provider classes.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.app.Application;
import android.content.Context;
import cn.com.dalviro.bbs.base.network.ApiService;
import cn.com.dalviro.bbs.base.network.RetrofitClient;

public class ApplicationModule {
  protected final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  Application getApplication() {
    return application;
  }

  Context getContext() {
    return application;
  }

  /**
   * Each call builds a new RetrofitClient and a new ApiService proxy from it; the context
   * argument, not the stored application, is what the client receives.
   */
  ApiService createApplicationComponent(Context context){
    RetrofitClient retrofitClient = new RetrofitClient(context);
    return retrofitClient.buildRetrofit().create(ApiService.class);
  }
}
