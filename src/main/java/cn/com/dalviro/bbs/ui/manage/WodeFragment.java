/*
 * Shows the current user's header (avatar, name, company text and badge) and a list of entry rows,
 * most of which open a web page or another screen. initViews injects dataManager and presenter,
 * attaches the presenter, binds the rows and fills the header from the login data in PrefsStore.
 * The presenter's user-detail request answers through showUserInfo. Rows gated by menu codes
 * appear only for the codes listed in the login data. A SharedPreferences listener and showMessage
 * both set userUpdated, and onResume reloads only when it is set; onDestroy detaches the presenter
 * and unregisters the listener.
 */
package cn.com.dalviro.bbs.ui.manage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.StatusBaseFragment;
import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.network.RequestParams;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.FragmentComponentImpl;
import cn.com.dalviro.bbs.base.di.module.FragmentModule;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.model.UserDetailData;
import cn.com.dalviro.bbs.ui.im.FriendListActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.setting.FeedbackActivity;
import cn.com.dalviro.bbs.ui.setting.PersonInfoActivity;
import cn.com.dalviro.bbs.ui.setting.SettingActivity;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.ImageLoader;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import timber.log.Timber;

public class WodeFragment extends StatusBaseFragment implements View.OnClickListener, WodeView {
    /**
     * These view references are looked up in initViews and are null before it runs.
     */
    CircleImageView headImage;
    TextView usernameText;
    TextView jobText;
    RelativeLayout orderLayout;
    RelativeLayout foodOrderLayout;
    TextView orderNumberText;
    RelativeLayout collectLayout;
    RelativeLayout browseLayout;
    TextView browseNumberText;
    RelativeLayout friendLayout;
    RelativeLayout suggestLayout;
    RelativeLayout scanLayout;
    RelativeLayout settingLayout;
    RelativeLayout invoiceLayout;

    /**
     * Filled by WodeFragment_MembersInjector during the inject call in initViews. These two fields
     * stay non-private for that reason, and they are null until then.
     */
    PrefsStore dataManager;
    WodePresenter presenter;

