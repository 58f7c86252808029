/*
 * Extends a library dialog activity and overrides two of its hooks. The no-argument one calls
 * setForceUpdate(false), defers to the parent, then logs. The File one obtains the notification
 * service and a builder, and shows a short toast when it gets a file.
 */
package cn.com.dalviro.bbs.ui.update;

import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.allenliu.versionchecklib.core.VersionDialogActivity;

import java.io.File;

import timber.log.Timber;

public class UpdateActivity extends VersionDialogActivity {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    private void setForceUpdate(boolean isForceUpdate) {
    }

    @Override
    public void a() {
        setForceUpdate(false);
        super.a();
        Timber.d("onCheckerDownloadFail");
    }
    @Override
    public void a(File file) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this);
        // A null file shows no toast, though the notification fields are still set.
        if (file != null) {
            Toast.makeText(this, "下载成功", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (b().getBoolean("isForce")) {
        }
    }
}
