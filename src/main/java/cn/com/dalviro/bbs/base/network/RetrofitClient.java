/*
 * Builds the Retrofit instance behind ApiService: an OkHttp client plus Gson conversion and
 * RxJava2 call adapters. The client's interceptors add auth and tracking headers, record the
 * server's span id and, optionally, redirect WeChat requests. The interceptors read PrefsStore
 * afresh on every request, so a token or span id saved after the client is built is still picked
 * up. buildRetrofit builds a new client each time it is called. When the bbs.server.url system
 * property is set, it supplies both the base URL and the redirect target.
 */
package cn.com.dalviro.bbs.base.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.com.dalviro.bbs.base.data.PrefsStore;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import timber.log.Timber;

public class RetrofitClient {

    /**
     * Used only when the bbs.server.url system property is absent.
     */
    private static String BASE_URL = "https://api.example/web-server/";

    /**
     * Replaced on each buildRetrofit call; the interceptors capture context, not this field.
     */
    private OkHttpClient.Builder clientBuilder;
    private Context context;

    public RetrofitClient(Context context) {
        this.context = context;
    }

    public Retrofit buildRetrofit() {
        Timber.d("initRetrofit====");
        //定制OkHttp
        clientBuilder = new OkHttpClient.Builder();
        //创建日志拦截器
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//BODY打印请求和响应的头部信息 请求参数 响应参数等

        //超时时间
        clientBuilder.readTimeout(0, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(0, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        // header() replaces any same-named header already on the request. The token is "" when no
        // login data or token is stored, and UserSpanId carries whatever span id is currently
        // stored.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                PrefsStore prefsStore = new PrefsStore(context);
                Request request = chain.request().newBuilder()
                        .header("User-Agent", buildUserAgent())
                        .header("token", (prefsStore.getLoginData() != null && prefsStore.getLoginData().token != null) ? prefsStore.getLoginData().token : "")
                        .header("UserBehaviorBusinessTypeEnum", "")
                        .header("UserBehaviorBusinessId", "")
                        .header("ChannelTypeEnum", "android")
                        .header("UserSpanId", prefsStore.getSpanId())
                        .build();
                return chain.proceed(request);
            }
        });

        // Added after the header interceptor, so it runs after the outgoing request has been given
        // the stored span id.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                PrefsStore prefsStore = new PrefsStore(context);

                // The request is sent first; only then is the UserSpanId response header
                // inspected.
                Response response = chain.proceed(chain.request());
                String userSpanId = response.headers().get("UserSpanId");
                Timber.d("response--->" + response.headers().get("UserSpanId"));
                // The server's span id is adopted only while none is stored; once set, it is kept
                // until App.onCreate clears it at the next process start.
                if (TextUtils.isEmpty(prefsStore.getSpanId()) && !TextUtils.isEmpty(userSpanId))
                    prefsStore.setSpanId(userSpanId);
                return response;
            }
        });

        // 设置了 bbs.server.url 时，微信接口 (api.weixin.qq.com) 也发往该服务器
        final HttpUrl serverUrl = HttpUrl.parse(System.getProperty("bbs.server.url", ""));
        // parse returns null for the empty default or any unparsable value, so the redirect
        // interceptor is added only for a valid URL.
        if (serverUrl != null) {
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                // Only requests to api.weixin.qq.com are rewritten: scheme, host and port come
                // from the configured server, while the path and query are kept.
                if ("api.weixin.qq.com".equals(request.url().host())) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(serverUrl.scheme()).host(serverUrl.host()).port(serverUrl.port()).build()).build();
                }
                return chain.proceed(request);
            });
        }

        // Retrofit requires the base URL to end in "/", so a bbs.server.url value must too;
        // ApiService's relative paths are appended to it.
        return new Retrofit.Builder().baseUrl(System.getProperty("bbs.server.url", BASE_URL))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build();
    }

    public String buildUserAgent(){
        StringBuilder sb = new StringBuilder();
        String system=android.os.Build.VERSION.RELEASE;
        sb.append("Dalvik/2.1.0 (Linux; U; Android"); //标志头

        sb.append(system);

        sb.append("; "); //语言

        sb.append(Locale.getDefault().toString());

        //手机型号
        String mobile = Build.MODEL;
        if (!TextUtils.isEmpty(mobile)) {
            sb.append("; ");
            sb.append(mobile);
        }

        //版本
        String versionID = Build.ID;
        if (!TextUtils.isEmpty(versionID)) {
            sb.append("; Build/");
            sb.append(versionID);
        }

        sb.append(") ");

        return sb.toString();
    }
}
