// Stand-in for the Tencent IM SDK's TIMOfflinePushSettings: no offline pushes exist in-process.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    public void setEnabled(boolean enabled) {
    }
}
