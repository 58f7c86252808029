// Stand-in for Grant's PermissionsManager (com.anthonycr.grant): permission checks through ContextCompat, requests through ActivityCompat.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionsManager {

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<Pending> pending = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /** hasAllPermissions */
    public static boolean a(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // In this stub onGranted runs at once on the caller's thread, unlike Grant, which by
            // default posts its callbacks through a Handler on the main looper.
            action.onGranted();
            return;
        }
        pending.add(new Pending(missing, action));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Pending> it = pending.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (!p.waiting.contains(permissions[i])) {
                    continue;
                }
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    it.remove();
                    p.action.onDenied(permissions[i]);
                    break;
                }
                p.waiting.remove(permissions[i]);
            }
            if (p.waiting.isEmpty()) {
                it.remove();
                p.action.onGranted();
            }
        }
    }

    private static class Pending {
        final List<String> waiting;
        final PermissionsResultAction action;

        Pending(List<String> waiting, PermissionsResultAction action) {
            this.waiting = new ArrayList<>(waiting);
            this.action = action;
        }
    }
}
