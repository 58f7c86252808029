/*
 * Shows one friend's profile and offers deleting the friend, editing the tag and remark, and
 * opening a one-to-one chat. The friend id and a fallback display name come from the intent. The
 * profile is fetched in every onResume, so values saved in FriendInfoModifyActivity appear on
 * return. showFriendUserInfo stores the loaded data in userInfo, which the edit and chat actions
 * pass on. A successful deletion comes back through dismissLoading, which raises the IM user
 * change flag so that the friend list reloads.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.IMFriendUserData;
import cn.com.dalviro.bbs.ui.im.chat.ChatActivity;
import cn.com.dalviro.bbs.ui.views.dialogs.ClearDialog;
import cn.com.dalviro.bbs.ui.views.dialogs.DeleteFriendDialog;
import cn.com.dalviro.bbs.util.ImageLoader;
import cn.com.dalviro.bbs.util.UiUtils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

/**
 * 好友信息查看
 */

public class FriendUserInfoActivity extends BaseActivity implements View.OnClickListener, FriendListView {
    FriendListPresenter presenter;
    PrefsStore userManager;
    private Toolbar toolbar;
    private TextView toolbar_btn_right;

    private ImageView avatar;
    private TextView usernameText;
    private TextView levelText;
    private TextView positionText;
    private TextView companyText;
    private TextView tagText;
    private TextView remarkText;
    private RelativeLayout tagLayout;
    private RelativeLayout remarkLayout;
    private TextView sendButton;

    /**
     * friendName starts as the name sent by the caller and is replaced by the loaded display name.
     */
    private String fuid, friendName;
    private DeleteFriendDialog moreDialog;

    private IMFriendUserData userInfo = null;
    /**
     * Read from the "type" extra with a default of 0; only 0 opens a chat.
     */
    private int userType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_friend_fuserinfo;
    }

    @Override
    public void initViews() {
        fuid = getIntent().getStringExtra("fuid");
        friendName = getIntent().getStringExtra("fusername");
        userType = getIntent().getIntExtra("type", 0);
        getAppComponent().inject(this);
        presenter.attachView(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ((TextView) findViewById(R.id.title_text)).setText("好友信息");

        toolbar_btn_right = (TextView) findViewById(R.id.toolbar_btn_right);
        toolbar_btn_right.setOnClickListener(this);

        avatar = findViewById(R.id.activity_friend_fuserinfo_headimage);
        usernameText = findViewById(R.id.activity_friend_fuserinfo_username);
        levelText = findViewById(R.id.activity_friend_fuserinfo_userlevel);
        positionText = findViewById(R.id.activity_friend_fuserinfo_position);
        companyText = findViewById(R.id.activity_friend_fuserinfo_company);
        tagText = findViewById(R.id.activity_friend_fuserinfo_tagtv);
        remarkText = findViewById(R.id.activity_friend_fuserinfo_remarktv);
        tagLayout = findViewById(R.id.activity_friend_fuserinfo_taglayout);
        remarkLayout = findViewById(R.id.activity_friend_fuserinfo_remarklayout);
        sendButton = findViewById(R.id.activity_friend_fuserinfo_send);

        tagLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the tag or remark editor.
        presenter.loadFriendUserInfo(userManager.getUserId(), fuid);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setupStatusBar() {
        super.setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_btn_right:
                // The dialog and its listener are built once and reused on later taps.
                if (moreDialog == null) {
                    moreDialog = new DeleteFriendDialog(this);
                    moreDialog.setListener(new ClearDialog.ChoiceListener() {
                        @Override
                        public void onChoice(int choice) {
                            switch (choice) {
                                // Only choice 1 sends a request.
                                case 1://删除
                                    presenter.deleteFriend(userManager.getUserId(), fuid);
                                    break;
                            }
                        }
                    });
                }
                moreDialog.show();
                // The prompt uses the name currently on screen, so it reflects the loaded remark
                // or nickname.
                moreDialog.setInfo("删除好友" + usernameText.getText().toString());
                break;
            case R.id.activity_friend_fuserinfo_taglayout://标签
                Intent tag_intent = new Intent(this, FriendInfoModifyActivity.class);
                tag_intent.putExtra("type", "0");
                tag_intent.putExtra("fuid", fuid);
                // userInfo is still null if the profile has not loaded yet; the editor then starts
                // empty and sends empty strings for the field that was not edited.
                tag_intent.putExtra("data", userInfo);
                startActivity(tag_intent);
                break;
            case R.id.activity_friend_fuserinfo_remarklayout://备注
                Intent remark_intent = new Intent(this, FriendInfoModifyActivity.class);
                remark_intent.putExtra("type", "1");
                remark_intent.putExtra("fuid", fuid);
                remark_intent.putExtra("data", userInfo);
                startActivity(remark_intent);
                break;
            case R.id.activity_friend_fuserinfo_send://发送消息
                // Nothing happens until the profile has loaded.
                if (userInfo != null) {
                    if (userType == 0) {
                        ChatInfo mChatInfo = new ChatInfo();
                        mChatInfo.setType(TIMConversationType.C2C);
                        mChatInfo.setId(fuid.toString());
                        mChatInfo.setChatName(friendName);
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("chatInfo", mChatInfo);
                        intent.putExtra("INTENT_DATA", mChatInfo.getId());
                        // The avatar is passed only when it starts with "http"; any other value,
                        // including null, becomes an empty string.
                        intent.putExtra("fuserhead", userInfo.USER_IMG_IP != null && userInfo.USER_IMG_IP.startsWith("http") ? userInfo.USER_IMG_IP : "");
                        intent.putExtra("fusername", friendName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Whenever the data is loaded, the profile closes after the tap, even when
                    // userType is not 0 and no chat was opened.
                    finish();
                }
                break;
        }

    }

    @Override
    public void dismissLoading() {
        // The raised flag makes FriendListActivity reload its rows when it resumes.
        userManager.setImUserChange(true);
        UiUtils.showToast(toolbar, "删除好友成功");
        finish();
    }

    @Override
    public void showFriendList(List<IMFriendListData> lst) {

    }

    @Override
    public void showFriendUserInfo(IMFriendUserData friendUserData) {
        if (friendUserData != null) {
            userInfo = friendUserData;
            ImageLoader.load(this, friendUserData.USER_IMG_IP, R.mipmap.wd_pic_tx, avatar);
            // Display name priority is remark, then nickname, then account name. An empty remark
            // with a non-empty nickname shows the nickname.
            friendName = !TextUtils.isEmpty(friendUserData.fremark) ? friendUserData.fremark : !TextUtils.isEmpty(friendUserData.nickname) ? friendUserData.nickname : friendUserData.USER_NAME;
            usernameText.setText(friendName);
            positionText.setText(friendUserData.USER_POSITION);
            companyText.setText(friendUserData.COMPANY_NAME);

            // The trailing icon appears only when USER_TYPE_ENUM is exactly "1020". The else
            // branch clears it, so a reload cannot leave an earlier icon in place.
            if(friendUserData.USER_TYPE_ENUM!=null && friendUserData.USER_TYPE_ENUM.equals("1020")){
                usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.wd_icon_rz), null);
            }else {
                usernameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Tag and remark are shown as loaded, so a null field leaves its text empty.
            tagText.setText(friendUserData.label);
            remarkText.setText(friendUserData.fremark);
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
    @Override
    public void showMessage(String message) {
        UiUtils.showToast(toolbar, message);
    }
}
