/*
 * Builds and holds the injection graph for the app's activities, drawing two shared objects, a
 * PrefsStore and a DataRepository, from an AppComponent handed to the builder.
 * ActivityComponentBuilder collects an ActivityModule and the AppComponent, build() rejects either
 * one missing, and the constructor runs initialize once to create every provider and members
 * injector. initialize wires presenter factories so that a presenter takes the DataRepository
 * through its factory and, for all but SearchPresenter and WebSharePresenter, the PrefsStore
 * through its own members injector; activity injectors then combine those presenter providers with
 * the PrefsStore provider. Each inject method only hands its activity to the matching injector,
 * and since no provider here is wrapped in DoubleCheck, every injection asks the AppComponent
 * again and gets fresh presenter instances from the factories.
 */
package cn.com.dalviro.bbs.base.di.component;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.module.ActivityModule;
import cn.com.dalviro.bbs.ui.home.food.FoodActivity;
import cn.com.dalviro.bbs.ui.home.food.FoodActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.home.food.FoodPresenter;
import cn.com.dalviro.bbs.ui.home.food.FoodPresenter_Factory;
import cn.com.dalviro.bbs.ui.home.food.FoodPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.im.FriendAddActivity;
import cn.com.dalviro.bbs.ui.im.FriendAddActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.im.FriendInfoModifyActivity;
import cn.com.dalviro.bbs.ui.im.FriendInfoModifyActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.im.FriendListActivity;
import cn.com.dalviro.bbs.ui.im.FriendListActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.im.FriendUserInfoActivity;
import cn.com.dalviro.bbs.ui.im.FriendUserInfoActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter_Factory;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.login.BindingActivity;
import cn.com.dalviro.bbs.ui.login.BindingActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.BindingLoginActivity;
import cn.com.dalviro.bbs.ui.login.BindingLoginActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.GetIdenityActivity;
import cn.com.dalviro.bbs.ui.login.GetIdenityActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.LoginHelper;
import cn.com.dalviro.bbs.ui.login.LoginHelper_Factory;
import cn.com.dalviro.bbs.ui.login.LoginHelper_MembersInjector;
import cn.com.dalviro.bbs.ui.login.LoginPresenter;
import cn.com.dalviro.bbs.ui.login.LoginPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.login.LoginPresenter2;
import cn.com.dalviro.bbs.ui.login.LoginPresenter2_Factory;
import cn.com.dalviro.bbs.ui.login.LoginPresenter2_MembersInjector;
import cn.com.dalviro.bbs.ui.login.LoginPresenter_Factory;
import cn.com.dalviro.bbs.ui.login.PassWordActivity;
import cn.com.dalviro.bbs.ui.login.PassWordActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.PassWordPresenter;
import cn.com.dalviro.bbs.ui.login.PassWordPresenter_Factory;
import cn.com.dalviro.bbs.ui.login.PassWordPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.login.RegisterActivity;
import cn.com.dalviro.bbs.ui.login.RegisterActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.RegisterPresenter;
import cn.com.dalviro.bbs.ui.login.RegisterPresenter_Factory;
import cn.com.dalviro.bbs.ui.login.RegisterPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.SendIdenityActivity;
import cn.com.dalviro.bbs.ui.login.SendIdenityActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.login.SigInPresenter;
import cn.com.dalviro.bbs.ui.login.SigInPresenter_Factory;
import cn.com.dalviro.bbs.ui.login.SigInPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.login.UpdatePassWordActivity;
import cn.com.dalviro.bbs.ui.login.UpdatePassWordActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.message.MessageDetailActivity;
import cn.com.dalviro.bbs.ui.message.MessageDetailActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.CodePresenter;
import cn.com.dalviro.bbs.ui.scan.CodePresenter_Factory;
import cn.com.dalviro.bbs.ui.scan.CodePresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.CodeScanListActivity;
import cn.com.dalviro.bbs.ui.scan.CodeScanListActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.OrderActiveDetailActivity;
import cn.com.dalviro.bbs.ui.scan.OrderActiveDetailActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.OrderFoodDetailActivity;
import cn.com.dalviro.bbs.ui.scan.OrderFoodDetailActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.scan.ScanActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.ScanFailActivity;
import cn.com.dalviro.bbs.ui.scan.ScanFailActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.ScanPresenter;
import cn.com.dalviro.bbs.ui.scan.ScanPresenter_Factory;
import cn.com.dalviro.bbs.ui.scan.ScanPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.scan.ScanSuccessActivity;
import cn.com.dalviro.bbs.ui.scan.ScanSuccessActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.search.SearchActivity;
import cn.com.dalviro.bbs.ui.search.SearchActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.search.SearchPresenter;
import cn.com.dalviro.bbs.ui.search.SearchPresenter_Factory;
import cn.com.dalviro.bbs.ui.search.SearchResultActivity;
import cn.com.dalviro.bbs.ui.search.SearchResultActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.AboutActivity;
import cn.com.dalviro.bbs.ui.setting.AboutActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.AccountWxActivity;
import cn.com.dalviro.bbs.ui.setting.AccountWxActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.FeedbackActivity;
import cn.com.dalviro.bbs.ui.setting.FeedbackActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.OrCodeActivity;
import cn.com.dalviro.bbs.ui.setting.OrCodeActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.PersonInfoActivity;
import cn.com.dalviro.bbs.ui.setting.PersonInfoActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.PersonInfoModifyActivity;
import cn.com.dalviro.bbs.ui.setting.PersonInfoModifyActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.PersonInfoPresenter;
import cn.com.dalviro.bbs.ui.setting.PersonInfoPresenter_Factory;
import cn.com.dalviro.bbs.ui.setting.PersonInfoPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.SettingActivity;
import cn.com.dalviro.bbs.ui.setting.SettingActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter_Factory;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter_MembersInjector;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter2;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter2_Factory;
import cn.com.dalviro.bbs.ui.setting.SettingPresenter2_MembersInjector;
import cn.com.dalviro.bbs.ui.splash.adv.SplashActivity;
import cn.com.dalviro.bbs.ui.splash.adv.SplashActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.ui.web.BrowserActivity_MembersInjector;
import cn.com.dalviro.bbs.ui.web.WebSharePresenter;
import cn.com.dalviro.bbs.ui.web.WebSharePresenter_Factory;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;
import cn.com.dalviro.bbs.ui.web.XieyiActivity_MembersInjector;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  private MembersInjector<SearchResultActivity> searchResultActivityInjector;

  private MembersInjector<WXEntryActivity> wXEntryActivityInjector;

  private MembersInjector<LoginHelper> loginHelperMembersInjector;

  /**
   * Backs both BindingActivity and BindingLoginActivity.
   */
  private Provider<LoginHelper> loginHelperProvider;

  private MembersInjector<BindingActivity> bindingActivityInjector;

  private MembersInjector<BindingLoginActivity> bindingLoginActivityInjector;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<GetIdenityActivity> getIdenityActivityInjector;

  private MembersInjector<LoginPresenter2> loginPresenter2MembersInjector;

  private Provider<LoginPresenter2> loginPresenter2Provider;

  private MembersInjector<SendIdenityActivity> sendIdenityActivityInjector;

  private MembersInjector<PassWordPresenter> passWordPresenterMembersInjector;

  private Provider<PassWordPresenter> passWordPresenterProvider;

  private MembersInjector<PassWordActivity> passWordActivityInjector;

  private MembersInjector<UpdatePassWordActivity> updatePassWordActivityInjector;

  /**
   * Shared by BrowserActivity, XieyiActivity and FriendAddActivity.
   */
  private Provider<WebSharePresenter> WebSharePresenterProvider;

  private MembersInjector<BrowserActivity> browserActivityInjector;

  private MembersInjector<XieyiActivity> xieyiActivityInjector;

  private MembersInjector<ScanFailActivity> scanFailActivityInjector;

  private MembersInjector<ScanSuccessActivity> scanSuccessActivityInjector;

  private MembersInjector<ScanPresenter> scanPresenterMembersInjector;

  private Provider<ScanPresenter> scanPresenterProvider;

  private MembersInjector<OrderActiveDetailActivity> orderActiveDetailActivityInjector;

  private MembersInjector<OrderFoodDetailActivity> orderFoodDetailActivityInjector;

  private MembersInjector<CodePresenter> codePresenterMembersInjector;

  private Provider<CodePresenter> codePresenterProvider;

  private MembersInjector<ScanActivity> scanActivityInjector;

  private MembersInjector<CodeScanListActivity> codeScanListActivityInjector;

  private MembersInjector<FriendListPresenter> friendListPresenterMembersInjector;

  /**
   * Feeds MessageDetailActivity and the four Friend activities, each injection getting its own
   * presenter from this one factory.
   */
  private Provider<FriendListPresenter> friendListPresenterProvider;

  private MembersInjector<MessageDetailActivity> messageDetailActivityInjector;

  private MembersInjector<FriendListActivity> friendListActivityInjector;

  private MembersInjector<FriendAddActivity> friendAddActivityInjector;

  private MembersInjector<FriendUserInfoActivity> friendUserInfoActivityInjector;

  private MembersInjector<FriendInfoModifyActivity> friendInfoModifyActivityInjector;

  private MembersInjector<FoodPresenter> foodPresenterMembersInjector;

  private Provider<FoodPresenter> foodPresenterProvider;

  private MembersInjector<FoodActivity> foodActivityInjector;

  /**
   * Source of the PrefsStore for this component; it is assigned first in initialize because nearly
   * every later injector and presenter factory captures it.
   */
  private Provider<PrefsStore> PrefsStoreProvider;

  /**
   * Source of the DataRepository, passed to every presenter factory here and directly to
   * SplashActivity and WXEntryActivity.
   */
  private Provider<DataRepository> DataRepositoryProvider;

  private MembersInjector<SplashActivity> splashActivityInjector;

  private Provider<SearchPresenter> SearchPresenterProvider;

  private MembersInjector<SearchActivity> searchActivityInjector;

  private MembersInjector<SettingPresenter> SettingPresenterMembersInjector;

  private Provider<SettingPresenter> SettingPresenterProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityInjector;

  private MembersInjector<SettingPresenter2> SettingPresenter2MembersInjector;

  /**
   * Shared by five setting screens: SettingActivity, PersonInfoActivity, OrCodeActivity,
   * PersonInfoModifyActivity and AboutActivity, while FeedbackActivity uses
   * SettingPresenterProvider instead.
   */
  private Provider<SettingPresenter2> SettingPresenterProvider2;

  private MembersInjector<SettingActivity> settingActivityInjector;

  private MembersInjector<PersonInfoActivity> personInfoActivityInjector;

  private MembersInjector<OrCodeActivity> orCodeActivityInjector;

  private MembersInjector<PersonInfoModifyActivity> personInfoModifyActivityInjector;

  private MembersInjector<PersonInfoPresenter> personInfoPresenterMembersInjector;

  private Provider<PersonInfoPresenter> personInfoPresenterProvider;

  private MembersInjector<AccountWxActivity> accountWxActivityInjector;

  private MembersInjector<AboutActivity> aboutActivityInjector;

  private MembersInjector<RegisterPresenter> registerPresenterMembersInjector;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private MembersInjector<RegisterActivity> registerActivityInjector;

  private MembersInjector<SigInPresenter> sigInPresenterMembersInjector;

  private Provider<SigInPresenter> sigInPresenterProvider;

  private MembersInjector<SigInActivity> sigInActivityInjector;

  private MembersInjector<SelectRoleActivity> selectRoleActivityInjector;

  /**
   * Reached only from ActivityComponentBuilder.build after both builder fields are checked; the
   * assert runs only when assertions are enabled, so with them off a null builder would fail
   * inside initialize instead.
   */
  private DaggerActivityComponent(ActivityComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh, empty builder on each call; both activityModule and appComponent must be set
   * on it before build().
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  /**
   * Assignment order is a rule here: each create call receives the field's current value, so a
   * provider must be assigned above every line that passes it on. Moving SettingPresenterProvider2
   * below settingActivityInjector, for example, would hand that injector null. The two app-level
   * providers come first because nearly all later lines depend on them.
   */
  private void initialize(final ActivityComponentBuilder builder) {
    // Adapts the AppComponent to a Provider: get() calls appComponent.getDataManager() on every
    // call with no caching, so how many PrefsStore instances exist is decided by the AppComponent.
    this.PrefsStoreProvider =
        new Factory<PrefsStore>() {
          // Read once when this factory is created, so setting a different AppComponent on the
          // builder afterwards does not reach it.
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public PrefsStore get() {
            return providePrefsStore();
          }

          public PrefsStore providePrefsStore() {
            PrefsStore provided = appComponent.getDataManager();
            // A null from the AppComponent becomes an immediate NullPointerException here, at
            // injection time, rather than being stored in an activity and failing later.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Same adapter as above for the DataRepository, calling appComponent.getServiceComponent() on
    // each get(), with the same null rule.
    this.DataRepositoryProvider =
        new Factory<DataRepository>() {
          private final AppComponent appComponent = builder.applicationComponent;

          @Override
          public DataRepository get() {
            return provideDataRepository();
          }

          public DataRepository provideDataRepository() {
            DataRepository provided = appComponent.getServiceComponent();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The first argument of each MembersInjector create call is the injector for the supertype's
    // members; MembersInjectors.noOp() makes that step do nothing. SplashActivity is one of two
    // activities that take the DataRepository directly instead of through a presenter.
    this.splashActivityInjector =
        SplashActivity_MembersInjector.create(
            MembersInjectors.noOp(), PrefsStoreProvider, DataRepositoryProvider);

    // SearchPresenter is built with noOp as its members injector, so unlike most presenters here
    // it receives no PrefsStore; SearchActivity and SearchResultActivity both draw on this one
    // provider.
    this.SearchPresenterProvider =
        SearchPresenter_Factory.create(MembersInjectors.noOp(), DataRepositoryProvider);

    this.searchActivityInjector =
        SearchActivity_MembersInjector.create(MembersInjectors.noOp(), SearchPresenterProvider);

    // Typical presenter pair: the factory built from this injector and the DataRepository provider
    // constructs the presenter and then runs this injector on it. Trace for FeedbackActivity:
    // injecting it calls SettingPresenterProvider.get(), which takes DataRepositoryProvider.get()
    // from appComponent.getServiceComponent(), constructs SettingPresenter, then this injector
    // fills its PrefsStore from appComponent.getDataManager().
    this.SettingPresenterMembersInjector =
        SettingPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.SettingPresenterProvider =
        SettingPresenter_Factory.create(SettingPresenterMembersInjector, DataRepositoryProvider);

    // FeedbackActivity triggers two separate PrefsStore lookups, one through its presenter's
    // injector and one for the activity itself; both go to the AppComponent.
    this.feedbackActivityInjector =
        FeedbackActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider, PrefsStoreProvider);

    this.SettingPresenter2MembersInjector =
        SettingPresenter2_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.SettingPresenterProvider2 =
        SettingPresenter2_Factory.create(
            SettingPresenter2MembersInjector, DataRepositoryProvider);

    this.settingActivityInjector =
        SettingActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider2, PrefsStoreProvider);

    this.personInfoActivityInjector =
        PersonInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider2, PrefsStoreProvider);

    this.orCodeActivityInjector =
        OrCodeActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider2, PrefsStoreProvider);

    this.personInfoModifyActivityInjector =
        PersonInfoModifyActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider2, PrefsStoreProvider);

    // PersonInfoPresenter is used only by AccountWxActivity; the other personal-info screens above
    // use SettingPresenter2.
    this.personInfoPresenterMembersInjector =
        PersonInfoPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.personInfoPresenterProvider =
        PersonInfoPresenter_Factory.create(
            personInfoPresenterMembersInjector, DataRepositoryProvider);

    this.accountWxActivityInjector =
        AccountWxActivity_MembersInjector.create(
            MembersInjectors.noOp(), personInfoPresenterProvider);

    this.aboutActivityInjector =
        AboutActivity_MembersInjector.create(
            MembersInjectors.noOp(), SettingPresenterProvider2);

    this.registerPresenterMembersInjector =
        RegisterPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.registerPresenterProvider =
        RegisterPresenter_Factory.create(
            registerPresenterMembersInjector, DataRepositoryProvider);

    this.registerActivityInjector =
        RegisterActivity_MembersInjector.create(
            MembersInjectors.noOp(), registerPresenterProvider);

    // SigInPresenter backs both SigInActivity and SelectRoleActivity, so each injection of either
    // asks the factory for its own presenter.
    this.sigInPresenterMembersInjector =
        SigInPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.sigInPresenterProvider =
        SigInPresenter_Factory.create(sigInPresenterMembersInjector, DataRepositoryProvider);

    this.sigInActivityInjector =
        SigInActivity_MembersInjector.create(
            MembersInjectors.noOp(), sigInPresenterProvider, PrefsStoreProvider);

    this.selectRoleActivityInjector =
        SelectRoleActivity_MembersInjector.create(
            MembersInjectors.noOp(), sigInPresenterProvider, PrefsStoreProvider);

    this.searchResultActivityInjector =
        SearchResultActivity_MembersInjector.create(
            MembersInjectors.noOp(), SearchPresenterProvider);

    // WXEntryActivity takes only the DataRepository, with no presenter and no PrefsStore.
    this.wXEntryActivityInjector =
        WXEntryActivity_MembersInjector.create(MembersInjectors.noOp(), DataRepositoryProvider);

    // LoginHelper is wired exactly like a presenter: PrefsStore through its members injector,
    // DataRepository through its factory.
    this.loginHelperMembersInjector =
        LoginHelper_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.loginHelperProvider =
        LoginHelper_Factory.create(loginHelperMembersInjector, DataRepositoryProvider);

    this.bindingActivityInjector =
        BindingActivity_MembersInjector.create(MembersInjectors.noOp(), loginHelperProvider);

    this.bindingLoginActivityInjector =
        BindingLoginActivity_MembersInjector.create(MembersInjectors.noOp(), loginHelperProvider);

    // LoginPresenter and LoginPresenter2 are separate types with separate factories:
    // GetIdenityActivity uses the first, SendIdenityActivity the second.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(loginPresenterMembersInjector, DataRepositoryProvider);

    this.getIdenityActivityInjector =
        GetIdenityActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenterProvider);

    this.loginPresenter2MembersInjector =
        LoginPresenter2_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.loginPresenter2Provider =
        LoginPresenter2_Factory.create(loginPresenter2MembersInjector, DataRepositoryProvider);

    this.sendIdenityActivityInjector =
        SendIdenityActivity_MembersInjector.create(
            MembersInjectors.noOp(), loginPresenter2Provider);

    // PassWordPresenter is shared by PassWordActivity and UpdatePassWordActivity; only the latter
    // also receives the PrefsStore directly.
    this.passWordPresenterMembersInjector =
        PassWordPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.passWordPresenterProvider =
        PassWordPresenter_Factory.create(
            passWordPresenterMembersInjector, DataRepositoryProvider);

    this.passWordActivityInjector =
        PassWordActivity_MembersInjector.create(
            MembersInjectors.noOp(), passWordPresenterProvider);

    this.updatePassWordActivityInjector =
        UpdatePassWordActivity_MembersInjector.create(
            MembersInjectors.noOp(), passWordPresenterProvider, PrefsStoreProvider);

    // Like SearchPresenter, WebSharePresenter gets a noOp members injector and therefore no
    // PrefsStore.
    this.WebSharePresenterProvider =
        WebSharePresenter_Factory.create(MembersInjectors.noOp(), DataRepositoryProvider);

    this.browserActivityInjector =
        BrowserActivity_MembersInjector.create(
            MembersInjectors.noOp(), WebSharePresenterProvider);

    this.xieyiActivityInjector =
        XieyiActivity_MembersInjector.create(
            MembersInjectors.noOp(), WebSharePresenterProvider);

    // The two scan result screens need no presenter; they take only the PrefsStore.
    this.scanFailActivityInjector =
        ScanFailActivity_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.scanSuccessActivityInjector =
        ScanSuccessActivity_MembersInjector.create(
            MembersInjectors.noOp(), PrefsStoreProvider);

    // ScanPresenter backs the two order-detail activities, whose injectors take the PrefsStore
    // provider before the presenter provider, the reverse of the argument order used for most
    // other activities here.
    this.scanPresenterMembersInjector =
        ScanPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.scanPresenterProvider =
        ScanPresenter_Factory.create(scanPresenterMembersInjector, DataRepositoryProvider);

    this.orderActiveDetailActivityInjector =
        OrderActiveDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), PrefsStoreProvider, scanPresenterProvider);

    this.orderFoodDetailActivityInjector =
        OrderFoodDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), PrefsStoreProvider, scanPresenterProvider);

    // CodePresenter, not ScanPresenter, serves ScanActivity and CodeScanListActivity.
    this.codePresenterMembersInjector =
        CodePresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.codePresenterProvider =
        CodePresenter_Factory.create(codePresenterMembersInjector, DataRepositoryProvider);

    this.scanActivityInjector =
        ScanActivity_MembersInjector.create(MembersInjectors.noOp(), codePresenterProvider);

    this.codeScanListActivityInjector =
        CodeScanListActivity_MembersInjector.create(
            MembersInjectors.noOp(), codePresenterProvider, PrefsStoreProvider);

    this.friendListPresenterMembersInjector =
        FriendListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), PrefsStoreProvider);

    this.friendListPresenterProvider =
        FriendListPresenter_Factory.create(
            friendListPresenterMembersInjector, DataRepositoryProvider);

    this.messageDetailActivityInjector =
        MessageDetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), friendListPresenterProvider, PrefsStoreProvider);

    this.friendListActivityInjector =
        FriendListActivity_MembersInjector.create(
            MembersInjectors.noOp(), friendListPresenterProvider, PrefsStoreProvider);

    // FriendAddActivity is the only activity here given two presenter providers,
    // FriendListPresenter and WebSharePresenter, plus the PrefsStore.
    this.friendAddActivityInjector =
        FriendAddActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            friendListPresenterProvider,
            WebSharePresenterProvider,
            PrefsStoreProvider);

    this.friendUserInfoActivityInjector =
        FriendUserInfoActivity_MembersInjector.create(
            MembersInjectors.noOp(), friendListPresenterProvider, PrefsStoreProvider);

    this.friendInfoModifyActivityInjector =
        FriendInfoModifyActivity_MembersInjector.create(
            MembersInjectors.noOp(), friendListPresenterProvider, PrefsStoreProvider);

    // Nothing else depends on FoodActivity's injector, so it can come last; any new entry must
    // likewise sit below the providers it uses.
    this.foodPresenterMembersInjector =
        FoodPresenter_MembersInjector.create(MembersInjectors.noOp(), PrefsStoreProvider);

    this.foodPresenterProvider =
        FoodPresenter_Factory.create(foodPresenterMembersInjector, DataRepositoryProvider);

    this.foodActivityInjector =
        FoodActivity_MembersInjector.create(MembersInjectors.noOp(), foodPresenterProvider);
  }

  /**
   * Each inject method is a one-line delegation: injectMembers fills the activity's injected
   * fields by calling get() on the providers captured in initialize. Injecting the same activity
   * twice therefore asks the AppComponent again and gets new presenter instances.
   */
  @Override
  public void inject(SplashActivity activity) {
    splashActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    feedbackActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonInfoActivity activity) {
    personInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrCodeActivity activity) {
    orCodeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PersonInfoModifyActivity activity) {
    personInfoModifyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AccountWxActivity activity) {
    accountWxActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    aboutActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(RegisterActivity activity) {
    registerActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SigInActivity activity) {
    sigInActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectRoleActivity activity) {
    selectRoleActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchResultActivity activity) {
    searchResultActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WXEntryActivity activity) {
    wXEntryActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindingActivity activity) {
    bindingActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BindingLoginActivity activity) {
    bindingLoginActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(GetIdenityActivity activity) {
    getIdenityActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendIdenityActivity activity) {
    sendIdenityActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(PassWordActivity activity) {
    passWordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(UpdatePassWordActivity activity) {
    updatePassWordActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(BrowserActivity activity) {
    browserActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(XieyiActivity activity) {
    xieyiActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanFailActivity activity) {
    scanFailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanSuccessActivity activity) {
    scanSuccessActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderActiveDetailActivity activity) {
    // OrderActiveDetailActivity and OrderFoodDetailActivity get separate ScanPresenter instances
    // from the same provider.
    orderActiveDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(OrderFoodDetailActivity activity) {
    orderFoodDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanActivity activity) {
    scanActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(CodeScanListActivity activity) {
    codeScanListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MessageDetailActivity activity) {
    messageDetailActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FriendListActivity activity) {
    friendListActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FriendAddActivity activity) {
    // One call pulls three providers: FriendListPresenter, WebSharePresenter and the PrefsStore.
    friendAddActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FriendUserInfoActivity activity) {
    friendUserInfoActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FriendInfoModifyActivity activity) {
    friendInfoModifyActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(FoodActivity activity) {
    foodActivityInjector.injectMembers(activity);
  }

  /**
   * Collects the component's two inputs; each setter rejects null at once and returns the builder
   * for chaining, and calling a setter again replaces the earlier value.
   */
  public static final class ActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent applicationComponent;

    private ActivityComponentBuilder() {}

    /**
     * activityModule is checked before applicationComponent, so a builder with neither set reports
     * "activityModule must be set".
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * The AppComponent stored here is what every PrefsStore and DataRepository lookup in the built
     * component goes to, so it must be set before build().
     */
    public ActivityComponentBuilder appComponent(AppComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
