// Stand-in for the Tencent IM SDK's TIMOfflinePushListener.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
