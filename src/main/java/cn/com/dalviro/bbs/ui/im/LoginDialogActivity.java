/*
 * Asks, in a dialog-styled activity, whether to sign in to IM. Confirming starts IMLoginService
 * with an empty intent, and both buttons close the screen.
 */
package cn.com.dalviro.bbs.ui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;

/**
 * 是否登录im
 */

public class LoginDialogActivity extends Activity implements View.OnClickListener {
    private Context context = LoginDialogActivity.this;
    private TextView cancelButton, submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_login);
        cancelButton = (TextView) findViewById(R.id.dialog_imlogin_cancel);
        cancelButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.dialog_imlogin_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_imlogin_cancel:
                finish();
                break;
            case R.id.dialog_imlogin_submit:
                // The service gets a fresh Intent with no extras, and the activity finishes
                // without waiting for the login.
                IMLoginService.startWork(this, new Intent());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
