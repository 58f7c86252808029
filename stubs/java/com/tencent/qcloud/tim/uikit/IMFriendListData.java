// Stand-in for the app's modified TUIKit IMFriendListData: one friend as the IM friend list returns it.
package com.tencent.qcloud.tim.uikit;

public class IMFriendListData {
    public String fuid;
    public String fremark;
    public String nickname;
    public String userName;
    public String image;
}
