// Stand-in for the ICBC pay SDK's ThirdPayReq (obfuscated names as the callers use them): f = client type.
package com.icbc.paysdk.c;

public class e extends b {
    String clientType;

    public void f(String clientType) {
        this.clientType = clientType;
    }
}
