// Stand-in for the app's modified TUIKit ChatHeadData: the avatar urls of both chat sides.
package com.tencent.qcloud.tim.uikit;

public class ChatHeadData {
    public String headurl;
    public String fheadurl;
}
