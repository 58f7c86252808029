/*
 * Lets the user pick a pass type entry, and relays the launch extras to the next screen. initViews
 * reads the int extra "type" and the openId string. It then installs the toolbar with an up arrow
 * and no title, and hides the right toolbar button. Tapping the phone row opens GetIdenityActivity
 * with the same type and openId under the same extra names. The up arrow finishes the activity.
 */
package cn.com.dalviro.bbs.ui.login;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;

/**
 * @describe 选择通行证类型
 */

public class ChoosePassTypeActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView rightButton;
    private RelativeLayout phoneLayout;//手机号
    private int passType;
    private String openId;

    @Override
    public int getLayoutRes() {
        return  R.layout.activity_choose_passtype;
    }

    @Override
    public void initViews() {
        // getIntExtra returns 0 when no type extra was sent, and getStringExtra leaves openId null
        // when that extra is missing.
        passType = getIntent().getIntExtra("type",0);
        openId = getIntent().getStringExtra("openId");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        rightButton = (TextView) findViewById(R.id.toolbar_btn_right);
        rightButton.setText("");
        // The button has a click listener, but it cannot be tapped while it is GONE, and onClick
        // has no case for its id.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);

        phoneLayout = (RelativeLayout) findViewById(R.id.activity_choose_passtype_phonelayout);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity directly rather than calling onBackPressed. Returning true
        // for every item means this method reports every menu selection as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only calls through to super, because this screen has no presenter or subscriptions to
        // release.
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_choose_passtype_phonelayout:
                // Forwards passType and openId under the same extra names it read them from. A
                // missing type arrives downstream as 0, and a missing openId as null.
                Intent intent = new Intent(ChoosePassTypeActivity.this,GetIdenityActivity.class);
                intent.putExtra("type",this.passType);
                intent.putExtra("openId",openId);
                startActivity(intent);
                break;
        }
    }
}
