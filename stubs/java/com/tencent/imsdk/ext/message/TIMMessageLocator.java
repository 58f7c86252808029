// Stand-in for the Tencent IM SDK's TIMMessageLocator.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
}
