/*
 * Adds a fragment to a container view in its own transaction; commit() queues it rather than
 * running it at once.
 */
package cn.com.dalviro.bbs.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        fragmentManager.beginTransaction().add(containerId, fragment).commit();
    }
}