    /**
     * Cached login record read from PrefsStore; null means no user is logged in.
     */
    LoginData loginData = null;
    /**
     * Last detail delivered by the presenter. It is passed to SettingActivity and stays null until
     * a load succeeds.
     */
    private UserDetailData userDetail = null;
    /**
     * Set by the preference listener or by showMessage, and cleared by onResume after it reloads.
     */
    private boolean userUpdated = false; //防止每次返回刷新数据，只有修改时才刷新
    /**
     * Reacts only to the "userUpdate_int" key. It just sets a flag, so the reload itself waits for
     * onResume.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            Timber.d("onSharedPreferenceChanged====key--->" + key);
            if (key.equals("userUpdate_int")) {
                userUpdated = true;
            }
        }
    };

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_wode;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).keyboardEnable(false).init();
    }

    @Override
    protected void initViews(View view) {
        // Injection must come first, because dataManager and presenter are used in the lines that
        // follow and in refreshUserInfo.
        FragmentComponentImpl.builder().fragmentModule(new FragmentModule(this)).appComponent(((App) getContext().getApplicationContext()).getComponent()).build().inject(this);

        // Attached before refreshUserInfo because loadUserDetail checks that a view is attached.
        presenter.attachView(this);

        headImage = (CircleImageView) rootView.findViewById(R.id.iv_head_img);
        usernameText = (TextView) rootView.findViewById(R.id.fragment_wode_username);
        jobText = (TextView) rootView.findViewById(R.id.fragment_wode_userjob);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_orderlayout);
        foodOrderLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_foodorderlayout);
        orderNumberText = (TextView) rootView.findViewById(R.id.fragment_wode_order_number);
        collectLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_collectlayout);
        browseLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_browselayout);
        browseNumberText = (TextView) rootView.findViewById(R.id.fragment_wode_browse_number);
        suggestLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_suggestlayout);
        friendLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_friendlayout);
        scanLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_scanlayout);
        settingLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_settinglayout);
        invoiceLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_wode_invoicelayout);


        // Every row, the avatar and the name share this one listener; onClick tells them apart by
        // view id.
        orderLayout.setOnClickListener(this);
        foodOrderLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        browseLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        usernameText.setOnClickListener(this);

        // The header is filled once here; later reloads happen only through onResume when
        // userUpdated is set.
        refreshUserInfo();

        //监听设置变化
        dataManager.getPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * 更新菜单显示情况
     */
    private void updateMenuVisibility(LoginData data) {
        // Every gated entry is hidden first and shown again only when its code is present, so a
        // previous account's entries do not stay.
        scanLayout.setVisibility(View.GONE);
        // foodOrderLayout and invoiceLayout are not in this list, so menu codes never hide or show
        // them.
        for (View row : new View[]{orderLayout, collectLayout, browseLayout, friendLayout, suggestLayout, settingLayout}) row.setVisibility(View.GONE);

        // With no login data, or no menu list, every gated entry stays hidden.
        if (data == null || data.menuCodeList == null) {
            return;
        }

        // Each code is matched against a string resource. Unknown codes are skipped, and repeats
        // just set the same row visible again. Example: a list holding the APP_ME_MYORDER and
        // APP_ME_MYAPPLY codes leaves only the order and scan rows visible among the gated ones.
        for (String code : data.menuCodeList) {
            if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYORDER))) {
                orderLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYCOLLECTION))) {
                collectLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYBROWSE))) {
                browseLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYFRIEND))) {
                friendLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYSUGGESTION))) {
                suggestLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYSETTING))) {
                settingLayout.setVisibility(View.VISIBLE);
            } else if (code.equals(getActivity().getResources().getString(R.string.APP_ME_MYAPPLY))) {
                // The APP_ME_MYAPPLY code controls the scan row.
                scanLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared right after the call, before the asynchronous detail load returns. A
        // failing load then calls showMessage, which sets it again, so the next resume retries.
        if (userUpdated) {
            refreshUserInfo();
            userUpdated = false;
        }
    }

    private void refreshUserInfo() {
        // Re-read from PrefsStore each time, so a login or logout done on another screen is picked
        // up.
        loginData = dataManager.getLoginData();

        // When logged out, the header resets to the default avatar and the not-logged-in label.
        // The certification badge and every menu entry gated by menu codes are also cleared.
        if (loginData == null) {
            ImageLoader.load(getActivity(), "", R.mipmap.wd_pic_tx, headImage);
            usernameText.setText("未登录");
            jobText.setText("");
            usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            updateMenuVisibility(null);
        } else {
            Timber.d("login--->" + loginData.toString());
            // Menu rows are set at once from the cached login data; the detail request that
            // follows only updates the header, through showUserInfo.
            updateMenuVisibility(loginData); //根据权限显示菜单

            //获取用户详情
            presenter.loadUserDetail(RequestParams.buildUserIdParams(dataManager.getUserId()));
        }
    }

    @Override
    public void onClick(View v) {
        // Each case first logs an analytics event. The gate reads the stored user id, not
        // loginData. Every entry except settings sends a user with an empty id to SigInActivity;
        // settings opens regardless, and the name does nothing once a user is logged in.
        switch (v.getId()) {
            case R.id.fragment_wode_browselayout: { //浏览记录
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入浏览");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    // Web entries open BrowserActivity and pass the page address in the "url"
                    // extra.
                    intent.putExtra("url", "https://portal.example/user/myBrowse?");
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.fragment_wode_collectlayout: { //收藏
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入收藏");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", "https://portal.example/user/myCollect?");
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.fragment_wode_orderlayout: { //活动订单
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入活动订单");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", "https://portal.example/user/myOrder?");
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.fragment_wode_foodorderlayout: { //餐饮订单
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入餐饮订单");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", "https://portal.example/user/myRestaurantOrder?");
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.fragment_wode_friendlayout: { //好友
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入好友页面");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), FriendListActivity.class));
                }
            }
            break;
            case R.id.fragment_wode_invoicelayout: { //发票助手
                MobclickAgent.onEvent(getActivity(), "我的- 发票助手");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("url", "https://portal.example/user/invoice?");
                    getActivity().startActivity(intent);
                }
            }
            break;
            case R.id.fragment_wode_suggestlayout: { //意见反馈
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入意见反馈");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    FeedbackActivity.start(getActivity());
                }
            }
            break;
            case R.id.fragment_wode_scanlayout: { //扫码核销
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入扫码核销");
                if (dataManager.getUserId().isEmpty()) {
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ScanActivity.class));
                }
            }
            break;
            case R.id.fragment_wode_settinglayout: {
                MobclickAgent.onEvent(getActivity(), "我的- 点击进入设置页面");

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // userDetail is still null here if no detail load has succeeded, and
                // SettingActivity then receives a null extra.
                intent.putExtra("data", userDetail);
                startActivity(intent);
            }
            break;
            case R.id.fragment_wode_username: {
                MobclickAgent.onEvent(getActivity(), "我的- 点击用户名");

                if (dataManager.getUserId().isEmpty()) { //未登录
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                }
            }
            break;
            case R.id.iv_head_img: {
                MobclickAgent.onEvent(getActivity(), "我的- 点击头像");

                if (dataManager.getUserId().isEmpty()) { //未登录
                    startActivity(new Intent(getActivity(), SigInActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showUserInfo(UserDetailData data) {
        // A null detail, which loadUserDetail delivers when the reply carries no data, is ignored,
        // and the header keeps its previous content.
        if (data != null) {
            userDetail = data;

            // The avatar address is also saved to PrefsStore, as "" when absent, so null is never
            // passed to setUserHead.
            dataManager.setUserHead(data.USER_IMG_IP == null ? "" : data.USER_IMG_IP);
            ImageLoader.load(getActivity(), data.USER_IMG_IP, R.mipmap.wd_pic_tx, headImage);
            jobText.setText(data.COMPANY_NAME == null ? "" : data.COMPANY_NAME);
            // A null or empty alias shows the not-set-nickname text.
            usernameText.setText(data.USER_ALIAS_NAME == null || data.USER_ALIAS_NAME.isEmpty() ? "未设置昵称" : data.USER_ALIAS_NAME);
            // Type "1020" puts the certification icon at the right of the name. Any other type
            // clears it, so a badge left over from an earlier account does not stay.
            if (data.USER_TYPE_ENUM != null && data.USER_TYPE_ENUM.equals("1020")) {
                usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.mipmap.wd_icon_rz), null);
            } else {
                usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext2() {
        // The presenter uses this context to start TokenTimeOutDialogActivity. It is the host
        // activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        // The text itself is not displayed. Any error or non-zero reply only sets userUpdated, so
        // the next onResume reloads the user info.
        userUpdated = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching disposes the presenter's pending requests. Unregistering the listener stops
        // the preferences from calling back into this fragment.
        presenter.detachView();

        dataManager.getPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

}
