// Stand-in for TUIKit's ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {
    private final String id;
    private String title;
    private final boolean top;
    private final int unRead;
    private final String lastMessage;

    public ConversationInfo(String id, boolean top, int unRead, String lastMessage) {
        this.id = id;
        this.title = id;
        this.top = top;
        this.unRead = unRead;
        this.lastMessage = lastMessage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTop() {
        return top;
    }

    /** Only one-to-one conversations exist in the store. */
    public boolean isGroup() {
        // Fixed at false in this stub; TUIKit's ConversationInfo returns the group flag that each
        // conversation carries.
        return false;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getLastMessage() {
        return lastMessage;
    }
}
