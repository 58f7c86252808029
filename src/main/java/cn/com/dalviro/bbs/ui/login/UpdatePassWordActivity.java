/*
 * Drives the screen where a signed-in user changes their password. The three input fields share
 * one text listener that turns the submit button on and off. A click runs local checks in a fixed
 * order. If they all pass, it disables the button and calls the injected presenter, whose result
 * comes back through onModifySuccess or showMessage; both turn the button back on. getRequestParams
 * builds the request map from the fields and the stored login data, so injection must have set
 * dataManager before it is called.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.views.EditTextWithDelete;
import cn.com.dalviro.bbs.util.EncryptUtil;
import cn.com.dalviro.bbs.util.ToastUtil;
import cn.com.dalviro.bbs.util.UiUtils;

public class UpdatePassWordActivity extends BaseActivity implements View.OnClickListener, PassWordView {


    /**
     * Set by the inject call in initViews, together with dataManager; both are null until that
     * call runs.
     */
    PassWordPresenter presenter;
    PrefsStore dataManager;
    private EditTextWithDelete oldPasswordEdit;
    private EditTextWithDelete newPasswordEdit;
    private EditTextWithDelete confirmPasswordEdit;
    private TextView completeButton;


    // Enables the submit button only while all three fields hold at least six characters.
    public EditTextWithDelete.TextChangeListener textChangeListener = new EditTextWithDelete.TextChangeListener() {
        @Override
        public void onTextChanged(String text) {

            // The same test runs whichever field changed, since it reads all three. Each field
            // needs more than five characters, so lengths 6, 6 and 5 keep the button off.
            if (newPasswordEdit.getText().toString().length() > 5 && confirmPasswordEdit.getText().toString().length() > 5 && oldPasswordEdit.getText().toString().length() > 5) {
                completeButton.setEnabled(true);
                completeButton.setBackgroundResource(R.drawable.shape_blue_pre_radius);
            } else {
                completeButton.setEnabled(false);
                completeButton.setBackgroundResource(R.drawable.shape_blue_radius);
            }
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initViews() {

        // Injection must come before attachView, because presenter is still null until this call
        // runs.
        getAppComponent().inject(this);
        presenter.attachView(this);

        oldPasswordEdit = (EditTextWithDelete) findViewById(R.id.activiti_update_password_oldedit);
        newPasswordEdit = (EditTextWithDelete) findViewById(R.id.activiti_update_password_edit1);
        confirmPasswordEdit = (EditTextWithDelete) findViewById(R.id.activiti_update_password_edit2);
        completeButton = (TextView) findViewById(R.id.activiti_update_password_completebtn);

        oldPasswordEdit.setContsSize(18);
        newPasswordEdit.setContsSize(18);
        confirmPasswordEdit.setContsSize(18);

        // One listener instance is shared by all three fields, because its check reads every field
        // anyway.
        oldPasswordEdit.setListener(textChangeListener);
        newPasswordEdit.setListener(textChangeListener);
        confirmPasswordEdit.setListener(textChangeListener);
        initToolbar();
        // The button starts disabled because the fields begin empty and the listener only runs
        // after a text change.
        completeButton.setEnabled(false);
        completeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activiti_update_password_completebtn: {
                // The checks stop at the first failure, so each click shows at most one toast.
                // Every failure passes newPasswordEdit as its target, including the empty
                // old-password case.
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {

                    showErrorTip(newPasswordEdit, getString(R.string.input_oldpassword));
                } else if (TextUtils.isEmpty(newPassword)) {


                    showErrorTip(newPasswordEdit, getString(R.string.input_newpassword));
                } else if (newPassword.length() < 6) {


                    showErrorTip(newPasswordEdit, getString(R.string.password_length));
                } else if (TextUtils.isEmpty(confirmPassword.trim()) || !newPassword.equals(confirmPassword.trim()) && !newPassword.equals(confirmPassword)) {


                    // Reached when the trimmed confirm value is empty or the confirm value, trimmed
                    // or as typed, differs from the new password. For example, new "abcdef" with
                    // confirm "abcdef " passes, and so does new "abcdef " with confirm "abcdef ".
                    showErrorTip(newPasswordEdit, getString(R.string.newpassword_different));


                } else {
                    // Disabled before the request so later taps do nothing until onModifySuccess
                    // or showMessage turns it back on.
                    completeButton.setEnabled(false);
                    presenter.verifyPassword();
                }


                break;
            }
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The Toolbar's own title is blanked so that only the tv_title text view shows the
        // heading.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.modify_password));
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
        // The superclass is still called after handling home, so its return value is used in every
        // case.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModifySuccess() {

        completeButton.setEnabled(true);
        UiUtils.showToast(this, getString(R.string.modify_success));
        // After a successful change the user goes to the sign-in screen, and this activity
        // finishes so it is not left on the back stack.
        Intent intent = new Intent(this, SigInActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        // Turns the button back on so the user can retry after an error.
        completeButton.setEnabled(true);
        UiUtils.showToast(this, msg);
    }

    @Override
    public void showBindingStatus(String msg) {

    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getRequestParams() {
        // Both passwords are passed through EncryptUtil.encrypt before they go into the map.
        // userId is added only when the stored login data has userInfo; without it the map holds
        // just userPassword and newPassword.
        String newPassword = newPasswordEdit.getText().toString();
        String oldPassword = oldPasswordEdit.getText().toString();
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        if (dataManager.getLoginData().userInfo != null) {
            params.put("userId", dataManager.getLoginData().userInfo.userId);
        }
        params.put("userPassword", EncryptUtil.encrypt(oldPassword));
        params.put("newPassword", EncryptUtil.encrypt(newPassword));
        return params;
    }

    @Override
    public android.support.v4.util.ArrayMap<String, Object> getExtraParams() {
        // Returns a new, empty map on every call.
        return new android.support.v4.util.ArrayMap<>();
    }

    @Override
    public void onLoginSuccess(String data) {

    }

    /**
     * Shows s as a short toast through ToastUtil.
     */
    private void showErrorTip(EditText editText, String s) {
        ToastUtil.show(this, s, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
