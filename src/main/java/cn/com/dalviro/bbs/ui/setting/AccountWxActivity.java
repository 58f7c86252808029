/*
 * Binds or unbinds WeChat on the signed-in account. Bind sends a WeChat auth request; onResume takes
 * the code from WXEntryActivity and hands it to PersonInfoPresenter, which fetches the openid and
 * binds it. Unbind asks for confirmation first. A change goes back to PersonInfoActivity as "bind".
 */
package cn.com.dalviro.bbs.ui.setting;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.BindSuccessDialog;
import cn.com.dalviro.bbs.ui.views.dialogs.UnbindDialog;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The AccountWxView callbacks let PersonInfoPresenter ask this screen for request parameters and
 * report bind or unbind results.
 */
public class AccountWxActivity extends BaseActivity implements View.OnClickListener, AccountWxView {
    PersonInfoPresenter presenter;
    private TextView stateText;
    private TextView bindButton;
    /**
     * From the userId extra; sent with both bind and unbind.
     */
    private String userId;
    /**
     * The account's current WeChat binding; empty when none.
     */
    private String wechat;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_wx;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        userId = getIntent().getStringExtra("userId");
        // A missing extra gives null, which TextUtils.isEmpty treats as unbound, the same as an
        // empty string.
        wechat = getIntent().getStringExtra("WECHAT");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.title_text)).setText("微信账号");
        stateText = findViewById(R.id.activity_account_wx_state);
        bindButton = findViewById(R.id.activity_account_wx_btn);
        bindButton.setOnClickListener(this);
        showState();
    }

    private void showState() {
        boolean bound = !TextUtils.isEmpty(wechat);
        stateText.setText(bound ? "已绑定" : "未绑定");
        bindButton.setText(bound ? "解除绑定" : "绑定微信");
    }

    @Override
    public void onClick(View v) {
        // An auth request goes out only when no binding exists; otherwise the tap offers to
        // unbind.
        if (TextUtils.isEmpty(wechat)) {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Without the app installed no request is sent and the user only sees a toast.
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.show(this, "您手机尚未安装微信，请安装后再绑定", Toast.LENGTH_SHORT);
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The fixed state value travels with the request and comes back in the response.
            req.state = "wechat_sdk_xb_live_state";
            wxApi.sendReq(req);
        } else {
            UnbindDialog unbindDialog = new UnbindDialog(this);
            // Unbinding starts only from the dialog's listener, after the user confirms.
            unbindDialog.setListener(view -> presenter.unbindWeChat());
            unbindDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The response arrives through a static field on WXEntryActivity, so it is picked up when
        // this screen resumes.
        BaseResp resp = WXEntryActivity.lastResp;
        if (resp != null && resp.getType() == 1) {
            // Clearing before checking errCode consumes the response once, so a later resume or a
            // failed or cancelled auth starts no token request.
            WXEntryActivity.lastResp = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("appid", "YOUR_WECHAT_APP_ID");
                params.put("secret", "YOUR_WECHAT_APP_SECRET");
                params.put("code", WXEntryActivity.authCode);
                // The code is exchanged by the OAuth authorization_code grant; the presenter then
                // binds the returned openid.
                params.put("grant_type", "authorization_code");
                presenter.fetchWxToken(params);
            }
        }
    }

    @Override
    public ArrayMap<String, Object> getBindParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        // Reads the openid the presenter got from the token step, so it is meaningful only after
        // fetchWxToken succeeded.
        params.put("openId", presenter.getOpenid());
        return params;
    }

    @Override
    public ArrayMap<String, Object> getUnbindParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", userId);
        return params;
    }

    @Override
    public void onBindSuccess(String msg) {
        // Storing the openid flips the screen to bound, with the button now offering unbind.
        updateBinding(presenter.getOpenid());
        new BindSuccessDialog(this).show();
    }

    @Override
    public void onUnbindSuccess(String msg) {
        // An empty string marks unbound for showState and for the returned result.
        updateBinding("");
        showMessage("已解除绑定");
    }

    private void updateBinding(String value) {
        wechat = value;
        showState();
        // Each change overwrites the result, so only the last survives, e.g. bind then unbind in
        // one visit returns code 301 with bind set to an empty string.
        setResult(301, new Intent().putExtra("bind", value));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // All menu items report handled; only home acts.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
