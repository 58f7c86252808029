/*
 * Defines the calls the presenter uses to send back a parsed friend list and one friend's profile,
 * on top of the messaging, loading and context calls inherited from BaseView.
 */
package cn.com.dalviro.bbs.ui.im;

import cn.com.dalviro.bbs.base.BaseView;
import cn.com.dalviro.bbs.model.IMFriendUserData;

import com.tencent.qcloud.tim.uikit.IMFriendListData;

import java.util.List;

public interface FriendListView extends BaseView {

  void showFriendList(List<IMFriendListData> friendList);

  void showFriendUserInfo(IMFriendUserData friendUserData);

}
