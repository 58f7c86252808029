// Stand-in for versionchecklib's ALog (com.allenliu.versionchecklib.utils, ProGuard name b.a_2): its log.
package com.allenliu.versionchecklib.b;

import android.util.Log;

public class a_2 {

    /** e(String) */
    public static void a(String msg) {
        Log.e("versionchecklib", msg);
    }
}
