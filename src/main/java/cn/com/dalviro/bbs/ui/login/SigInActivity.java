/*
 * Signs in with a phone number and password and offers WeChat login. Listeners on both fields
 * enable the login button only for an 11-character phone and a 6 to 18 character password. A click
 * checks the input again, hides the keyboard and calls presenter.login; the presenter reads the
 * credentials through getLoginParams and reports through onLoginSuccess, showMessage,
 * showMultipleLogin or onWxBindRequired. WeChat login sends an auth request through the SDK, and
 * onResume picks up the result from static fields on WXEntryActivity and hands the code to
 * presenter.requestWxToken. On success the IM login service starts and the screen finishes.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.LoginMultipleData;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.views.EditTextWithDelete;
import cn.com.dalviro.bbs.util.EncryptUtil;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;
import cn.com.dalviro.bbs.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import timber.log.Timber;

public class SigInActivity extends BaseActivity implements View.OnClickListener,LoginView {
    private EditTextWithDelete phoneEdit;
    private EditTextWithDelete passwordEdit;
    private TextView registView, forgetPasswordView, loginButton,wxLoginView;
    private ImageView passwordToggle;
    private boolean passwordVisible;
    @Inject SigInPresenter presenter;
    @Inject PrefsStore dataManager;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initViews() {
        // The toolbar becomes the action bar before it is configured, so getSupportActionBar
        // returns it here.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Injection must come before attachView, since the presenter field is only filled by this
        // call.
        getAppComponent().inject(this);
        presenter.attachView(this);
        phoneEdit = findViewById(R.id.activity_signin_phoneedit);
        passwordEdit = findViewById(R.id.activity_signin_passwordedit);
        registView = findViewById(R.id.activity_signin_regist);
        forgetPasswordView = findViewById(R.id.activity_signin_forgetpassword);
        loginButton = findViewById(R.id.activity_signin_loginbtn);
        passwordToggle = findViewById(R.id.activity_signin_passwordicon);
        wxLoginView = findViewById(R.id.activity_signin_wx);
        //set listener
        registView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        //check phone
        phoneEdit.setContsSize(11);
        // Both field listeners apply the same rule, so a change in either field checks both; for
        // example "13800000000" with "abc123" enables login, and a 19-character password disables
        // it.
        phoneEdit.setListener(new EditTextWithDelete.TextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                if (isPhoneValid(content.toString()) && passwordEdit.getText().toString().length() > 5
                        && passwordEdit.getText().toString().length() <19
                        ) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.shape_blue_radius);
                }
            }
        });

        //check password
        passwordEdit.setContsSize(18);
        // Reads the phone from its field instead of the callback content, because the content here
        // is the password.
        passwordEdit.setListener(new EditTextWithDelete.TextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                if (isPhoneValid(phoneEdit.getText().toString()) && passwordEdit.getText().toString().length() > 5
                        && passwordEdit.getText().toString().length() <19) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundResource(R.drawable.shape_blue_radius);
                }
            }
        });
    }
    /**
     * Counts raw characters only, so spaces or letters still count toward the 11.
     */
    private boolean isPhoneValid(String phoneNum) {
        if(phoneNum.length()==11)
            return true;
        else
            return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        if (item.getItemId() == android.R.id.home) {
            UiUtils.hideSoftInput(this);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_signin_regist:
                Intent registIntent = new Intent(this, RegisterActivity.class);
                registIntent.putExtra("type", 0);
                startActivity(registIntent);
                break;

            case R.id.activity_signin_forgetpassword:
                // Type 1 for password recovery and 0 for registration are the same values
                // SendIdenityActivity uses to choose its title.
                Intent forgetIntent = new Intent(this, ChoosePassTypeActivity.class);
                forgetIntent.putExtra("type", 1);
                startActivity(forgetIntent);
                break;

            case R.id.activity_signin_passwordicon:
                // Changing the transformation can move the cursor, so each branch puts it back at
                // the end of the text.
                if (!passwordVisible) {
                    passwordVisible = true;
                    passwordToggle.setImageResource(R.mipmap.dl_btn_ckmm);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                } else {
                    passwordVisible = false;
                    passwordToggle.setImageResource(R.mipmap.dl_btn_gbck);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }

                break;
            case R.id.activity_signin_loginbtn:
                String phoneNumber = phoneEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(this, "请输入手机号", Toast.LENGTH_SHORT);
                    break;
                } else {
                    // Spaces are removed only for this check, so "138 0000 0000" passes here.
                    if (phoneNumber.replaceAll(" ", "").length() != 11) {
                        ToastUtil.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
                        break;
                    }
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码", Toast.LENGTH_SHORT);
                    break;
                }
                UiUtils.hideSoftInput(this);
                //start login
                presenter.login();
                loginButton.setEnabled(false);
                loginButton.setText("登录中...");
                break;
            case R.id.activity_signin_wx:
                loginWithWechat();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess() {//login success

        loginButton.setEnabled(true);
        loginButton.setText("登录");
        // login im
        Intent imintent = new Intent();
        imintent.putExtra("init", false);
        IMLoginService.startWork(this, imintent);
        // A caller that passed type 5 gets RESULT_OK before this screen finishes; any other caller
        // only sees it finish.
        if(getIntent().getIntExtra("type", 0) == 5){
            setResult(RESULT_OK);
            finish();
        }else {
            finish();
        }
    }
    

    public void showLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        loginButton.setEnabled(true);
        loginButton.setText("登录");
        if(msg!=null&&msg.length()>0)
            ToastUtil.show(this, msg, Toast.LENGTH_LONG);
        else
            ToastUtil.show(this, "账号或密码错误！", Toast.LENGTH_LONG);
    }

    @Override
    public void onWxBindRequired() {
        Intent intent = new Intent(this,GetIdenityActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("openId", presenter.getOpenId());
        startActivity(intent);
    }

    @Override
    public void showMultipleLogin(LoginMultipleData data) {
        Intent intent = new Intent(this, SelectRoleActivity.class);
        intent.putExtra("username", phoneEdit.getText().toString());
        intent.putExtra("password",passwordEdit.getText().toString());
        intent.putExtra("loginMultipleData",data);
        intent.putExtra("type",getIntent().getIntExtra("type",0));
        startActivity(intent);
        finish();
    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getLoginParams() {
        android.support.v4.util.ArrayMap<String,Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("username",phoneEdit.getText().toString());
        params.put("password",EncryptUtil.encrypt(passwordEdit.getText().toString()));
        params.put("userTypeEnum","");
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    //wechat auth
    private IWXAPI wxApi;
    /**
     * Creates and registers the API on every click and keeps it in wxApi for sendWechatAuth; when
     * WeChat is not installed only a toast is shown.
     */
    private void loginWithWechat(){
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if(!wxApi.isWXAppInstalled()){
            ToastUtil.show(this,"您手机尚未安装微信，请安装后再登录",Toast.LENGTH_SHORT);
        }else{
            sendWechatAuth();
        }
    }
    /**
     * Asks for the snsapi_userinfo scope with a fixed state string; WeChat sends its answer to
     * WXEntryActivity rather than to this screen.
     */
    private void sendWechatAuth(){
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_xb_live_state";
        wxApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(WXEntryActivity.lastResp!=null&&WXEntryActivity.lastResp.getType()==1){
            switch (WXEntryActivity.lastResp.errCode){
                // On success the auth code and grant_type authorization_code are sent through the
                // presenter to get a token; cancel and denial are only logged.
                case BaseResp.ErrCode.ERR_OK:
                    Timber.d( "onResp: 成功");
                    android.support.v4.util.ArrayMap<String,Object> params = new android.support.v4.util.ArrayMap<>();
                    params.put("appid","YOUR_WECHAT_APP_ID");
                    params.put("secret","YOUR_WECHAT_APP_SECRET");
                    params.put("code",WXEntryActivity.authCode);
                    params.put("grant_type","authorization_code");
                presenter.requestWxToken(params);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Timber.d("onResp: 用户取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Timber.d("onResp: 发送请求被拒绝");
                    break;
                default:
                    break;
            }
            // Clearing the static response means a later resume does not handle the same result
            // twice.
            WXEntryActivity.lastResp = null;
        }
    }
}
