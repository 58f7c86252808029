/*
 * Shows one push message passed in the "data" extra as a parcelable MessageListData, filling the
 * title bar and three text views from its fields. It also attaches a FriendListPresenter after
 * injection and detaches it in onDestroy, while the friend-list callbacks it must implement do
 * nothing.
 */
package cn.com.dalviro.bbs.ui.message;

import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.model.MessageListData;
import cn.com.dalviro.bbs.ui.im.FriendListPresenter;
import cn.com.dalviro.bbs.ui.im.FriendListView;

import java.util.List;

/**
 * 一条消息的详情（extra "data" 为 MessageListData）
 */
public class MessageDetailActivity extends BaseActivity implements FriendListView {

    FriendListPresenter presenter;
    PrefsStore prefsStore;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initViews() {
        // Injection must come first, since presenter is null until it runs and the next line calls
        // it.
        getAppComponent().inject(this);
        presenter.attachView(this);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        MessageListData message = getIntent().getParcelableExtra("data");
        // Without the extra, the views keep their layout text instead of failing.
        if (message != null) {
            ((TextView) findViewById(R.id.title_text)).setText(message.msgTypeEnumName);
            ((TextView) findViewById(R.id.message_detail_title)).setText(message.pushTitle);
            ((TextView) findViewById(R.id.message_detail_time)).setText(message.pushTime);
            ((TextView) findViewById(R.id.message_detail_content)).setText(message.pushContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showFriendList(List<IMFriendListData> friendList) {
    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friendUserData) {
    }
}
