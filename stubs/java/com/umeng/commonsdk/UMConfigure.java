// Stand-in for Umeng's UMConfigure: there is no analytics service to configure.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
