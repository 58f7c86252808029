/*
 * Keeps a reference to the support Fragment it is built with.
 */
package cn.com.dalviro.bbs.base.di.module;

import android.support.v4.app.Fragment;

public class FragmentModule {
  private Fragment fragment;

  public FragmentModule(Fragment fragment) {
    this.fragment = fragment;
  }

}
