/*
 * Dialog-style screen for an expired login token. As soon as it is created it clears the stored
 * login data and deletes the JPush alias, whichever button is then pressed. Confirm opens
 * SigInActivity and closes the dialog, and cancel only closes it.
 */
package cn.com.dalviro.bbs.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.LoginData;
import cn.jpush.android.api.JPushInterface;

/**
 * Token过期
 */

public class TokenTimeOutDialogActivity extends Activity implements View.OnClickListener {

    private TextView submitView;
    private TextView cancelView;
    private Context context = this;
    private PrefsStore loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_token_timeout);
        submitView = findViewById(R.id.tv_dialog_submit);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        loginManager = new PrefsStore(this);
        // Logging out happens as soon as the dialog shows, so cancel leaves the user signed out
        // too.
        loginManager.setLoginData((LoginData) null);
        JPushInterface.deleteAlias(this, 5521);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_submit:
                startActivity(new Intent(this, SigInActivity.class));
                finish();
                break;
            case R.id.tv_dialog_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
