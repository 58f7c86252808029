/*
 * Shows a launch screen that, after a fixed two-second wait, either moves on to the guide or home
 * screen or shows a splash ad with a five-second skip countdown. initViews starts the two-second
 * timer on the main thread and loads the ad description on a background thread. The ad image comes
 * from a local cache when its material value matches the last saved ad, and otherwise from a
 * download whose ad record and image are then persisted. The timer and the loaders share adResult,
 * adBitmap and isAdShown, so whichever of the timer or the image arrives last puts the ad on
 * screen. Tapping the ad opens a browser page above home, while the skip label or an expired
 * countdown goes to the next page.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.BaseActivity;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.ADResult;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.splash.GuideActivity;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.com.dalviro.bbs.util.AdImageStore;
import cn.com.dalviro.bbs.util.TaskExecutor;
import cn.com.dalviro.bbs.util.UiUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import android.support.v4.app.ActivityCompat;

import timber.log.Timber;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ImageView adImageView;
    /**
     * Decoded ad image, set by a background thread from the cache or the download and read by the
     * timer; it is recycled in onDestroy.
     */
    private Bitmap adBitmap;

    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_splash_ad;
    }

    /**
     * Read once from PrefsStore.isFirst in initViews; it decides whether goToNextPage opens the
     * guide or home.
     */
    private boolean showGuide;
    private TextView skipText;
    private ImageView splashImage;
    /**
     * Stays null until an ad is actually shown, which is why both click handlers check it before
     * cancelling.
     */
    private SkipCountdown skipCountdown;

    @Override
    public void initViews() {
        // Must run before the background task starts, because loadAdData and downloadAdImage use
        // apiService and appPrefs, which this class never assigns itself.
        getAppComponent().inject(this);
        saveVersionInfo();
        showGuide = new PrefsStore(this).isFirst();
        adImageView = findViewById(R.id.splash_imageView_two);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops pending ticks so the countdown cannot reach zero and call goToNextPage
                // after the ad page has been opened.
                if (skipCountdown != null) {
                    skipCountdown.cancel();
                }
                onAdClick();
            }
        });
        splashImage = findViewById(R.id.splash_imageView);
        skipText = findViewById(R.id.splash_text);
        // Notched screens get a 50dp top margin for the skip label, other screens 30dp, so the
        // label stays clear of the status area.
        if (ImmersionBar.hasNotchScreen(this)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
            layoutParams.topMargin = UiUtils.dpToPx(50);
            skipText.setLayoutParams(layoutParams);
            skipText.invalidate();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
            layoutParams.topMargin = UiUtils.dpToPx(30);
            skipText.setLayoutParams(layoutParams);
            skipText.invalidate();
        }
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipCountdown != null) {
                    skipCountdown.cancel();
                }
                goToNextPage();
            }
        });
        // The timer is posted before the background load, so the two-second wait runs whether the
        // network is fast, slow or down.
        showAdDelayed();
        // Runs off the main thread because loadAdData makes a blocking Retrofit execute call.
        threadPool.executor().execute(new Runnable() {
            @Override
            public void run() {
                loadAdData();
            }
        });
    }

    /**
     * Written by the background loader and read by the timer and by onAdClick; while it is null,
     * the timer leaves the splash.
     */
    private ADResult adResult;

    /**
     * Set to true only by the two-second timer; showAdBitmap does nothing until then, so an image
     * that loads early is left for the timer to show.
     */
    private boolean isAdShown = false;

    // 显示广告
    private void showAdDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Timber.d("两秒到了================");
                Timber.d("isShow================" + isAdShown + (adBitmap != null));
                isAdShown = true;
                // Leaves without an ad when the load has not produced one within two seconds, for
                // example after a network error or a slow response.
                if (adResult == null || TextUtils.isEmpty(adResult.adMaterialValue)) {
                    goToNextPage();
                    return;
                }
                // With no image yet, nothing happens here; a later download or cache read shows it
                // through showAdBitmap, because isAdShown is now true.
                if (adBitmap != null) {
                    adImageView.setVisibility(View.VISIBLE);
                    adImageView.setImageBitmap(adBitmap);
                    // Five seconds in one-second steps: the label counts 5, 4, 3, 2, 1, and the
                    // sixth tick, at zero, moves on.
                    skipCountdown = new SkipCountdown(5000L, 1000L);
                    skipCountdown.start2();
                    skipText.setVisibility(View.VISIBLE);
                    //渐变显示广告
                    ObjectAnimator.ofFloat(adImageView, "alpha", 0.0f, 1.0f).start();
                }
            }
        }, 2000);
    }

    /**
     * 更新版本信息
     */
    private void saveVersionInfo() {
        // Stores this package's versionName and versionCode in PrefsStore on every launch; a
        // lookup failure is only printed.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            PrefsStore prefsStore = new PrefsStore(this);
            prefsStore.setVersion(version);
            prefsStore.setVersionCode(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The guide takes precedence for first launches. Home is opened with CLEAR_TOP so that an
     * existing home instance becomes the top of the stack. The splash always finishes itself, and
     * once it is finishing, a late ad's countdown or failed download opens nothing a second time.
     */
    private void goToNextPage() {
        if (isFinishing()) {
            return;
        }
        if (showGuide) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            Intent backIntent = new Intent(this, HomeActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(backIntent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is owned by this activity only, so it is released when the splash is
        // destroyed.
        if (adBitmap != null)
            adBitmap.recycle();
    }

    /**
     * Package-visible fields with no assignment in this class; they must be set before loadAdData
     * runs.
     */
    DataRepository apiService;
    PrefsStore appPrefs;
    /**
     * Runs both loadAdData and the image download off the main thread.
     */
    TaskExecutor threadPool = new TaskExecutor();

    /**
     * Does nothing while no ad record has been loaded; otherwise it reports the click and opens
     * the ad's page.
     */
    public void onAdClick() {
        if (adResult != null) {
            Intent intent = new Intent();
            intent.putExtra("adId", adResult.adId);
            AdClickService.startAdClick(this, intent);
            Map<String, String> map = new HashMap<>();
            map.put("广告ID", adResult.adId);
            MobclickAgent.onEvent(this, "启动页 - 点击进入广告页", map);
            Intent backIntent = new Intent(this, HomeActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String url = adResult.url;
            Timber.d("url--->" + url);
            Intent detailIntent = new Intent(this, BrowserActivity.class);
            // Adds a trailing "?" when the URL has no query part, so "/page" becomes "/page?"
            // while "/page?a=1" is kept as it is.
            url = !url.contains("?") ? url + "?" : url;
            detailIntent.putExtra("url", url);
            Intent[] intents = new Intent[]{backIntent, detailIntent};
            // Home goes on the bottom and the browser on top, so pressing back from the ad page
            // lands on home rather than the closed splash.
            ActivityCompat.startActivities(this, intents);
            ActivityCompat.finishAfterTransition(this);
        }
    }

    private void loadAdData() {
        // The last persisted ad is read before the request so its material value can be compared
        // with the new one.
        ADResult adResultLast = appPrefs.getAdResult();
        android.support.v4.util.ArrayMap<String, Object> map = new android.support.v4.util.ArrayMap<>();
        // Falls back to a fixed default city when no current city is stored.
        map.put("city", appPrefs.getCurrentCity() == null ? "北京市" : appPrefs.getCurrentCity().getName());
        final Call<BaseData> call = apiService.fetchCall(map);
        try {
            // execute blocks this thread; a null body or a nonzero code skips the ad entirely.
            BaseData baseData = (BaseData) call.execute().body();
            Gson gson = new Gson();
            if (baseData != null && baseData.code == 0) {
                // The untyped data object is turned back into JSON so the adIndex entry can be
                // found and parsed into a typed list.
                String json = gson.toJson(baseData.data);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.has("adIndex")) {
                        String key = "adIndex";
                        Type type = new TypeToken<List<ADResult>>() {
                        }.getType();
                        List<ADResult> ADResults = gson.fromJson(jsonObject.getString(key), type);
                        if (ADResults != null && ADResults.size() > 0) {
                            // Only the first ad in the list is used; an empty list leaves adResult
                            // null, and the timer then moves on.
                            adResult = ADResults.get(0);
                            adResult.isShow = "0";
                            if (adResult != null) {
                                String adMaterialValue = adResultLast != null ? adResultLast.adMaterialValue : "";
                                Timber.d("adResult.adMaterialValue--->" + adResult.adMaterialValue);
                                // The cached image is reused only when the material value matches
                                // the last saved ad and the value is empty or the saved image
                                // still loads. For example, "a.png" matching a stored "a.png" with
                                // a readable cache reuses it, while a new "b.png" triggers a
                                // download. An empty value matching an empty saved one shows
                                // nothing, and the timer then moves on.
                                if (adResult.adMaterialValue.equals(adMaterialValue) &&
                                        (adResult.adMaterialValue.isEmpty() || AdImageStore.loadBitmap(this, "adSplash") != null)) {
                                    if (adResult.adMaterialValue.equals(adMaterialValue)) {
                                        adBitmap = AdImageStore.loadBitmap(this, "adSplash");
                                        if (adBitmap != null)
                                            showAdBitmap(adBitmap);
                                    }
                                } else {
                                    downloadAdImage(adResult.adMaterialValue);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (baseData != null) {
                int code = baseData.code;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes the image on another pool thread with five-second connect and read
     * timeouts. Every outcome either shows the image or ends the splash on the main thread.
     */
    private void downloadAdImage(final String url) {
        threadPool.executor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL mMyURL = new URL(url);
                    conn = (HttpURLConnection) mMyURL.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setDoInput(true);
                    int responseCode = conn.getResponseCode();
                    Log.d(AdDownloadService.class.getSimpleName(), "responseCode:" + responseCode);
                    if (responseCode == 200) {
                        // Only a 200 response is decoded; every other code falls through to
                        // leaving the splash.
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        // The bitmap is shown before it is saved, so the user does not wait for
                        // disk I/O. An image that does not decode ends the splash.
                        adBitmap = bitmap;
                        if (adBitmap != null)
                            showAdBitmap(adBitmap);
                        else
                            runOnUiThread(SplashActivity.this::goToNextPage);
                        // The ad record is saved only after a successful response, so the next
                        // launch's cache comparison is made against a downloaded image.
                        appPrefs.setAdResult(new Gson().toJson(adResult));
                        boolean isSuccess = AdImageStore.saveBitmap(SplashActivity.this, bitmap, "adSplash");
                        Log.d(AdDownloadService.class.getSimpleName(), isSuccess ? "成功" : "失败");
                    } else {
                        Log.d(AdDownloadService.class.getSimpleName(), "图片请求失败！");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToNextPage();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Also catches URL parse failures, such as an empty material value that
                    // differs from the last saved one.
                    Log.d(AdDownloadService.class.getSimpleName(), "error--->" + e.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToNextPage();
                        }
                    });
                } finally {
                    // The connection is released whether the download succeeded, failed or threw.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Called from background threads, so the view work is moved onto the main thread, and it only
     * acts once the two-second wait has passed.
     */
    private void showAdBitmap(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdShown) {
                    adImageView.setVisibility(View.VISIBLE);
                    adImageView.setImageBitmap(bitmap);
                    skipCountdown = new SkipCountdown(5000, 1000);
                    skipCountdown.start2();
                    skipText.setVisibility(View.VISIBLE);
                    //渐变显示广告
                    ObjectAnimator.ofFloat(adImageView, "alpha", 0.0f, 1.0f).start();
                }
            }
        });
    }

    /**
     * Drives the skip label and the automatic exit with repeated posts to a Handler created on the
     * main thread, since instances are only built there.
     */
    private class SkipCountdown {
        // remainingMillis总时长，intervalMillis刷新间隔
        private SkipCountdown(long remainingMillis, long intervalMillis) {
            this.remainingMillis = remainingMillis;
            this.intervalMillis = intervalMillis;
        }

        private Handler handler = new Handler();
        private Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (remainingMillis <= 0) {
                    goToNextPage();
                } else {
                    // Integer division turns the remaining milliseconds into whole seconds for the
                    // label, for example 4000 becomes 4.
                    long seconds = (remainingMillis / 1000);
                    skipText.setText(Html.fromHtml("<i>" + "<small><font color=\"#c5c5c5\">跳过 </font></small>" + "</i>" + "<i><font color=\"#47a842\">" + seconds + "</font></i>"));
                    // The time is reduced after the label is drawn, so the first tick shows the
                    // full duration.
                    remainingMillis -= intervalMillis;
                    handler.postDelayed(this, intervalMillis);
                }
            }
        };

        private void start2() {
            // A zero delay still defers the first tick to the next message-loop pass rather than
            // running it inside the caller.
            handler.postDelayed(tickRunnable, 0);
        }

        private void cancel() {
            // Removes the pending tick; because each tick posts the next one, this stops the whole
            // chain.
            handler.removeCallbacks(tickRunnable);
        }

        private long remainingMillis;
        private long intervalMillis;
    }
}
