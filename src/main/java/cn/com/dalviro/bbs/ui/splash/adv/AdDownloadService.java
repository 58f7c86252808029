/*
 * Refreshes the splash ad. onHandleWork synchronously fetches ad data for the stored current city
 * and takes the first entry of the "adIndex" list. It saves that entry to prefs with isShow set to
 * "0". It starts an image download when the entry's adMaterialValue differs from the previously
 * stored ad's value, or when that value is non-empty and no "adSplash" bitmap is cached.
 * downloadImage runs on a separate executor thread, decodes the HTTP body into a bitmap and saves
 * it under "adSplash" through AdImageStore. The injection in onCreate must happen first, because
 * onHandleWork reads dataRepository.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.DaggerApplicationComponent;
import cn.com.dalviro.bbs.base.di.module.ApplicationModule;
import cn.com.dalviro.bbs.model.ADResult;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.util.AdImageStore;
import cn.com.dalviro.bbs.util.TaskExecutor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

public class AdDownloadService extends JobIntentService {

    DataRepository dataRepository;

    private String pendingUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();

        DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(getApplication())).build().inject(this);
    }


    private void downloadImage(final String url) {
        // A new TaskExecutor is made for each download. The work runs off the JobIntentService
        // thread, so onHandleWork can return before the image is saved.
        TaskExecutor taskExecutor = new TaskExecutor();
        taskExecutor.executor().execute(new Runnable() {
            @Override
            public void run() {


                HttpURLConnection conn = null;
                try {
                    URL myFileUrl = new URL(url);
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    // Five-second connect and read timeouts limit how long a slow server can hold
                    // the thread.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoInput(true);
                    int responseCode = conn.getResponseCode();
                    Log.d("AdDownloadService", "responseCode:" + responseCode);
                    // Only status 200 is decoded. Any other code, including a redirect, is logged
                    // and nothing is saved.
                    if (responseCode == 200) {

                        InputStream is = conn.getInputStream();
                        Bitmap bitmap;
                        try {
                            // decodeStream returns null for data it cannot decode, and that null
                            // is what gets passed to saveBitmap.
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            // Closing the stream in finally releases it even if decoding throws.
                            is.close();
                        }

                        boolean result = AdImageStore.saveBitmap(AdDownloadService.this, bitmap, "adSplash");
                        Log.d("AdDownloadService", result ? "成功" : "失败");
                    } else {
                        Log.d("AdDownloadService", "图片请求失败！");
                    }
                } catch (Exception e) {

                    // Any exception, from a bad URL to a timeout, is only logged. No retry is
                    // scheduled.
                    Log.d("AdDownloadService", e.toString());
                } finally {
                    // conn stays null if the URL or the connection could not be created, so
                    // disconnect runs only for an opened connection.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("AdDownloadService", "onDestroy---------------------");
    }

    @Override
    protected void onHandleWork(Intent intent) {

        Timber.d("onHandleWork===============");
        PrefsStore prefs = dataRepository.getPrefs();
        // The old ad is read before setAdResult overwrites it, so the comparison below sees the
        // previous material value.
        ADResult oldResult = prefs.getAdResult();
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        // When no current city is stored, an empty city name is sent.
        params.put("city", prefs.getCurrentCity() == null ? "" : prefs.getCurrentCity().getName());

        Call<BaseData> fetchCall = dataRepository.fetchCall(params);

        try {
            // execute() blocks, which works because onHandleWork runs on the service's background
            // thread.
            Response homeResult = fetchCall.execute();
            BaseData hr = (BaseData) homeResult.body();


            Gson gson = new Gson();
            if (hr != null && hr.code == 0) {

                // hr.data is converted back to JSON text so JSONObject can inspect it, whatever
                // type Gson gave it when parsing the response.
                String jsonResult = gson.toJson(hr.data);

                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    if (jsonObject.has("adIndex")) {
                        // getString on a JSON array returns its text, which Gson then parses into
                        // the list.
                        List<ADResult> adResult = gson.fromJson(jsonObject.getString("adIndex"),
                                new TypeToken<List<ADResult>>() {
                                }.getType());

                        if (adResult != null && adResult.size() > 0) {

                            // Only the first ad in the list is used; any others are ignored.
                            ADResult result = adResult.get(0);
                            result.isShow = "0";
                            // The new ad is stored before the download decision, so prefs hold it
                            // even if the image download later fails.
                            prefs.setAdResult(new Gson().toJson(result));

                            if (result != null) {

                                String oldAdMaterialValue = "";
                                if (oldResult != null) {
                                    oldAdMaterialValue = oldResult.adMaterialValue;
                                }

                                Timber.d("adResult.adMaterialValue--->" + result.adMaterialValue);

                                // Example: old value "a", new value "b" gives a download. Old "a",
                                // new "a" with no cached bitmap also downloads. Old "a", new "a"
                                // with a cached bitmap skips the download. An empty new value
                                // equal to an empty old one downloads nothing.
                                if (!result.adMaterialValue.equals(oldAdMaterialValue) || (!result.adMaterialValue.isEmpty() && AdImageStore.loadBitmap(this, "adSplash") == null)) {
                                    downloadImage(result.adMaterialValue);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A malformed data object is printed, and prefs keep the previous ad.
                    e.printStackTrace();
                }
            } else if (hr != null) {
                int repeatTime = hr.code;
            }

        } catch (IOException e) {
            // An IOException from execute() is only printed, and prefs keep the previous ad.
            e.printStackTrace();
        }


    }


}
