// Stand-in for the app's modified TUIKit ConversationLayout: a title bar over the list of the IM store's conversations.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;
    private IsNeedGetFriend isNeedGetFriend;
    private final Runnable reload = this::loadConversation;

    /** Gets each loaded provider before the list is filled; it fills the list with initAdapterData. */
    public interface IsNeedGetFriend {
        void isNeed(Object provider);
    }

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsNeedGetFriend(IsNeedGetFriend isNeedGetFriend) {
        this.isNeedGetFriend = isNeedGetFriend;
    }

    public void initDefault() {
        TIMManager.getInstance().addChangeListener(reload);
        loadConversation();
    }

    public void initAdapterData(Object provider) {
        conversationList.setDataProvider((ConversationProvider) provider);
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public void setConversationTop(int position, ConversationInfo conversation) {
        TIMManager.getInstance().setTop(conversation.getId(), !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(conversation.getId());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TIMManager.getInstance().removeChangeListener(reload);
    }

    private void loadConversation() {
        List<ConversationInfo> list = new ArrayList<>();
        for (TIMManager.Conversation c : TIMManager.getInstance().getConversations()) {
            list.add(new ConversationInfo(c.peer, c.top, c.unread,
                    c.last() != null && c.last().getElement(0) instanceof TIMTextElem
                            ? ((TIMTextElem) c.last().getElement(0)).getText() : ""));
        }
        ConversationProvider provider = new ConversationProvider(list);
        if (isNeedGetFriend != null) {
            isNeedGetFriend.isNeed(provider);
        } else {
            initAdapterData(provider);
        }
    }
}
