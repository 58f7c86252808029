// Stand-in for the app's modified TUIKit ChatLayout: title bar, messages and a text input over the in-memory IM store.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.ChatHeadData;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends AbsChatLayout {
    /** The IM error code for "not logged in". */
    private static final int ERR_NOT_LOGGED_IN = 6014;
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final EditText input;
    private ChatInfo chatInfo;
    private ChatHeadData headData;
    private final Runnable reload = () -> loadChatMessages(null);

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault(ChatHeadData headData) {
        this.headData = headData;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        TIMManager.getInstance().addChangeListener(reload);
        loadChatMessages(null);
    }

    /** Shows the chat's messages and marks them read; when not logged in, reports that through UnLogin. */
    public void loadChatMessages(MessageInfo lastMessage) {
        // lastMessage is never read, so every stored message of the chat is loaded on each call,
        // unlike TUIKit, which loads one page of older messages before lastMessage.
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            notLoggedIn();
            return;
        }
        List<MessageInfo> list = new ArrayList<>();
        for (TIMMessage msg : manager.getMessages(chatInfo.getId())) {
            list.add(new MessageInfo(msg));
        }
        messageLayout.setData(chatInfo.getId(), list);
        manager.markRead(chatInfo.getId());
    }

    public void exitChat() {
        TIMManager.getInstance().removeChangeListener(reload);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        if (TIMManager.getInstance().getLoginUser() == null) {
            notLoggedIn();
            return;
        }
        TIMManager.getInstance().sendText(chatInfo.getId(), text);
        input.setText("");
    }

    private void notLoggedIn() {
        if (unLogin != null) {
            unLogin.unLogin(ERR_NOT_LOGGED_IN, "not logged in");
        }
    }
}
