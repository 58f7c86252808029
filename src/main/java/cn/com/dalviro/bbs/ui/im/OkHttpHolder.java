/*
 * Keeps a single instance, created when the class loads, that holds one OkHttpClient; getInstance
 * returns it, and the private constructor allows no other instances.
 */
package cn.com.dalviro.bbs.ui.im;

import okhttp3.OkHttpClient;

public class OkHttpHolder {

  private static OkHttpHolder instance = new OkHttpHolder();

  public static OkHttpHolder getInstance() {
    return instance;
  }

  private OkHttpClient okHttpClient = new OkHttpClient();

  private OkHttpHolder() {
  }
}
