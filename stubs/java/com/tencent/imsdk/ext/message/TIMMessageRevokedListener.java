// Stand-in for the Tencent IM SDK's TIMMessageRevokedListener.
package com.tencent.imsdk.ext.message;

public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}
