// Stand-in for versionchecklib's VersionDialogActivity (com.allenliu.versionchecklib.core; ProGuard names as the callers use them): the update dialog and the APK download over OkHttp.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.com.dalviro.bbs.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VersionDialogActivity extends Activity {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    private VersionParams versionParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionParams = getIntent().getParcelableExtra(VERSION_PARAMS_KEY);
        if (versionParams == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(versionParams.c())
                .setMessage(versionParams.e())
                .setPositiveButton(R.string.versionchecklib_confirm, (d, w) -> download())
                .setNegativeButton(R.string.versionchecklib_cancel, (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }

    private void download() {
        final File apk = new File(versionParams.h() + getString(R.string.versionchecklib_download_apkname, getPackageName()));
        if (!versionParams.forceRedownload && b.a(this, apk.getPath())) {
            a(apk);
            return;
        }
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage(getString(R.string.versionchecklib_downloading));
        progress.setCancelable(false);
        progress.show();
        new OkHttpClient().newCall(new Request.Builder().url(versionParams.d()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> done(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File result = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        apk.getParentFile().mkdirs();
                        long total = body.contentLength();
                        long read = 0;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                read += n;
                                final int percent = total > 0 ? (int) (read * 100 / total) : 0;
                                handler.post(() -> progress.setProgress(percent));
                            }
                        }
                        result = apk;
                    }
                } catch (IOException e) {
                    logFailure(e);
                }
                final File file = result;
                handler.post(() -> done(file));
            }
        });
    }

    private void done(File file) {
        if (progress != null) {
            progress.dismiss();
        }
        if (file == null) {
            a();
        } else {
            a(file);
        }
    }

    private static void logFailure(IOException e) {
        com.allenliu.versionchecklib.b.a_2.a("download failed: " + e);
    }

    /** onCheckerDownloadFail */
    public void a() {
        Toast.makeText(this, R.string.versionchecklib_download_fail, Toast.LENGTH_SHORT).show();
        finish();
    }

    /** onCheckerDownloadSuccess */
    public void a(File file) {
        finish();
    }

    /** getVersionParamBundle */
    public Bundle b() {
        return versionParams == null ? null : versionParams.f();
    }
}
