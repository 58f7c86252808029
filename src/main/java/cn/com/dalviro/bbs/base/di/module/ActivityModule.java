/*
 * Keeps a reference to the Activity it is built with.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.app.Activity;

public class ActivityModule {
  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

}
