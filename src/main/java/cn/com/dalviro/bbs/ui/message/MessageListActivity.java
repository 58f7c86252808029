/*
 * Hosts the message center: one container that starts with the notice list, and two tabs that swap
 * in a new notice list or conversation fragment.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.ui.im.ConversationFragment;

import android.support.v4.app.Fragment;

/**
 * 消息中心：通知（MessageListFragment）与好友消息（ConversationFragment）两个 tab
 */
public class MessageListActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initViews() {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the old fragment, so only an empty
        // container gets the first one; adding again would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.message_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, new MessageListFragment())
                    .commit();
        }
        findViewById(R.id.message_tab_notice).setOnClickListener(v -> showTab(new MessageListFragment()));
        findViewById(R.id.message_tab_chat).setOnClickListener(v -> showTab(ConversationFragment.newInstance()));
    }

    /**
     * Each tap builds a new fragment and replaces the old one with no back stack entry, so a new
     * notice list starts again at page one.
     */
    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.message_container, fragment).commit();
    }
}
