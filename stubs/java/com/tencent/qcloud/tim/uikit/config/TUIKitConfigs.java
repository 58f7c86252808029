// Stand-in for TUIKit's TUIKitConfigs.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private CustomFaceConfig customFaceConfig;

    public TUIKitConfigs setCustomFaceConfig(CustomFaceConfig config) {
        // The config is only stored; this stub loads no custom faces from it.
        customFaceConfig = config;
        return this;
    }
}
