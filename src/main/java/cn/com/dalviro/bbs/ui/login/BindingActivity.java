/*
 * Lets the user enter a phone number to bind, with an optional openId taken from the launching
 * Intent. initViews injects LoginHelper through the app component and attaches this activity as
 * its BindingLoginView before it finds any views. onDestroy detaches the presenter before the
 * activity is torn down. The complete button strips spaces from the input and shakes the field
 * with an error when nothing is left. It shows a toast when the remaining text is not 11
 * characters long. Messages from the presenter appear as toasts.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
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
 * @describe 绑定手机界面
 */

public class BindingActivity extends BaseActivity implements View.OnClickListener,BindingLoginView {
    private EditText phoneEdit;
    private TextView tipsView;
    private Button completeButton;
    /**
     * Stays null when the launching Intent carries no openId extra.
     */
    private String openId;

    @Inject
    LoginHelper presenter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_binding;
    }

    @Override
    public void initViews() {
        // Injection has to run before attachView, because the presenter field is empty until the
        // component fills it.
        getAppComponent().inject(this);
        presenter.attachView(this);

        if(getIntent().hasExtra("openId")){
            openId=getIntent().getStringExtra("openId");
        }

        initToolbar();
        phoneEdit = (EditText) findViewById(R.id.activity_binding_phoneedit);
        completeButton = (Button) findViewById(R.id.activity_binding_completebtn);
        tipsView = (TextView) findViewById(R.id.activity_binding_tips);

        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_binding_completebtn://完成
                // Every space is removed before checking, so a 13-character entry containing two
                // spaces counts as 11 characters.
                String phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    showError(phoneEdit, "");
                } else {
                    // No spaces remain for this second replaceAll to remove. The test counts
                    // characters, not digits, so any 11-character text passes.
                    if(phoneNumber.replaceAll(" ", "").length() != 11){
                        ToastUtil.show(BindingActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT);
                    }

                }
                break;
        }
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Clears the toolbar's own title and the custom tv_title text, then installs the toolbar
        // as the action bar so the up arrow can be enabled.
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
            // Home runs onBackPressed, then the switch falls through to super, whose return value
            // is passed back.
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
        UiUtils.showToast(this,msg);
    }

    /**
     * clearAnimation comes before startAnimation so that repeated taps replay the shake from the
     * start. Focus moves to the field so the error popup is shown next to it.
     */
    private void showError(EditText editText, String errorString) {
        editText.requestFocus();
        editText.clearAnimation();
        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        editText.setError(errorString);
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, so the presenter drops its reference to this activity
        // first.
        presenter.detachView();
        super.onDestroy();
    }
}
