/*
 * Checks for an app update from a started service. onStartCommand stores the intent's
 * VersionParams in b_3, deletes an older downloaded APK, then either passes four b_3 values
 * straight to a(...) or runs an HTTP check. callback sends a successful body to a(service, result)
 * on the main thread. Failures go to scheduleRetry, which reruns the check after b_3.j()
 * milliseconds. a(service, result) parses the JSON and, for a valid download URL, hands on the
 * URL, description and a force flag.
 */
package cn.com.dalviro.bbs.ui.update;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.VersionData;
import cn.com.dalviro.bbs.util.UrlValidator;

import com.allenliu.versionchecklib.core.AVersionService;
import com.allenliu.versionchecklib.core.VersionParams;
import com.allenliu.versionchecklib.core.b;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class VersionService extends AVersionService {

  private boolean showToast = false;

  @Override public  int  onStartCommand(Intent intent, int flags, int startId) {

    // A null intent does nothing and leaves b_3 and showToast as they were. The return value is
    // the same either way.
    if (intent != null) {
      // b_3 is read by deleteOldApk and by every later request step, so it must be set before
      // them.
      b_3 = intent.getParcelableExtra("VERSION_PARAMS_KEY");
      showToast = intent.getBooleanExtra("isShowToast", false);
      deleteOldApk();
      if (b_3.p()) {

        a(
            b_3.d(),
             b_3.c(),
            b_3.e(),
            b_3.f()
        );
      } else {
        startCheck();
      }
    }
    return START_STICKY_COMPATIBILITY;
  }

  private void startCheck() {
    requestVersion();
  }



  private void requestVersion() {
    OkHttpClient client = buildHttpClient();

    HttpRequestMethod method = b_3.k();
    Request request = null;
    switch (method) {
      case GET:
        request = com.allenliu.versionchecklib.core.http.a_2.a(b_3).build();
        break;
      case POST:
        request = com.allenliu.versionchecklib.core.http.a_2.b(b_3).build();
        break;
      case POSTJSON:
        request = buildPostJsonRequest(b_3).build();
        break;
    }
    client.newCall(request).enqueue(callback);
  }

  /**
   * Sends Gson's JSON of params.l() as a UTF-8 JSON body to the URL from params.g(), adding any
   * headers that params carries.
   */
  public static Request.Builder buildPostJsonRequest(VersionParams params) {
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
        new Gson().toJson(params.l()));
    Request.Builder builder = new Request.Builder();
    addHeaders(builder, params).post(requestBody).url(params.g());
    return builder;
  }

  Callback callback = new Callback() {
    @Override public void onFailure(Call call, IOException e) {
      VersionService.this.scheduleRetry();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

      if (response.isSuccessful()) {
        // The body is read here on OkHttp's worker thread. string() consumes and closes it, so
        // only the text is posted to the main looper.
        String result = response.body().string();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override public void run() {
            VersionService.this.a( VersionService.this, result);
          }
        });
      } else {
        // An error body that is never read is closed here to release the connection, then handled
        // like a network failure.
        response.close();
        VersionService.this.scheduleRetry();
      }
    }
  };

  /**
   * A delay of 0 or less ends retrying. A positive delay reruns the whole check after that many
   * ms, and it repeats for as long as requests keep failing.
   */
  private void scheduleRetry() {
    long delay = b_3.j();
    if (delay > 0) {
      com.allenliu.versionchecklib.b.a_2.a("请求版本接口失败，下次请求将在" + delay + "ms后开始");
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override public void run() {
          startCheck();
        }
      }, delay);
    }
  }


  /**
   * The path is b_3.h() plus the download file-name resource formatted with this package name. The
   * file is deleted only when b.a returns false, and any delete error is ignored.
   */
  private void deleteOldApk() {
    String path = b_3.h()+getApplicationContext().getString(R.string.versionchecklib_download_apkname,
        getApplicationContext().getPackageName());
    if (!b.a( getApplicationContext(), path)){
      try {
        com.allenliu.versionchecklib.b.a_2.a("删除本地apk");
        new File(path).delete();
      }catch (Exception e){

      }
    }
  }

  /**
   * Parses in two steps: first the envelope as BaseData, then its data, turned back into JSON and
   * read as VersionData. A code other than 0, a blank result or a parse error ends with no UI. A
   * blank or invalid URL counts as up to date and shows a toast only when showToast is true.
   */
  @Override
  public void a(AVersionService service, String result) {
    PrefsStore prefsStore = new PrefsStore(this);

    if (!TextUtils.isEmpty(result)) {
      try {
        Gson gson = new Gson();
        BaseData baseData = gson.fromJson(result, BaseData.class);
        if (baseData.code == 0) {
          VersionData versionData = gson.fromJson(gson.toJson(baseData.data), VersionData.class);

          if (TextUtils.isEmpty(versionData.versionDownloadUrl) || !UrlValidator.isValid(versionData.versionDownloadUrl)) {
            if(showToast){
              Toast.makeText(this, "已是最新版本", Toast.LENGTH_LONG).show();
            }
          } else {
            timber.log.Timber.d("dialog.show==============");
            Bundle pBundle = new Bundle();
            // versionTag "4" marks a forced update; a null versionTag means no forced update.
            pBundle.putBoolean("isForce", "4".equals(versionData.versionTag));
            service.a(versionData.versionDownloadUrl, "检测到新版本",
              versionData.versionDesc, pBundle);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      timber.log.Timber.d("VersionService : %s", result);
    }
  }


  /**
   * Copies each entry of versionParams.i() onto the builder and logs it; a null map adds nothing.
   * The type parameter hands back the caller's own builder type for chaining.
   */
  private static <T extends Request.Builder> T addHeaders(T builder, VersionParams versionParams) {
    //添加请求头部
    HttpHeaders headers = versionParams.i();
    if (headers != null) {
      com.allenliu.versionchecklib.b.a_2.a( "header:");
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        com.allenliu.versionchecklib.b.a_2.a( key + "=" + value + "\n");
        builder.addHeader(key, value);
      }
    }
    return builder;
  }
  public OkHttpClient buildHttpClient() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    // In OkHttp a timeout of 0 means no limit, so only the connect step is capped, at 10 000 ms.
    builder.readTimeout(0, TimeUnit.MILLISECONDS);
    builder.writeTimeout(0, TimeUnit.MILLISECONDS);
    builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
    builder.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Interceptor.Chain chain) throws IOException {
        // Every request gets this User-Agent header added here; OkHttp adds Accept-Encoding itself.
        Request request = chain.request().newBuilder()
            .addHeader("User-Agent", buildUserAgent())
            .build();
        return chain.proceed(request);
      }
    });
    return builder.build();
  }

  /**
   * Example: release 9, locale en_US, model X1 and build ID AB12 give "Dalvik/2.1.0 (Linux; U;
   * Android9; en_US; X1; Build/AB12) ". An empty model or ID drops its part.
   */
  private String buildUserAgent() {
    StringBuilder result = new StringBuilder(64);
    result.append("Dalvik/2.1.0 (Linux; U; Android");
    result.append(Build.VERSION.RELEASE);
    result.append("; ");
    result.append(Locale.getDefault().toString());

    String model = Build.MODEL;
    if (!TextUtils.isEmpty(model)) {
      result.append("; ");
      result.append(model);
    }
    String id = Build.ID;
    if (!TextUtils.isEmpty(id)) {
      result.append("; Build/");
      result.append(id);
    }
    result.append(") ");
    return result.toString();
  }
}
