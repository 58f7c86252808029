/*
 * Binds a phone number, then continues either to role selection or to registration. initViews
 * injects LoginHelper and attaches this activity as its view, and onDestroy detaches it. The
 * send-code view needs an 11-character number. It then starts a SendCodeTimer, which disables that
 * view and counts down 60 seconds on the main looper, and calls presenter.login with the number.
 * Any message from the presenter cancels the countdown and re-enables the view before the toast is
 * shown. The complete button validates the number the same way, then branches on registered. When
 * registered is true it logs out and opens SelectRoleActivity; otherwise it opens RegisterActivity
 * with the openId.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;

/**
 * @describe 绑定手机并且登录页面
 */

public class BindingLoginActivity extends BaseActivity implements View.OnClickListener,BindingLoginView {

    private EditText phoneEdit;
    private TextView tipsView;
    private TextView sendPhoneView;
    private TextView identitySendView;
    private Button completeButton;
    /**
     * Defaults to false. The complete button opens SelectRoleActivity only when it is true, and
     * RegisterActivity otherwise.
     */
    private boolean registered;// 是否注册
    /**
     * Null until the first send tap and replaced on each send, and showMessage cancels whichever
     * timer is current.
     */
    private SendCodeTimer countDownTimer;//计时器
    /**
     * Null when the launching Intent has no openId extra. It is forwarded unchanged to
     * RegisterActivity.
     */
    private String openId;

    @Inject
    LoginHelper presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_binding_login;
    }

    @Override
    public void initViews() {
        getAppComponent().inject(this);
        presenter.attachView(this);

        if (getIntent().hasExtra("openId")) {
            openId = getIntent().getStringExtra("openId");
        }

        initToolbar();
        phoneEdit = (EditText) findViewById(R.id.activity_binding_login_phoneedit);
        tipsView = (TextView) findViewById(R.id.activity_binding_login_tips);
        sendPhoneView = (TextView) findViewById(R.id.activity_binding_login_sendphone);
        identitySendView = (TextView) findViewById(R.id.activity_binding_login_identitysend);
        completeButton = (Button) findViewById(R.id.activity_binding_login_completebtn);

        identitySendView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_binding_login_completebtn: //完成
                String phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    showError(phoneEdit, "");
                } else {
                    // Counts characters after the spaces are stripped, the same test that
                    // isValidPhone applies on the send path.
                    if (phoneNumber.replaceAll(" ", "").length() != 11) {
                        ToastUtil.show(BindingLoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT);
                    } else {
                        if (registered) {
                            // Logout runs before SelectRoleActivity opens. This activity is not
                            // finished, so pressing back returns here.
                            presenter.logout();
                            Intent intent = new Intent(BindingLoginActivity.this,SelectRoleActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent;
                            intent = new Intent(BindingLoginActivity.this, RegisterActivity.class);
                            // openId can be null here if the launching Intent had none.
                            intent.putExtra("openId", openId);
                            startActivity(intent);
                        }

                    }

                }
                break;
            case R.id.activity_binding_login_identitysend:
                 String phone = phoneEdit.getText().toString().replaceAll(" ", "");
                if (isValidPhone(phone)) {
                    // With 60 * 1000 ms and 1000 ms steps the view shows 60, 59, down to 1, then
                    // is re-enabled on a final tick about 60 seconds after start. Because start
                    // disables the view, a tap cannot start a second timer while one is running.
                    countDownTimer = new SendCodeTimer(identitySendView,
                            60 * 1000, 1000);
                    countDownTimer.start();

                    // The login request starts right after the countdown. Any message it produces
                    // goes through showMessage, which stops the countdown early.
                    presenter.login("1",phone);
                } else {
                    // An invalid number on the send path shakes the field with an error, whereas
                    // the complete path reports a wrong length with a toast.
                    showError(phoneEdit, "请输入手机号码");
                }
                break;
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showMessage(String msg) {

        // cancel re-enables the view and drops pending ticks but leaves the last number shown, so
        // the text is cleared here.
        if (countDownTimer!=null)
        countDownTimer.cancel();
        identitySendView.setText("");
        UiUtils.showToast(this, msg);
    }

    /**
     * Checks only the length, so callers strip spaces before calling it.
     */
    private boolean isValidPhone(String phoneNum) {
        return phoneNum.length() == 11;
    }

    private void showError(EditText editText, String errorString) {
        editText.requestFocus();
        editText.clearAnimation();
        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        editText.setError(errorString);
    }

    /**验证码计时器**/
    class SendCodeTimer {
        /**
         * Lowered by intervalMillis after each displayed tick. A tick that finds it at zero or
         * below ends the countdown.
         */
        private long millisLeft;
        private long intervalMillis;
        private View targetView;
        private Handler handler;

        SendCodeTimer(View view, long millisLeft, long intervalMillis) {
            this.millisLeft = millisLeft;
            this.intervalMillis = intervalMillis;
            this.targetView = view;
            // Bound to the view context's main looper, so every tick updates the view on the UI
            // thread, whichever thread calls start.
            this.handler = new Handler(view.getContext().getMainLooper());
        }

        public void start() {
            targetView.setEnabled(false);
            // The first tick runs as soon as the main thread reaches it, not after one interval.
            handler.postDelayed(tickRunnable, 0);
        }

        private Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                // millisLeft is lowered only after its value is displayed, so the tick that finds
                // 0 is the one that re-enables the view and clears its text.
                if (millisLeft <= 0) {
                    targetView.setEnabled(true);
                    ((TextView) targetView).setText("");
                } else {
                    // Integer division truncates, so 1500 ms left would display as 1.
                    long secondsLeft = millisLeft / 1000;
                    ((TextView) targetView).setText(secondsLeft + "");
                    millisLeft -= intervalMillis;
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };

        /**
         * Neither millisLeft nor the text is reset here, so calling start again on the same
         * instance resumes from the remaining time.
         */
        void cancel() {
            targetView.setEnabled(true);
            handler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, in the same order as BindingActivity.
        presenter.detachView();
        super.onDestroy();
    }
}
