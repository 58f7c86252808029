/*
 * Dagger factory that creates a new PrefsStore from the provided Context on each get() call. The
 * assert only runs when Java assertions are enabled.
 */
package cn.com.dalviro.bbs.base.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

  public final class PrefsStoreFactory implements Factory<PrefsStore> {
    private final Provider<Context> contextProvider;
    public PrefsStoreFactory(Provider<Context> contextProvider) {  assert contextProvider != null;
      this.contextProvider = contextProvider;
    }

    @Override
    public PrefsStore get() {  
      return new PrefsStore(contextProvider.get());
    }

    public static Factory<PrefsStore> create(Provider<Context> contextProvider) {  
      return new PrefsStoreFactory(contextProvider);
    }
  }
