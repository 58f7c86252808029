// Stand-in for versionchecklib's AVersionService (com.allenliu.versionchecklib.core; ProGuard names as the callers use them): the service that checks the version and opens the update dialog.
package com.allenliu.versionchecklib.core;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class AVersionService extends Service {

    /** versionParams */
    protected VersionParams b_3;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** onResponses: the version request's answer. */
    public abstract void a(AVersionService service, String response);

    /** showVersionDialog: opens the dialog activity, which offers the download of downloadUrl. */
    public void a(String downloadUrl, String title, String updateMsg, Bundle paramBundle) {
        b_3.downloadUrl = downloadUrl;
        b_3.title = title;
        b_3.updateMsg = updateMsg;
        b_3.paramBundle = paramBundle;
        Intent intent = new Intent(this, b_3.customDownloadActivityClass);
        intent.putExtra(VersionDialogActivity.VERSION_PARAMS_KEY, b_3);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        stopSelf();
    }
}
