/*
 * Application-level component. It exposes PrefsStore and DataRepository to child components and
 * injects the three background services.
 */
package cn.com.dalviro.bbs.base.di.component;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.splash.adv.AdClickService;
import cn.com.dalviro.bbs.ui.splash.adv.AdDownloadService;

public interface AppComponent {
  /**
   * Getters here are what child components such as ActivityComponent can read from this parent.
   */
  PrefsStore getDataManager();

  DataRepository getServiceComponent();

  void inject(AdClickService service);

  void inject(AdDownloadService service);

  void inject(IMLoginService service);
}
