/*
 * Collects a phone number and starts SMS verification for registration (type 0), password recovery
 * (type 1) or WeChat binding (type 2), with type and openId read from the launching intent. The
 * text watcher enables the complete button once exactly 11 characters are typed. The send view
 * checks the typed number's format, starts a 60-second CountDown on sendInfoView and asks the
 * presenter to check the number. The CommonView callbacks carry the flow on: showBindingStatus
 * decides whether to request an SMS code, showMessage restores the buttons after a message, and
 * onCodeSent opens SendIdenityActivity with phone, type, openId and isRegist.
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

/**
 * 获取验证码界面
 * 即：注册，忘记密码，以及绑定微信
 * 绑定微信：type为2
 */
public class GetIdenityActivity extends BaseActivity implements View.OnClickListener, CommonView {
    /**
     * Filled by the inject call in initViews, so it is null before that call and every use must
     * come after it.
     */
    @Inject
    LoginPresenter presenter;

    private EditText phoneEdit;
    private ImageView clearButton;
    private TextView sendInfoView;
    private TextView sendView;
    private Button completeButton;

    /**
     * Chooses between phone-entry rules and 6-character code rules in the watcher and in
     * showMessage; nothing in this class assigns it after its initializer.
     */
    private boolean isPhoneInput = true;
    /**
     * Updated only while the field holds exactly 11 characters and kept when the text gets
     * shorter, so it can lag behind the EditText; the presenter calls below read the EditText
     * directly instead.
     */
    private String phone;
    private int type;
    private String openId;
    /**
     * Set to true on status "0" and never reset, so a later status "3" on this screen still
     * forwards true.
     */
    private boolean isRegist = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_idenity;
    }

    @Override
    public void initViews() {
        // Injection must run before attachView, which hands this activity to the presenter as its
        // view.
        getAppComponent().inject(this);
        presenter.attachView(this);
        if (getIntent().hasExtra("openId")) {
            openId = getIntent().getStringExtra("openId");
        }
        // Without a type extra the field keeps its default 0, so the screen shows registration
        // titles.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        phoneEdit = (EditText) findViewById(R.id.activity_idenity_phoneedit);
        completeButton = (Button) findViewById(R.id.activity_idenity_completebtn);
        sendView = (TextView) findViewById(R.id.activity_idenity_send);
        sendInfoView = (TextView) findViewById(R.id.activity_idenity_sendinfo);
        clearButton = (ImageView) findViewById(R.id.activity_idenity_clear);
        // Runs after the view lookups and after type is read, because the type 2 branch rewrites
        // completeButton's text.
        initToolbar();

        completeButton.setOnClickListener(this);
        sendView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Stays disabled until the watcher sees an input of valid length.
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
                if (isPhoneInput) { //手机号输入
                    if (s.toString().length() > 0) {
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                    }
                    // Checks length only: "1381234567" (10 characters) disables the button, and
                    // typing an "8" makes 11, which stores phone and enables it; the format is
                    // checked only on send.
                    if (isPhoneLength(s.toString())) {
                        phone = s.toString();
                        completeButton.setEnabled(true);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                    } else {
                        completeButton.setEnabled(false);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                    }
                } else { //验证码输入
                    // In code mode exactly 6 characters enable the button; 5 or 7 disable it.
                    if (s.toString().length() == 6) {
                        completeButton.setEnabled(true);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
                    } else {
                        completeButton.setEnabled(false);
                        completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_idenity_send:
                //发送验证码
                if (isValidPhone(phoneEdit.getText().toString())) {
                    if (countDown != null) {
                        countDown.cancel();
                    }
                    // 60 * 1000 ms counted in 1000 ms steps shows "60S" down to "1S" and then the
                    // re-send text; each click replaces the field with a new instance.
                    countDown = new CountDown(sendInfoView, 60 * 1000, 1000);
                    countDown.start();
                    // The result comes back through showBindingStatus, which may request the SMS
                    // code.
                    presenter.checkPhoneRegistered(phoneEdit.getText().toString(), type);
                } else {
                    showInputError(phoneEdit, getString(R.string.input_correct_phone));
                }
                break;
            case R.id.activity_idenity_completebtn:
                UiUtils.hideSoftInput(this);
                // The binding flow uses the stored phone and skips the registration check.
                if (type == 2) { // 绑定微信
                    presenter.checkBinding(phone);
                } else {
                    if (isPhoneInput) {
                        presenter.checkPhoneRegistered(phoneEdit.getText().toString(), type);
                    }
                }
                break;
            case R.id.activity_idenity_clear:
                //清除
                phoneEdit.setText("");
                break;
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        // Type values other than 0–2 leave the title as laid out; case 2 also reveals the binding
        // hint and relabels the complete button.
        switch (type) {
            case 0: // 注册
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.regist));
                break;
            case 1: // 忘记密码
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.find_password));
                break;
            case 2: // 绑定微信
                ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.binglogin_bind));
                ((TextView) findViewById(R.id.activity_idenity_bindinfo)).setVisibility(View.VISIBLE);
                completeButton.setText(getString(R.string.sure));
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
        // Home is handled by going back, and super still sees the item.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Whenever this callback runs, it requests an SMS code for the text currently in the phone
     * field.
     */
    @Override
    public void dismissLoading() {

        //獲取驗證碼
        presenter.sendSmsCode(phoneEdit.getText().toString());
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Stops any countdown, re-enables sending with the re-send label and re-enables completion; a
     * null or empty msg shows no toast.
     */
    @Override
    public void showMessage(String msg) {
        if (isPhoneInput) {
            if (countDown != null) {
                countDown.cancel();
            }
            sendView.setEnabled(true);
            sendView.setText(getString(R.string.re_send));
        }
        completeButton.setEnabled(true);
        if (!TextUtils.isEmpty(msg))
            UiUtils.showToast(sendView, msg);
    }

    @Override
    public void onCodeSent() {
        //跳轉驗證界面
        Intent intent = new Intent(GetIdenityActivity.this, SendIdenityActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("isRegist", isRegist);
        startActivity(intent);
    }

    @Override
    public void showBindingStatus(String s) {
        completeButton.setEnabled(true);
        switch (s) {
            case "0":
                presenter.sendSmsCode(phoneEdit.getText().toString());
                isRegist = true;
                break;
            case "1": // 手机号已绑定其他微信
                ((TextView) findViewById(R.id.activity_idenity_bindinfo)).setText(phone + "的手机号已绑定其他微信号");
                break;
            case "2": // 该账号已注销，不能进行微信绑定！
                UiUtils.showToast(sendView, "该账号已注销，不能进行微信绑定！");
                break;
            case "3":
                presenter.sendSmsCode(phoneEdit.getText().toString());
                break;
        }
    }

    private void showInputError(EditText editText, String err) {
        // Clearing first makes a repeated error replay the shake from its start.
        editText.requestFocus();
        editText.clearAnimation();
        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        editText.setError(err);
    }

    /**
     * Counts characters only, so 11 letters also pass.
     */
    private boolean isPhoneLength(String s) {
        return s.length() == 11;
    }

    /**
     * 验证手机格式
     */
    public boolean isValidPhone(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // matches needs the whole string: "13812345678" passes (1, then 3, then nine digits);
        // "16012345678" fails on its second digit, and 10 or 12 digits fail on length.
        String telRegex = "[1][34578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    /**
     * Runs the countdown on a Handler: it disables its view and the complete button while running,
     * keeps the time left in remainingMillis and re-enables both when it ends or is cancelled.
     */
    class CountDown {
        private long remainingMillis;
        private long intervalMillis;
        private View view;
        private Handler handler;

        CountDown(View view, long remainingMillis, long intervalMillis) {
            this.remainingMillis = remainingMillis;
            this.intervalMillis = intervalMillis;
            this.view = view;
            // Ticks run on the main thread, so they may touch views directly.
            this.handler = new Handler(view.getContext().getMainLooper());
        }

        public void start() {
            view.setEnabled(false);
            completeButton.setEnabled(false);
            // A zero delay makes the first tick show the full time at once.
            handler.postDelayed(tickTask, 0);
        }

        void cancel() {
            view.setEnabled(true);
            completeButton.setEnabled(true);
            // Removing the pending tick is what stops the label updating; re-enabling alone would
            // not.
            handler.removeCallbacks(tickTask);
        }

        private Runnable tickTask = new Runnable() {
            @Override
            public void run() {
                // Trace for 60000/1000: the run at 60000 shows "60S" and leaves 59000 … the run at
                // 1000 shows "1S" and leaves 0; the next run shows the re-send text and does not
                // repost.
                if (remainingMillis <= 0) {
                    completeButton.setEnabled(true);
                    view.setEnabled(true);
                    ((TextView) view).setVisibility(View.VISIBLE);
                    ((TextView) view).setText("重新发送");
                } else {
                    long second = remainingMillis / 1000;
                    ((TextView) view).setVisibility(View.VISIBLE);
                    ((TextView) view).setText(second + "S");

                    // The decrement comes after the display, so the first tick shows the full
                    // count.
                    remainingMillis -= intervalMillis;
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so it stops reposting after the activity is destroyed.
        if (countDown != null) {
            countDown.cancel();
        }
        presenter.detachView();
    }

    /**
     * Null until the first send click, hence the null checks in showMessage and onDestroy.
     */
    private CountDown countDown;

}
