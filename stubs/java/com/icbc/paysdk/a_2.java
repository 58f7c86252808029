// Stand-in for the ICBC pay SDK's AliPayAPI (obfuscated names as the callers use them): a() = getInstance, a(Activity, ThirdPayReq) = doAliPay; answers unpaid.
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.c.e;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Activity activity, e req) {
        Unpaid.answer(activity);
    }
}
