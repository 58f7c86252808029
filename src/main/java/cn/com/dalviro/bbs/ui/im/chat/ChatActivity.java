/*
 * Hosts the one-to-one or group chat screen by checking that the launching intent carries a
 * serialized ChatInfo under "chatInfo", then placing a ChatFragment into the layout's container
 * with the same extras bundle as its arguments. If either the extras or the ChatInfo is missing,
 * it opens the splash screen instead and closes itself.
 */
package cn.com.dalviro.bbs.ui.im.chat;

import android.content.Intent;
import android.os.Bundle;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.splash.adv.SplashActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatActivity extends BaseActivity {
    private ChatFragment fragment;
    private ChatInfo chatInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.chat_activity;
    }

    @Override
    public void initViews() {
        // The whole extras bundle is later handed to the fragment, so keys the fragment reads,
        // such as "INTENT_DATA", "fusername" and "fuserhead", must be put on this activity's
        // intent.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null){
            goToSplash();
            return;
        }
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            goToSplash();
            return;
        }
        fragment = new ChatFragment();
        fragment.setArguments(bundle);
        // The state-loss-tolerant commit lets the transaction go through even if it runs after the
        // activity's state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .keyboardEnable(true,21)
                .statusBarColor(R.color.colorPrimary)//顶部状态栏背景颜色
                .statusBarDarkFont(true)//状态栏字体深色
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Used as the fallback whenever the chat cannot be built; finish() removes this activity so
     * Back does not return to an empty chat screen.
     */
    private void goToSplash(){
        Intent intent=new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
}
