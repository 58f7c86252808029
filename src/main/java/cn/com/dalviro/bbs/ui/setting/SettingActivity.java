/*
 * Runs the settings screen: it shows the signed-in user's avatar and alias, and sends taps on its
 * rows to the profile, password, about, sign-in, cache-clearing and logout flows. initViews
 * injects the activity, attaches it to settingPresenter, binds the views, draws the header through
 * refreshUserInfo and registers a preference listener; onDestroy undoes the attach and the
 * registration. The presenter reaches back through the SettingView methods, such as showUserDetail
 * for loaded user data and logout2 for the logout reset. A change to the "userUpdate_int"
 * preference only raises a flag, and the header is redrawn on the next onResume.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.login.UpdatePassWordActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.ClearDialog;
import cn.com.dalviro.bbs.ui.views.dialogs.NormalDialog;
import cn.com.dalviro.bbs.util.CacheManager;
import cn.com.dalviro.bbs.util.ImageLoader;
import cn.com.dalviro.bbs.util.UiUtils;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SettingView {

    private Toolbar toolbar;
    private TextView rightText;

    ImageView headImage;

    TextView usernameText;

    RelativeLayout headLayout;

    RelativeLayout clearLayout;

    RelativeLayout phoneLayout;

    RelativeLayout passwordLayout;

    RelativeLayout scoreLayout;

    RelativeLayout aboutLayout;

    TextView logoutText;

    /**
     * Created on the first tap of the clear-cache row and reused after that, so its choice
     * listener is attached only once.
     */
    ClearDialog clearCacheDialog;
    SettingPresenter2 settingPresenter;
    /**
     * Supplies login state, the user id and the SharedPreferences that preferenceListener watches.
     * It is read right after the inject call in initViews, so that call has to set it.
     */
    PrefsStore userManager;
    /**
     * When this is non-null, refreshUserInfo draws the header from it without a request. When it
     * is null, a logged-in refresh asks the presenter for the detail.
     */
    private UserDetailData userDetail;
    /**
     * Set by preferenceListener and cleared by onResume once the header has been redrawn.
     */
    private boolean userUpdated = false;

    /**
     * Reacts only to the key "userUpdate_int" and does no UI work itself. A change made while
     * another screen is in front is therefore applied once, when this screen resumes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            timber.log.Timber.d("onSharedPreferenceChanged====key--->" + key);
            if (key.equals("userUpdate_int")) {
                userUpdated = true;
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        // Must come first: settingPresenter and userManager are used on the next line and
        // throughout the rest of initViews.
        getAppComponent().inject(this);
        settingPresenter.attachView(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView title = findViewById(R.id.title_text);
        title.setText("应用设置");

        rightText = findViewById(R.id.toolbar_btn_right);
        rightText.setText("提交");
        rightText.setOnClickListener(this);

        headImage = findViewById(R.id.activity_setting_headimage);
        usernameText = findViewById(R.id.activity_setting_username);
        logoutText = findViewById(R.id.activity_setting_logout);

        headLayout = findViewById(R.id.activity_setting_headlayout);
        clearLayout = findViewById(R.id.activity_setting_clearlayout);
        phoneLayout = findViewById(R.id.activity_setting_phonelayout);
        passwordLayout = findViewById(R.id.activity_setting_passwordlayout);
        scoreLayout = findViewById(R.id.activity_setting_scorelayout);
        aboutLayout = findViewById(R.id.activity_setting_aboutlayout);

        headLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        // The phone row is hidden. Its click case would only open sign-in for a logged-out user.
        phoneLayout.setVisibility(View.GONE);

        // The header is drawn from the current state before the listener is registered. Later
        // preference changes reach it through userUpdated and onResume.
        refreshUserInfo();
        userManager.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Picks one of three cases. Logged in with a cached userDetail, it draws straight from it.
     * Logged in without one, it shows the logout text and requests the detail for the stored user
     * id; showUserDetail handles the answer. Logged out, it shows the not-logged-in text, hides
     * logout and loads the default avatar resource.
     */
    private void refreshUserInfo() {
        if (userManager.getLoginData() != null) {
            if (userDetail != null) {
                timber.log.Timber.d("USER_IMG_IP--->" + userDetail.USER_IMG_IP);
                ImageLoader.load(this, userDetail.USER_IMG_IP, R.mipmap.wd_pic_tx, headImage);
                usernameText.setText(userDetail.USER_ALIAS_NAME);
            } else {
                logoutText.setVisibility(View.VISIBLE);
                settingPresenter.loadUserDetail(RequestParams.buildUserIdParams(userManager.getUserId()));
            }
        } else {
            usernameText.setText("未登录");
            logoutText.setVisibility(View.GONE);
            ImageLoader.load(this, "", R.mipmap.wd_pic_tx, headImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the flag after the refresh means repeated resumes without a new preference
        // change do not reload the header.
        if (userUpdated) {
            refreshUserInfo();
            userUpdated = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity. Every item, handled or not, returns true and
        // so is consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView and registerOnSharedPreferenceChangeListener in initViews, so the
        // presenter and the preferences stop calling into this activity.
        settingPresenter.detachView();
        userManager.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Dispatches on the tapped view's id. Rows that need an account open SigInActivity instead
     * when getLoginData() is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_headlayout:
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入个人信息页面");
                if (userManager.getLoginData() != null) {
                    startActivity(new Intent(this, PersonInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                }
                break;
            case R.id.activity_setting_clearlayout:
                MobclickAgent.onEvent(getActivity(), "我的- 点击清除缓存");
                if (clearCacheDialog == null) {
                    clearCacheDialog = new ClearDialog(this);
                    clearCacheDialog.setListener(new ClearDialog.ChoiceListener() {
                        @Override
                        public void onChoice(int type) {
                            // Only choice type 1 starts clearing; any other value does nothing.
                            switch (type) {
                                case 1:
                                    // The emitter body runs the clearing steps in order (image
                                    // cache, WebStorage, then clearWebData) and then emits a
                                    // completion text. onNext shows that text as a toast.
                                    io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
                                        @Override
                                        public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                                            Glide.get(SettingActivity.this).clearDiskCache();
                                            WebStorage.getInstance().deleteAllData();
                                            clearWebData();
                                            emitter.onNext("清除完成！");
                                        }
                                    })
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                            .subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                                                @Override
                                                public void onNext(String result) {
                                                    showResult(result);
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    timber.log.Timber.e(e, "clear cache failed");
                                                    showResult("清除失败！");
                                                }

                                                @Override
                                                public void onComplete() {
                                                    showResult("清除完成！");
                                                }

                                                public void showResult(String result) {
                                                    UiUtils.showToast(SettingActivity.this, result);
                                                }
                                            });
                                    break;
                            }
                        }
                    });
                }
                // The size text is set on every tap after show(), so it reflects the cache at the
                // moment the dialog opens.
                clearCacheDialog.show();
                clearCacheDialog.setClearText("清除缓存：" + CacheManager.getInstance().getCacheSize(this));
                break;
            case R.id.activity_setting_phonelayout:
                if (userManager.getLoginData() == null) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                }
                break;
            case R.id.activity_setting_passwordlayout:
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入修改密码页面");
                if (userManager.getLoginData() != null) {
                    startActivity(new Intent(this, UpdatePassWordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                }
                break;
            case R.id.activity_setting_logout:
                MobclickAgent.onEvent(getActivity(), "我的- 点击退出登录");
                // A new dialog is built on each tap. Cancel only dismisses it. Confirm dismisses
                // it and then asks the presenter to log out; the screen reset lives in the
                // SettingView callback logout2.
                final NormalDialog exitDialog = new NormalDialog(this, "确定退出当前账号？");
                exitDialog.setCancelListener(button -> exitDialog.dismiss());
                exitDialog.setSureListener(button -> {
                    exitDialog.dismiss();
                    settingPresenter.logout();
                });
                exitDialog.show();
                break;
            case R.id.activity_setting_aboutlayout:
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入关于我们页面");
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    /**
     * 清除WebView缓存
     */
    private void clearWebData() {
        // Removes cookies from both the platform CookieManager and the com.tencent.smtt
        // CookieManager, creating each sync manager first. It then deletes the two WebView
        // database files by name through the application context. It is called from the
        // cache-clearing emitter.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();

        com.tencent.smtt.sdk.CookieSyncManager.createInstance(getApplicationContext());
        com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookie();

        getApplicationContext().deleteDatabase("webview.db");
        getApplicationContext().deleteDatabase("webviewCache.db");
    }

    /**
     * Clears the stored login data, deletes the push alias and logs out of TIMManager;
     * TUIKit.unInit runs only in that call's success callback. The header is reset at once,
     * without waiting for the callback.
     */
    @Override
    public void logout2() {
        userManager.setLoginData(null);
        JPushInterface.deleteAlias(this, 5521);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                TUIKit.unInit();
            }
        });
        usernameText.setText("未登录");
        ImageLoader.load(this, "", R.mipmap.wd_pic_tx, headImage);
        logoutText.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Null or empty text is dropped, so no blank toast appears.
     */
    @Override
    public void showMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            UiUtils.showToast(this, text);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * A null detail is ignored. A null image address is stored as "" through setUserHead but is
     * passed unchanged to ImageLoader. A null alias is shown as "".
     */
    @Override
    public void showUserDetail(UserDetailData detailData) {
        if (detailData != null) {
            userManager.setUserHead(detailData.USER_IMG_IP == null ? "" : detailData.USER_IMG_IP);
            ImageLoader.load(this, detailData.USER_IMG_IP, R.mipmap.wd_pic_tx, headImage);
            usernameText.setText(detailData.USER_ALIAS_NAME == null ? "" : detailData.USER_ALIAS_NAME);
        }
    }
}
