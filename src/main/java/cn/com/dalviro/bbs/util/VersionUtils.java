/*
 * True when the device API level is at least sdkInt, e.g. isAtLeast(21) on API 23.
 */
package cn.com.dalviro.bbs.util;

import android.os.Build;

public class VersionUtils {
    public static boolean isAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }
}
