package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;

/**
 * 消息中心，内容为 MessageListFragment
 */
public class MessageListActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initViews() {
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.message_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_container, new MessageListFragment())
                    .commit();
        }
    }
}
