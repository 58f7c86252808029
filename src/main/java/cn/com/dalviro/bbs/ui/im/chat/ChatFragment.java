/*
 * Builds the chat panel from the fragment's arguments: the peer id under "INTENT_DATA", a display
 * name, a head image URL and the serialized ChatInfo. setupChat wires the ChatLayout, choosing the
 * title and the peer's avatar from the arguments first and from the friend record cached by
 * PreferencesUtil second. It also reacts to two outside events: a login failure reported by the
 * chat layout, which starts IMLoginService with a failCount of 2, and a shared-preference change
 * under "im_relogin_success", which reloads the messages. The preference listener registered in
 * setupChat is removed again in onDestroy, and voice playback is stopped whenever the fragment
 * pauses.
 */
package cn.com.dalviro.bbs.ui.im.chat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.ui.im.FriendUserInfoActivity;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.ChatHeadData;
import com.tencent.qcloud.tim.uikit.IMFriendListData;
import com.tencent.qcloud.tim.uikit.PreferencesUtil;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatFragment extends BaseFragment {
    private static final String TAG = ChatFragment.class.getSimpleName();
    private View rootView;
    private ChatLayout chatLayout;
    private TitleBarLayout titleBar;
    private ChatInfo chatInfo;
    private String chatId;
    private String userName;
    private String headUrl;
    private PreferencesUtil preferences;
    private IMFriendListData friendData;
    /**
     * Kept as a field rather than an inline lambda so that onDestroy can unregister the same
     * instance that setupChat registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
                    timber.log.Timber.d("onSharedPreferenceChanged====key--->" + key);
                    if (key.equals("im_relogin_success")) {
                        timber.log.Timber.d("重新登录成功，要刷新列表了==============" + key);
                        // Reloads from the start by passing null as the starting message, so a
                        // successful re-login refreshes the panel with no user action.
                        chatLayout.loadChatMessages(null);
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        chatId = bundle.getString("INTENT_DATA");
        Log.v(TAG, "chatId--->" + chatId);
        userName = bundle.getString("fusername");
        Log.v(TAG, "fusername--->" + userName);
        headUrl = bundle.getString("fuserhead");
        Log.v(TAG, "fheadurl--->" + headUrl);
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // Without a ChatInfo no view is created and setupChat never runs, so the layout, listeners
        // and preferences all stay null; ChatActivity normally prevents this by refusing to add
        // the fragment in that case.
        if (chatInfo == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.chat_fragment, container, false);
        setupChat();
        return rootView;
    }

    /**
     * Requires rootView to be inflated first, because the ChatLayout is looked up inside it.
     */
    private void setupChat() {
        preferences = new PreferencesUtil(getActivity());
        preferences.getmPref().registerOnSharedPreferenceChangeListener(preferenceListener);
        friendData = preferences.getIMuserData(chatId);
        // An avatar URL passed in the arguments wins; only when it is null or empty is the cached
        // friend's image used, and if there is no cached friend headUrl stays as it was.
        if (headUrl == null || headUrl.isEmpty()) {
            if (friendData != null) {
                headUrl = friendData.image;
            }
        }
        chatLayout = (ChatLayout) rootView.findViewById(R.id.chat_layout);
        chatLayout.setUnLogin(new AbsChatLayout.UnLogin() {
            @Override
            public void unLogin(int errCode, String errMsg) {
                timber.log.Timber.d("errCode-->" + errCode);
                timber.log.Timber.d("errMsg-->" + errMsg);
                // Only this one error code starts a new login; a failCount of 2 makes
                // IMLoginService show a toast if that login fails and record a relogin success if
                // it works, which is what it does for any caller sending that count.
                if (errCode == 6014) {
                    Intent intent = new Intent();
                    intent.putExtra("failCount", 2);
                    IMLoginService.startWork(getActivity(), intent);
                }
            }
        });
        //获取聊天面板titlebar
        titleBar = chatLayout.getTitleBar();
        // Pairs the signed-in user's own head image with the peer's, so both sides of the
        // conversation get an avatar.
        ChatHeadData headData = new ChatHeadData();
        headData.headurl = preferences.getUserHead();
        headData.fheadurl = headUrl;
        //chatLayout的初始化在setChatInfo之前
        chatLayout.initDefault(headData);
        //chatInfo是聊天的会话信息，包含聊天ID等信息
        chatLayout.setChatInfo(chatInfo);
        //配置titleBar
        if (userName != null && !userName.isEmpty()) {
            titleBar.setTitle(userName.isEmpty() ? chatId : userName, ITitleBarLayout.POSITION.MIDDLE);
        } else if ("腾讯云通信团队".equals(chatId)) {
            titleBar.setTitle(chatId, ITitleBarLayout.POSITION.MIDDLE);
            titleBar.getRightIcon().setVisibility(View.GONE);
        } else if (friendData != null) {
            titleBar.setTitle(!TextUtils.isEmpty(friendData.fremark) ? friendData.fremark :
                            !TextUtils.isEmpty(friendData.nickname) ? friendData.nickname :
                                    !TextUtils.isEmpty(friendData.userName) ? friendData.userName : chatId,
                    ITitleBarLayout.POSITION.MIDDLE);
        }
        //设置返回按钮
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The right icon is hidden for every conversation here, so the C2C click listener below
        // has no visible button to fire from.
        titleBar.getRightIcon().setVisibility(View.GONE);
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Only messages from other people open a profile; the own user's avatar and
                // messages with no underlying SDK message are ignored.
                if (messageInfo.getTIMMessage() != null && !messageInfo.isSelf()) {
                    ChatInfo contact = new ChatInfo();
                    contact.setId(messageInfo.getTIMMessage().getSender());
                    Intent intent = new Intent(getActivity(), FriendUserInfoActivity.class);
                    // The profile screen receives the sender's id as "fuid" but the name of this
                    // chat's peer as "fusername", with type 1.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fuid", contact.getId());
                    intent.putExtra("fusername", userName);
                    intent.putExtra("type", 1);
                    getActivity().startActivity(intent);

                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing so audio does not continue once the chat is no
        // longer in the foreground.
        AudioPlayer.getInstance().stopPlayRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatLayout.exitChat();
        // preferences is set only in setupChat, so the null check covers the case where
        // onCreateView returned early.
        if (preferences != null) {
            preferences.getmPref().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
    }

}
