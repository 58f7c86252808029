// Stand-in for the ICBC pay SDK's WXPayAPI (obfuscated names as the callers use them): a(Context, appId) = init, a() = getInstance, a(Activity, ThirdPayReq) = doWXPay; answers unpaid.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;

import com.icbc.paysdk.c.e;

public class o {
    private static final o INSTANCE = new o();

    public static void a(Context context, String appId) {
    }

    public static o a() {
        return INSTANCE;
    }

    public void a(Activity activity, e req) {
        Unpaid.answer(activity);
    }
}
