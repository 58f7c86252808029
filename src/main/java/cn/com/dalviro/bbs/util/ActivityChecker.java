/*
 * Checks up to 100 running tasks and returns true as soon as one has a top or base activity whose
 * class name ends with "." plus the given simple name.
 */
package cn.com.dalviro.bbs.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class ActivityChecker {
    /** 当前任务栈中是否有名为 activityName（简单类名）的 Activity */
    public static boolean isActivityAlive(Context context, String activityName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (isNamed(task.topActivity, activityName) || isNamed(task.baseActivity, activityName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNamed(ComponentName component, String activityName) {
        // Matching on "." plus the name stops partial hits: "MainActivity" does not match
        // "a.b.OldMainActivity".
        return component != null && component.getClassName().endsWith("." + activityName);
    }
}
