// Stand-in for TUIKit's entry class: wires the kit to the in-memory IM store of the TIMManager stand-in.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private static IMEventListener eventListener;

    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        TIMManager.getInstance().setForceOfflineListener(() -> {
            if (eventListener != null) {
                eventListener.onForceOffline();
            }
        });
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public static void setIMEventListener(IMEventListener listener) {
        eventListener = listener;
    }

    /** An empty user id or signature is refused, as the IM service would. */
    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            callBack.onError("ImSdk", 70001, "userSig or identifier is empty");
            return;
        }
        TIMManager.getInstance().login(userId);
        callBack.onSuccess(null);
    }

    public static void unInit() {
    }
}
