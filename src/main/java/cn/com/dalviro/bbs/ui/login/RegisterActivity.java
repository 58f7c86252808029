/*
 * Runs a two-mode phone screen, either registration or password recovery depending on the
 * "isRegister" extra, and drives a RegisterPresenter through the RegisterView callbacks. The
 * send-code tap starts a 60-second countdown on the send view and asks the presenter to check the
 * phone with the given type. The complete tap validates the phone and code, then in register mode
 * hands both to the presenter. Presenter results come back through sendVerificationCode,
 * showMessage and onVarsSent, and the last of these moves on to PassWordActivity. A TextWatcher
 * and the agreement checkbox keep the complete button's enabled state and background in step with
 * the inputs.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.web.XieyiActivity;
import cn.com.dalviro.bbs.util.UiUtils;
import timber.log.Timber;

public class RegisterActivity extends BaseActivity
        implements View.OnClickListener, RegisterView {

    @Inject
    RegisterPresenter presenter;

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView sendCodeView;
    private TextView completeButton;
    private TextView agreementView;
    private RelativeLayout passwordLayout;
    private View passwordLine;
    private CheckBox agreeCheckBox;

    /**
     * Null until the first successful send-code tap, which is why showMessage checks it before
     * stopping it.
     */
    private CountDownHelper countDown;
    /**
     * Read from the "type" extra and left at 0 when it is absent; it is forwarded unchanged to
     * checkPhoneRegistered and to PassWordActivity.
     */
    private int type;
    /**
     * Defaults to true, so a launch without the extra shows the registration layout.
     */
    private boolean isRegister = true;

    /**
     * One watcher is shared by the phone and code fields; only the after-change hook does
     * anything, re-running updateButtonState on every edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButtonState();
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        // Injection must come before attachView, since the presenter field stays null until the
        // component fills it.
        getAppComponent().inject(this);
        presenter.attachView(this);
        // The hasExtra guards keep the field defaults (register mode, type 0) when the caller
        // sends nothing.
        if (getIntent().hasExtra("isRegister")) {
            isRegister = getIntent().getBooleanExtra("isRegister", true);
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        // initToolbar reads isRegister to choose the title, so it has to run after the extras are
        // read.
        initToolbar();

        phoneEdit = findViewById(R.id.activity_regist_phoneedit);
        codeEdit = findViewById(R.id.activity_regist_identityedit);
        passwordEdit = findViewById(R.id.activity_regist_passwordedit_1);
        confirmPasswordEdit = findViewById(R.id.activity_regist_passwordedit_2);
        sendCodeView = findViewById(R.id.activity_regist_identitysend);
        completeButton = findViewById(R.id.activity_regist_completebtn);
        agreementView = findViewById(R.id.activity_regist_xieyi);
        passwordLayout = findViewById(R.id.activity_regist_passwordlayout_2);
        passwordLine = findViewById(R.id.activity_regist_passwordline_2);
        agreeCheckBox = findViewById(R.id.activity_regist_radio);

        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                Timber.d("isChecked--->" + isChecked);
                updateButtonState();
            }
        });

        // The password fields are not watched, so the button's state depends only on the phone,
        // the code and the checkbox.
        phoneEdit.addTextChangedListener(textWatcher);
        codeEdit.addTextChangedListener(textWatcher);

        sendCodeView.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        // In recovery mode the button text changes, the second password row is shown and the
        // agreement line is hidden.
        if (!isRegister) {
            completeButton.setText("完成");
            passwordLayout.setVisibility(View.VISIBLE);
            passwordLine.setVisibility(View.VISIBLE);
            agreementView.setVisibility(View.GONE);
        }
        initAgreementText();
    }

    /**
     * Enables the button only when all three conditions hold: the phone text without spaces is
     * exactly 11 characters, the code is non-empty and the checkbox is ticked. Otherwise the button is
     * disabled and gets the other background.
     */
    private void updateButtonState() {
        if (isPhoneValid(phoneEdit.getText().toString().replaceAll(" ", ""))
                && codeEdit.getText().toString().length() > 0
                && agreeCheckBox.isChecked()) {
            completeButton.setEnabled(true);
            completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
        } else {
            completeButton.setEnabled(false);
            completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_regist_completebtn:
                // Spaces are removed before validation, so an entry of "138 0013 8000" (13
                // characters) becomes 11 and passes.
                String phoneStr = phoneEdit.getText().toString().replaceAll(" ", "");
                String codeStr = codeEdit.getText().toString();
                // The checks run in order and the first failure shows its toast and leaves the
                // switch; nothing is sent to the presenter.
                if (TextUtils.isEmpty(phoneStr)){
                    showError(phoneEdit,"请输入电话号码");
                    break;
                }
                if (!isPhoneValid(phoneStr)) {
                    showError(phoneEdit,getString(R.string.input_correct_phone));
                    break;
                }
                if (TextUtils.isEmpty(codeStr)){
                    showError(codeEdit,"请输入验证码");
                    break;
                }
                // Only register mode submits. The button stays disabled until onVarsSent or
                // showMessage turns it back on, which blocks double taps.
                if (isRegister) {
                    completeButton.setEnabled(false);
                    presenter.sendVariables(phoneStr, codeStr);
                }
                break;
            case R.id.activity_regist_identitysend:
                if (isPhoneValid(phoneEdit.getText().toString().replaceAll(" ", ""))) {
                    // 60 * 1000 ms with a 1000 ms step shows 60S down to 1S, then restores the
                    // label and re-enables the view.
                    countDown = new CountDownHelper(sendCodeView, 60 * 1000, 1000);
                    countDown.start();
                    // The phone text without spaces and the type go to the presenter.
                    presenter.checkPhoneRegistered(phoneEdit.getText().toString().replaceAll(" ", ""), type);
                } else {
                    showError(phoneEdit, getString(R.string.input_correct_phone));
                }

                break;
            default:
                break;
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        if (!isRegister) {
            ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        }

        setSupportActionBar(toolbar);
        ActionBar support = getSupportActionBar();
        if (support != null) {
            support.setDisplayHomeAsUpEnabled(true);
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
    public void sendVerificationCode() {
        // Presenter callback that requests the SMS code for the current phone text.
        presenter.sendSmsCode(phoneEdit.getText().toString().replaceAll(" ", ""));
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        // Any message undoes the in-flight state: it re-enables the button, cancels the countdown
        // and resets the send label, so the user can retry at once.
        completeButton.setEnabled(true);
        if (countDown != null) {
            countDown.stop();
        }
        sendCodeView.setText("获取验证码");
        UiUtils.showToast(this, msg);
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onVarsSent() {
        completeButton.setEnabled(true);
        // Passes the type and the phone on, so the next screen continues with the same values.
        Intent intent = new Intent(this,PassWordActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("phone",phoneEdit.getText().toString().replaceAll(" ", ""));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) {
            countDown.stop();
        }
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Disables the target view and shows the remaining seconds on it until the time runs out.
     */
    class CountDownHelper {
        /**
         * Counts down in milliseconds and is lowered by intervalMillis on each tick.
         */
        private long remainingMillis;
        private long intervalMillis;
        private Handler handler;
        private View targetView;

        CountDownHelper(View targetView, long msInFuture, long countDownInterval) {
            remainingMillis = msInFuture;
            intervalMillis = countDownInterval;
            this.targetView = targetView;
            // The Handler is bound to the main looper because each tick updates the view's text.
            handler = new Handler(targetView.getContext().getMainLooper());
        }

        public void start() {
            // Disabling the view first blocks further taps, so a second helper cannot start while
            // this one runs.
            targetView.setEnabled(false);
            handler.postDelayed(tickTask, 0);
        }

        void stop() {
            targetView.setEnabled(true);
            // Removing the pending tick stops the chain, since each run posts the next one itself.
            handler.removeCallbacks(tickTask);
        }

        private Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                // Example with 60000/1000: the first run shows "60S" and leaves 59000; after 60
                // ticks the count reaches 0 and this branch re-enables the view without posting
                // again.
                if (remainingMillis <= 0) {
                    targetView.setEnabled(true);
                    ((TextView) targetView).setText("获取验证码");
                } else {
                    // Integer division truncates, so 1500 ms would show "1S".
                    long remainingSeconds = remainingMillis / 1000;
                    String text = remainingSeconds + "S";
                    ((TextView) targetView).setText(text);

                    remainingMillis -= intervalMillis;
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };
    }

    private boolean isPhoneValid(String phoneNumber) {
        // Only the length is checked, not the characters, so any 11-character string counts as
        // valid.
        return phoneNumber.length() == 11;
    }

    private void showError(EditText textView, String promptMessage) {
        UiUtils.showToast(textView, promptMessage);
    }

    private void initAgreementText() {

        // The span offsets below are tied to this literal: 6 to 20 covers the first bracketed
        // title including its brackets, and 21 to 27 covers the second. If the text is edited,
        // both ranges must be recomputed.
        String str = "已阅读并同意《星河云端博览系统服务协议》及《隐私政策》，并接受协议内所有条款内容";

        SpannableString spannableString = new SpannableString(str);

        // The first link opens XieyiActivity with no extra; the second adds urltype "secret".
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                startActivity(new Intent(RegisterActivity.this, XieyiActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
                // Both spans override drawing to use the primary color and to drop the underline
                // that ClickableSpan would otherwise draw.
                ds.setUnderlineText(false);
            }
        }, 6, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, XieyiActivity.class);
                intent.putExtra("urltype", "secret");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 21, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A foreground span is also laid over each link range in a second color, so the two span
        // types overlap on the same characters.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre));
        spannableString.setSpan(colorSpan, 6, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_title_tab_pre));
        spannableString.setSpan(colorSpan2, 21, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        agreementView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not react to taps.
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
