// Stand-in for the Tencent IM SDK's TIMOfflinePushNotification.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
}
