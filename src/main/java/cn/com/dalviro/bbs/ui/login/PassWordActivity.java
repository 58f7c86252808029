/*
 * Lets the user set a password after phone verification, with the type extra choosing the flow: 0
 * registers, 1 resets a forgotten password and 2 binds a WeChat openId, which also requires
 * ticking the agreement box. Edits in both password fields go through textListener, and checkbox
 * changes through their own listener, into updateButtonState, which gates the complete button. A
 * click that passes validation disables the button and calls loginWithIm or bindAccount on the
 * presenter. getRequestParams and getExtraParams supply request values through the PassWordView
 * interface, and onLoginSuccess, showBindingStatus and showMessage finish the flow, mostly by
 * returning to SigInActivity.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.views.EditTextWithDelete;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;
import cn.com.dalviro.bbs.util.EncryptUtil;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;
import timber.log.Timber;

/**
 * 设置密码,重置密码,用户注册
 */
public class PassWordActivity extends BaseActivity implements View.OnClickListener, PassWordView {
    /**
     * Injected in initViews before attachView; null until then.
     */
    @Inject
    PassWordPresenter presenter;

    private EditTextWithDelete passwordEdit;
    private EditTextWithDelete confirmEdit;
    private CheckBox agreeCheck;
    private TextView completeButton;
    private TextView xieyiText;
    /**
     * Stays 0 (registration) when the intent has no type extra.
     */
    private int type;
    private String phone;
    private String openId;
    private String userToken;
    /**
     * Created with the activity and shared by both password fields; the tag argument is ignored,
     * so either field rechecks the whole button state.
     */
    public EditTextWithDelete.TextChangeListener textListener = new EditTextWithDelete.TextChangeListener() {
        @Override
        public void onTextChanged(String tag) {
            updateButtonState();
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_password;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);
        if (getIntent().hasExtra("openId")) {
            openId = getIntent().getStringExtra("openId");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        // Without a phone extra, phone stays null and every submit stops at the phone-missing
        // error.
        if (getIntent().hasExtra("phone")) {
            phone = getIntent().getStringExtra("phone");
        }
        passwordEdit = (EditTextWithDelete) findViewById(R.id.activity_password_edit1);
        confirmEdit = (EditTextWithDelete) findViewById(R.id.activity_password_edit2);
        completeButton = (TextView) findViewById(R.id.activity_password_completebtn);
        xieyiText = (TextView) findViewById(R.id.activity_password_xieyi);
        agreeCheck = (CheckBox) findViewById(R.id.activity_password_radio);
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Timber.d("isChecked--->" + isChecked);
                updateButtonState();
            }
        });
        passwordEdit.setContsSize(18);
        confirmEdit.setContsSize(18);
        passwordEdit.setListener(textListener);
        confirmEdit.setListener(textListener);
        // Must follow the lookups of xieyiText and agreeCheck, whose visibility it sets.
        initToolbar();
        // Disabled until updateButtonState sees both fields long enough.
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(this);
    }

    /**
     * "> 5" means at least 6 characters, matching onClick's check: "abc12" keeps the button off
     * and "abc123" in both fields turns it on. Type values outside 0–2 match no case and leave the
     * button as it is.
     */
    private void updateButtonState() {
        switch (type) {
            case 0:
            case 1:
                if (passwordEdit.getText().toString().length() > 5 && confirmEdit.getText().toString().length() > 5) {
                    completeButton.setEnabled(true);
                    completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                } else {
                    completeButton.setEnabled(false);
                    completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                }
                break;

            case 2:
                // Binding also requires the agreement box, so unticking it disables the button
                // even with valid passwords.
                if (passwordEdit.getText().toString().length() > 5 && confirmEdit.getText().toString().length() > 5
                        && agreeCheck.isChecked()) {
                    completeButton.setEnabled(true);
                    completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                } else {
                    completeButton.setEnabled(false);
                    completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_password_completebtn:
                String userTel = phone;
                String userPassword = passwordEdit.getText().toString();
                String userPasswordRepeat = confirmEdit.getText().toString();
                // The first failing check wins, and every message goes through showError, which
                // only shows a toast.
                if (TextUtils.isEmpty(userTel)) {
                    showError(passwordEdit, getString(R.string.input_phone_tips));
                } else if (TextUtils.isEmpty(userPassword)) {
                    showError(passwordEdit, this.getString(R.string.input_password_tips));
                } else if (userPassword.length() < 6) {
                    showError(passwordEdit, getString(R.string.password_length));
                } else if (TextUtils.isEmpty(userPasswordRepeat.trim()) || !userPassword.equals(userPasswordRepeat.trim()) && !userPassword.equals(userPasswordRepeat)) {
                    showError(passwordEdit, getString(R.string.password_different));
                } else {
                    UiUtils.hideSoftInput(this);
                    // Disabled to block repeat submissions; showMessage and onLoginSuccess turn it
                    // back on.
                    completeButton.setEnabled(false);
                    // Types outside 0–2 call nothing, and the button then stays disabled.
                    if (type == 0 || type == 2) {
                        presenter.loginWithIm();
                    } else if (type == 1) {
                        presenter.bindAccount();
                    }
                }
                break;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // Only binding (type 2) shows the agreement text and checkbox, so only that branch builds
        // the clickable agreement links.
        switch (type) {
            case 0: // 注册
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.set_password));
                xieyiText.setVisibility(View.GONE);
                agreeCheck.setVisibility(View.GONE);
                break;
            case 1: //忘记密码
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.find_password));
                xieyiText.setVisibility(View.GONE);
                agreeCheck.setVisibility(View.GONE);
                break;
            case 2: // 绑定微信
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.binglogin_bind));
                ((TextView) findViewById(R.id.activity_password_bindinfo)).setVisibility(View.VISIBLE);
                xieyiText.setVisibility(View.VISIBLE);
                agreeCheck.setVisibility(View.VISIBLE);
                setupAgreementText();
                break;
        }
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home goes back, and super still receives the item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void dismissLoading() {

    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        completeButton.setEnabled(true);
        if (!TextUtils.isEmpty(msg))
            UiUtils.showToast(completeButton, msg);
    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getRequestParams() {
        String userTel = phone;
        String userPassword = passwordEdit.getText().toString();
        confirmEdit.getText().toString();

        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("userTel", userTel);
        params.put("userPassword", EncryptUtil.encrypt(userPassword));
        if (type != 1)
            params.put("userTypeEnum", "1010");

        return params;
    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getExtraParams() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("openId", openId);
        params.put("userTel", phone);
        return params;
    }

    @Override
    public void showBindingStatus(String msg) {
        UiUtils.showToast(this, "微信绑定成功！");
        Intent intent = new Intent(this, SigInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginSuccess(String token) {
        this.userToken = token;
        completeButton.setEnabled(true);

        if (type == 2) // 绑定微信
        {
            presenter.resetPassword();
        } else if (type == 1) // 找回密码
        {
            Intent intent = new Intent(this, SigInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            UiUtils.showToast(this, "注册成功！");
            Intent intent = new Intent(this, SigInActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The field argument is not used: errors appear only as a short toast, with no focus change or
     * inline error.
     */
    private void showError(EditText textView, String errorcont) {
        ToastUtil.show(PassWordActivity.this, errorcont, Toast.LENGTH_SHORT);
    }

    /**
     * Character offsets follow the fixed sentence: 6 to 20 (end exclusive) covers the first
     * bracketed title including both brackets, and 21 to 27 covers the second.
     */
    private void setupAgreementText() {

        SpannableString spannableString = new SpannableString("已阅读并同意《示例星河活动中心服务协议》及《隐私政策》，并接受协议内所有条款内容");
        // Opens XieyiActivity with no extra for the first title; the draw state drops the
        // underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PassWordActivity.this.startActivity(new Intent(PassWordActivity.this, XieyiActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PassWordActivity.this, R.color.text_title_tab_pre));       //设置文字颜色
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 6, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Opens XieyiActivity with urltype "secret" for the second title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PassWordActivity.this, XieyiActivity.class);
                intent.putExtra("urltype", "secret");
                PassWordActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PassWordActivity.this, R.color.colorPrimary));       //设置文字颜色
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, 21, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Plain color spans over the same ranges as the clickable spans.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre)), 6, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre)), 21, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        xieyiText.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans.
        xieyiText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
