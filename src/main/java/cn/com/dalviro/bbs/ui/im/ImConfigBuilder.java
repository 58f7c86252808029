/*
 * Builds the TUIKit configuration by attaching a newly created custom face config to the object
 * that TUIKit.getConfigs returns.
 */
package cn.com.dalviro.bbs.ui.im;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class ImConfigBuilder {

    public TUIKitConfigs build() {
        return TUIKit.getConfigs().setCustomFaceConfig(createFaceConfig());
    }

    /**
     * Returns a config with no custom faces added.
     */
    private CustomFaceConfig createFaceConfig() {
        CustomFaceConfig customFaceConfig = new CustomFaceConfig();
        return customFaceConfig;
    }
}
