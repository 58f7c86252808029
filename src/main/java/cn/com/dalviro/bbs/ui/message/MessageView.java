/*
 * Contract for the push-message list screen; MessagePresenter delivers each loaded page through
 * showMessages.
 */
package cn.com.dalviro.bbs.ui.message;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.MessageListData;

import java.util.List;

/**
 * 消息列表
 */
public interface MessageView extends BaseView {
    void showMessages(List<MessageListData> messages);
}
