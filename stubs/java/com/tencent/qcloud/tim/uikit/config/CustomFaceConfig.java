// Stand-in for TUIKit's CustomFaceConfig: no custom faces.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
