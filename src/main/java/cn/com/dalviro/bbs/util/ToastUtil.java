/*
 * Shows a toast through the application context, so the toast does not keep a reference to an
 * Activity.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }
}
