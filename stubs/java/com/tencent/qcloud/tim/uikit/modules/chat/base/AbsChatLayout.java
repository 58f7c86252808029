// Stand-in for the app's modified TUIKit AbsChatLayout: the chat layout's base with its not-logged-in callback.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class AbsChatLayout extends LinearLayout {
    protected UnLogin unLogin;

    public interface UnLogin {
        void unLogin(int errCode, String errMsg);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnLogin(UnLogin unLogin) {
        this.unLogin = unLogin;
    }
}
