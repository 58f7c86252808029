// Stand-in for the ICBC pay SDK's ICBCAPI (obfuscated names as the callers use them): a() = getInstance, a(Activity, PayReq) = sendReq; answers unpaid.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.c.b;

public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public void a(Activity activity, b req) {
        Unpaid.answer(activity);
    }
}
