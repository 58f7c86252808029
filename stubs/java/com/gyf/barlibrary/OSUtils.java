// Stand-in for ImmersionBar's OSUtils (com.gyf.barlibrary): tells whether the system is MIUI.
package com.gyf.barlibrary;

import android.os.Build;

public class OSUtils {

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
