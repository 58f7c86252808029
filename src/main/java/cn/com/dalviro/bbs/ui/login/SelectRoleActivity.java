/*
 * Lets a user choose between two roles after a login that returned several account types, then
 * logs in again through SigInPresenter. The presenter pulls its request parameters back through
 * getLoginParams, which reads the username and password from the launching intent and picks the
 * entry from loginMultipleData that matches the chosen role. On success it starts the IM login
 * service and closes, returning RESULT_OK and setting a web-view login flag when the launch type
 * is 5. Failures surface as toasts through showMessage.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.LoginMultipleData;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.util.EncryptUtil;
import cn.com.dalviro.bbs.util.ToastUtil;
import timber.log.Timber;

public class SelectRoleActivity extends BaseActivity implements View.OnClickListener, LoginView {

    @Inject
    SigInPresenter presenter;

    private TextView roleOneView, roleTwoView;
    private RadioButton agreeRadio;
    private boolean agreed;
    private TextView loginButton;
    /**
     * Role one starts selected; the two flags are always updated together, so exactly one of them
     * is true.
     */
    private boolean isRoleOne = true;
    private boolean isRoleTwo;
    /**
     * openId and phone are read here but not used anywhere else in this class.
     */
    private String openId;
    private int userType;
    private String phone;
    private LoginMultipleData loginData;

    @Inject
    PrefsStore userSession;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_role_select;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        if (getIntent().hasExtra("openId")){
            openId = getIntent().getStringExtra("openId");
        }
        if (getIntent().hasExtra("type")){
            userType = getIntent().getIntExtra("type",0);
        }
        if (getIntent().hasExtra("phone")){
            phone = getIntent().getStringExtra("phone");
        }
        // May be null when the extra is missing; getLoginParams guards against that.
        loginData = getIntent().getParcelableExtra("loginMultipleData");
        roleOneView = findViewById(R.id.activity_role_select_role_1);
        roleTwoView = findViewById(R.id.activity_role_select_role_2);
        agreeRadio = findViewById(R.id.activity_role_select_radio);
        loginButton = findViewById(R.id.activity_role_select_login);

        roleOneView.setOnClickListener(this);
        roleTwoView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreeRadio.setOnClickListener(this);
        // Type 3 changes only the button label.
        if (userType == 3){
            loginButton.setText(getString(R.string.sure));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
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
            case R.id.activity_role_select_login:

                // The login call does not look at the agreement radio's state.
                presenter.login();
                break;
            case R.id.activity_role_select_radio:
                Timber.d("radioButton.isChecked()--->" + agreeRadio.isChecked());
                // The radio has already checked itself, so the flip goes by the remembered state.
                agreeRadio.setChecked(agreed = !agreed);
                break;
            case R.id.activity_role_select_role_1:
                // Tapping the role that is already selected does nothing; otherwise both views are
                // restyled so the highlight moves over.
                if (!isRoleOne) {
                    updateRoleOne(true);
                    updateRoleTwo(false);
                }
                break;
            case R.id.activity_role_select_role_2:
                if (!isRoleTwo) {
                    updateRoleOne(false);
                    updateRoleTwo(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * true applies the highlighted color, icon and background and records the selection; false
     * restores the plain style.
     */
    private void updateRoleOne(boolean isUn) {
        if (isUn) {
            roleOneView.setTextColor(ContextCompat.getColor(this, R.color.text_title_tab_pre));
            roleOneView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sy_sfxz_jbz_pre), null, null, null);
            roleOneView.setBackgroundResource(R.drawable.shape_blue_radius_15_pre);
        } else {
            roleOneView.setTextColor(ContextCompat.getColor(this, R.color.text_color_333333));
            roleOneView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sy_sfxz_jbz), null, null, null);
            roleOneView.setBackgroundResource(R.drawable.shape_blue_radius_15);
        }
        isRoleOne = isUn;
    }

    private void updateRoleTwo(boolean isDeux) {
        if (isDeux) {
            roleTwoView.setTextColor(ContextCompat.getColor(this, R.color.text_title_tab_pre));
            roleTwoView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sy_sfxz_chz_pre), null, null, null);
            roleTwoView.setBackgroundResource(R.drawable.shape_blue_radius_15_pre);
        } else {
            roleTwoView.setTextColor(ContextCompat.getColor(this, R.color.text_color_333333));
            roleTwoView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sy_sfxz_chz), null, null, null);
            roleTwoView.setBackgroundResource(R.drawable.shape_blue_radius_15);
        }
        isRoleTwo = isDeux;
    }

    @Override
    public void onLoginSuccess() {
        IMLoginService.startWork(this, new Intent());
        // Re-reads the intent extra, which matches userType, and only type 5 sets the web-view
        // login flag and returns RESULT_OK.
        if (getIntent().getIntExtra("type", 0) == 5) {
            userSession.setWebviewLogin(true);
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            finish();
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showMessage(String error) {
        // A null or empty error falls back to a fixed wrong-credentials message.
        if (error!= null&&error.length()>0){
            ToastUtil.show(this, error, Toast.LENGTH_LONG);
        }else {
            ToastUtil.show(this, "账号或密码错误！", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onWxBindRequired() {
    }

    @Override
    public void showMultipleLogin(LoginMultipleData multipleData) {
    }

    @Override
    public ArrayMap<String, Object> getLoginParams() {
        ArrayMap<String, Object> loginParams = new ArrayMap<>();
        loginParams.put("username", getIntent().getStringExtra("username"));
        // The password passes through EncryptUtil.encrypt before it goes into the parameters.
        loginParams.put("password", EncryptUtil.encrypt(getIntent().getStringExtra("password")));
        // userTypeEnum is added only when there are at least two entries; only the first two are
        // looked at.
        if (loginData!=null&&loginData.multiple!=null&&loginData.multiple.length>1){
            String multiple1 = loginData.multiple[0];
            String multiple2 = loginData.multiple[1];
            // Pick the user type that matches the selected role
            String userType = "";
            // Role one takes the entry starting with "1", and role two takes the one starting with
            // "2" or "3". Example: ["2a","1b"] with role one gives "1b"; with role two it gives
            // "2a". If neither matches, the second entry is used.
            if (isRoleOne){
                if (multiple1.startsWith("1")){
                    userType = multiple1;
                }else {
                    userType = multiple2;
                }
            }else {
                if (multiple1.startsWith("2")||multiple1.startsWith("3")){
                    userType = multiple1;
                }else {
                    userType = multiple2;
                }
            }
            loginParams.put("userTypeEnum",userType);
        }
        return loginParams;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
