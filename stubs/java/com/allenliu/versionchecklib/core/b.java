// Stand-in for versionchecklib's DownloadManager (com.allenliu.versionchecklib.core, ProGuard name b): checks a downloaded APK.
package com.allenliu.versionchecklib.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class b {

    /** checkAPKIsExists: true when path holds an APK of this app newer than the one installed. */
    public static boolean a(Context context, String path) {
        if (!new File(path).isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo apk = pm.getPackageArchiveInfo(path, 0);
        try {
            return apk != null && context.getPackageName().equals(apk.packageName)
                    && apk.versionCode > pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
