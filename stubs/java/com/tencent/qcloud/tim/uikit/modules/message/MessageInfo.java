// Stand-in for TUIKit's MessageInfo: one message row of a chat.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    private final TIMMessage message;

    public MessageInfo(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getTIMMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }
}
