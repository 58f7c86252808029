/*
 * Runs the SMS verification step for registration, password recovery or WeChat binding, picked by
 * the "type" extra. initViews reads the extras, wires the views, shows the masked phone number and
 * starts a 60-second countdown on the resend view at once. A text watcher enables the submit
 * button only while the input has the expected length. Submitting passes phone and code to the
 * injected presenter, which answers through showMessage, onVarsSent, getRequestParams or
 * showBindingStatus. onVarsSent then either asks the presenter to bind WeChat or opens
 * PassWordActivity with openId, type and phone.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.util.UiUtils;

public class SendIdenityActivity extends BaseActivity implements View.OnClickListener,SendIdentityView {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_idenity;
    }

    /**
     * Field injection happens in initViews, so the presenter is null until then and must not be
     * touched earlier.
     */
    @Inject
    LoginPresenter2 presenter;

    private EditText phoneEdit;
    private TextView sendView,sendInfoView;
    private ImageView clearView;
    private Button completeButton;


    /**
     * Switches the edit field between two rules: when true it takes a phone number and needs 11
     * characters, when false it takes the SMS code and needs 6.
     */
    private boolean resendMode = false;

    /**
     * Holds the latest countdown so that showMessage and onDestroy can cancel it.
     */
    private SmsCountDown countDown;
    /**
     * Values match the titles in initToolbar: 0 register, 1 find password, 2 bind; type 2 with
     * isRegist set also changes the button text and the onVarsSent branch.
     */
    private int type;
    private String phone,openId;
    private boolean isRegist;
    @Override
    public void initViews() {
        // Injection must come before attachView, because the presenter field is filled by this
        // call.
        getAppComponent().inject(this);
        presenter.attachView(this);
        // Each extra is read only when present, so a missing one keeps its default of null, 0 or
        // false.
        if(getIntent().hasExtra("openId")){
            openId = getIntent().getStringExtra("openId");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        if(getIntent().hasExtra("phone")){
            phone = getIntent().getStringExtra("phone");
        }
        if(getIntent().hasExtra("isRegist")){
            isRegist = getIntent().getBooleanExtra("isRegist",false);
        }
        phoneEdit = findViewById(R.id.activity_idenity_phoneedit);
        completeButton = findViewById(R.id.activity_idenity_completebtn);
        sendView = findViewById(R.id.activity_idenity_send);
        sendInfoView = findViewById(R.id.activity_idenity_sendinfo);
        clearView = findViewById(R.id.activity_idenity_clear);
        initToolbar();
        //set listener
        completeButton.setOnClickListener(this);
        sendView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        // check phone
        completeButton.setEnabled(false);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Phone mode: the clear icon tracks whether there is any text, and an 11-character
                // entry is stored in phone and enables submit.
                if (resendMode) {
                    if(s.toString().length()>0){
                        clearView.setVisibility(View.VISIBLE);
                    }else{
                        clearView.setVisibility(View.GONE);
                    }
                    if (isPhoneValid(s.toString())) {
                        phone = s.toString();
                        completeButton.setEnabled(true);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                    } else {
                        completeButton.setEnabled(false);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                    }
                } else {
                    // Code mode: only the length is checked, so "123456" enables submit while
                    // "12345" or "1234567" disable it and restore the inactive background.
                    if(s.toString().length()==6){
                        completeButton.setEnabled(true);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                    }else{
                        completeButton.setEnabled(false);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                    }
                }
            }
        });

        sendInfoView.setVisibility(View.VISIBLE);
        // Needs the phone extra with at least four characters; for example "13812345678" is shown
        // as "138****5678".
        sendInfoView.setText("验证短信已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4,
                phone.length()));
        sendView.setVisibility(View.VISIBLE);
        // Clearing the text runs the watcher, and the next two lines set the disabled state again
        // explicitly.
        phoneEdit.setText("");
        completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
        completeButton.setEnabled(false);

        phoneEdit.setHint(getString(R.string.input_idenity_tips));
        completeButton.setText(getString(R.string.commit_idenity));
        // 60 000 ms with 1 000 ms steps shows labels from 60S down to 1S, then the resend text.
        countDown = new SmsCountDown(sendView, 60 * 1000, 1000);
        countDown.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_idenity_send:
                // A fresh countdown starts before the presenter request, so the resend view is
                // disabled while the request runs.
                if (isPhoneValid(phone)) {
                    countDown = new SmsCountDown(sendView, 60 * 1000, 1000);
                    countDown.start();
                    presenter.sendSmsCode(phone);
                } else {
                    showInputError(phoneEdit, getString(R.string.input_phone_tips));
                }
                break;
            case R.id.activity_idenity_completebtn:
                UiUtils.hideSoftInput(this);
                if (resendMode) {
                    countDown = new SmsCountDown(sendView, 60 * 1000, 1000);
                    countDown.start();
                    presenter.sendSmsCode("");
                } else {
                    // Disabled to prevent double submission; showMessage or onVarsSent enables it
                    // again.
                    completeButton.setEnabled(false);
                    presenter.sendSmsWithVars(phone, phoneEdit.getText().toString());
                }
                break;
            case R.id.activity_idenity_clear:
                phoneEdit.setText("");
                break;
            default:
                break;
        }
    }


    /**
     * Must run after completeButton is found, because type 2 with isRegist rewrites its text;
     * initViews calls it right after the view lookups.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        switch (type) {

            case 0:
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.regist));
                break;
            case 1:
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.find_password));
                break;
            case 2:
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.binglogin_bind));
                ((TextView) findViewById(R.id.activity_idenity_bindinfo)).setVisibility(View.VISIBLE);
                if(isRegist){
                    completeButton.setText(getString(R.string.login));
                }
                break;
            default:
                break;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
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

    public void showLoading() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String errorMessage) {
        // On failure in phone mode the countdown stops and the resend view becomes clickable again
        // at once.
        if (resendMode) {
            if (countDown != null) {
                countDown.cancel();
            }
            sendView.setEnabled(true);
            sendView.setText(getString(R.string.re_send));
        }
        completeButton.setEnabled(true);
        // An empty or null message re-enables the button without showing a toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            UiUtils.showToast(sendView, errorMessage);
        }
    }

    public void onLoginSuccess() {

    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void onVarsSent() {
        completeButton.setEnabled(true);
    //绑定
        if (type == 2 && isRegist) {
            presenter.bindWechat();
        } else {
            Intent intent = new Intent(this, PassWordActivity.class);
            intent.putExtra("openId", openId);
            intent.putExtra("type", type);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getRequestParams() {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("openId", openId);
        params.put("userTel", phone);
        return params;
    }

    @Override
    public void showBindingStatus(String msg) {
        UiUtils.showToast(sendView, msg);
        Intent intent = new Intent(this, SigInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Focuses the field, restarts the shake animation by clearing any running one first, and shows
     * the error text on it.
     */
    private void showInputError(EditText editText, String errorTips) {
        editText.requestFocus();
        editText.clearAnimation();
        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        editText.setError(errorTips);
    }

    /**
     * Checks only the length, so any 11 characters pass, digits or not.
     */
    private boolean isPhoneValid(String phone) {
        if (phone.length() == 11) {
            return true;
        } else
            return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDown != null) {
            countDown.cancel();
        }
        presenter.detachView();
    }

    /**
     * Countdown that reposts one Runnable on a Handler each interval; as an inner class, cancel
     * can also enable completeButton.
     */
    class SmsCountDown {
        private long remainingMillis;
        private long intervalMillis;
        private View view;
        private Handler handler;
        private Runnable timerTask = new Runnable() {

            @Override
            public void run() {
                // At zero the view is enabled and shows the resend text, and because nothing is
                // reposted the chain ends.
                if (remainingMillis <= 0) {
                    view.setEnabled(true);

                    ((TextView) view).setVisibility(View.VISIBLE);
                    ((TextView) view).setText(getString(R.string.re_send));
                } else {
                    // Worked run: 60000 shows "60S" and drops to 59000, and so on; 1000 shows "1S"
                    // and drops to 0, and the next tick shows resend.
                    long remainingSec = remainingMillis / 1000;
                    ((TextView) view).setVisibility(View.VISIBLE);
                    ((TextView) view).setText(String.valueOf(remainingSec + "S"));
                    remainingMillis -= intervalMillis;
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };

        SmsCountDown(View view, long remainingMillis, long intervalMillis) {
            this.remainingMillis = remainingMillis;
            this.intervalMillis = intervalMillis;
            this.view = view;
            // Bound to the main looper of the view's context so every tick updates the UI on the
            // main thread.
            this.handler = new Handler(view.getContext().getMainLooper());
        }

        public void start() {
            // The view stays disabled until the count ends or cancel runs; the first tick is
            // posted with no delay.
            this.view.setEnabled(false);
            handler.postDelayed(timerTask, 0);
        }

        /**
         * Enables the resend view and the submit button and removes any pending tick, so a later
         * start begins cleanly.
         */
        void cancel() {
            this.view.setEnabled(true);
            completeButton.setEnabled(true);
            handler.removeCallbacks(timerTask);
        }
    }

}
