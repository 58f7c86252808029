/*
 * Dependency component for activities. Each inject method fills the injected fields of one
 * activity type. BaseActivity.getAppComponent builds it with an ActivityModule for the calling
 * activity and the application's component as parent. An activity that needs injection must have
 * its own overload here.
 */
package cn.com.dalviro.bbs.base.di.component;

import cn.com.dalviro.bbs.ui.home.food.FoodActivity;
import cn.com.dalviro.bbs.ui.im.FriendAddActivity;
import cn.com.dalviro.bbs.ui.im.FriendInfoModifyActivity;
import cn.com.dalviro.bbs.ui.im.FriendListActivity;
import cn.com.dalviro.bbs.ui.im.FriendUserInfoActivity;
import cn.com.dalviro.bbs.ui.login.BindingActivity;
import cn.com.dalviro.bbs.ui.login.BindingLoginActivity;
import cn.com.dalviro.bbs.ui.login.GetIdenityActivity;
import cn.com.dalviro.bbs.ui.login.PassWordActivity;
import cn.com.dalviro.bbs.ui.login.RegisterActivity;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity;
import cn.com.dalviro.bbs.ui.login.SendIdenityActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.login.UpdatePassWordActivity;
import cn.com.dalviro.bbs.ui.message.MessageDetailActivity;
import cn.com.dalviro.bbs.ui.scan.CodeScanListActivity;
import cn.com.dalviro.bbs.ui.scan.OrderActiveDetailActivity;
import cn.com.dalviro.bbs.ui.scan.OrderFoodDetailActivity;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.scan.ScanFailActivity;
import cn.com.dalviro.bbs.ui.scan.ScanSuccessActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.search.SearchResultActivity;
import cn.com.dalviro.bbs.ui.setting.AboutActivity;
import cn.com.dalviro.bbs.ui.setting.AccountWxActivity;
import cn.com.dalviro.bbs.ui.setting.FeedbackActivity;
import cn.com.dalviro.bbs.ui.setting.OrCodeActivity;
import cn.com.dalviro.bbs.ui.setting.PersonInfoActivity;
import cn.com.dalviro.bbs.ui.setting.PersonInfoModifyActivity;
import cn.com.dalviro.bbs.ui.setting.SettingActivity;
import cn.com.dalviro.bbs.ui.splash.adv.SplashActivity;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;

/**
 * Overloads are resolved by the argument's static type, so an activity must pass itself as its own
 * class. A BaseActivity reference matches none of these methods.
 */
public interface ActivityComponent {
  /**
   * Fills the splash screen's fields. Every other method does the same for its own activity type.
   */
  void inject(SplashActivity activity);

  void inject(SearchActivity activity);

  void inject(FeedbackActivity activity);

  void inject(SettingActivity activity);

  void inject(PersonInfoActivity activity);

  void inject(OrCodeActivity activity);

  void inject(PersonInfoModifyActivity activity);

  void inject(AccountWxActivity activity);

  void inject(AboutActivity activity);

  void inject(RegisterActivity activity);

  void inject(SigInActivity activity);

  void inject(SelectRoleActivity activity);

  void inject(SearchResultActivity activity);

  void inject(WXEntryActivity activity);

  void inject(BindingActivity activity);

  void inject(BindingLoginActivity activity);

  void inject(GetIdenityActivity activity);

  void inject(SendIdenityActivity activity);

  void inject(PassWordActivity activity);

  void inject(UpdatePassWordActivity activity);

  void inject(BrowserActivity activity);

  void inject(XieyiActivity activity);

  void inject(ScanFailActivity activity);

  void inject(ScanSuccessActivity activity);

  void inject(OrderActiveDetailActivity activity);

  void inject(OrderFoodDetailActivity activity);

  void inject(ScanActivity activity);

  void inject(CodeScanListActivity activity);

  void inject(MessageDetailActivity activity);

  void inject(FriendListActivity activity);

  void inject(FriendAddActivity activity);

  void inject(FriendUserInfoActivity activity);

  void inject(FriendInfoModifyActivity activity);

  /**
   * New activities that need injection get an overload added here, like this one.
   */
  void inject(FoodActivity activity);
}
