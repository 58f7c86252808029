/*
 * Reports an ad click in the background. Callers enqueue work with startAdClick and an intent
 * carrying "adId", and onCreate injects the repository and prefs before any work runs.
 * onHandleWork sends the user id and ad id through fetchCategoryCall asynchronously and handles
 * the reply in a callback. Of the response codes, only 10 acts: it opens
 * TokenTimeOutDialogActivity. Codes 0 and 1 do nothing, and a network failure is only logged.
 */
package cn.com.dalviro.bbs.ui.splash.adv;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.DaggerApplicationComponent;
import cn.com.dalviro.bbs.base.di.module.ApplicationModule;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class AdClickService extends JobIntentService {

    DataRepository dataRepository;
    PrefsStore prefs;

    public static void startAdClick(Context context, Intent intent) {
        // 102577 is the job id. JobIntentService expects every enqueueWork call for the same
        // service class to use the same id.
        enqueueWork(context, AdClickService.class, 102577, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Injection fills dataRepository and prefs; onHandleWork uses both, so it must run before
        // any work is handled.
        DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(getApplication())).build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("adclickservice", "onDestroy---------------------");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Timber.d("onHandleWork===============");


        // If the intent has no "adId" extra, this is null and is sent as is.
        String adId = intent.getStringExtra("adId");
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();

        params.put("userId", prefs.getUserId());
        params.put("adId", adId);
        // enqueue returns at once, so onHandleWork can finish before the reply arrives. Retrofit
        // on Android delivers the callback later on the main thread.
        Call<BaseData> fetchCall = dataRepository.fetchCategoryCall(params);
        fetchCall.enqueue(new Callback<BaseData>() {

            @Override
            public void onResponse(Call<BaseData> call, Response<BaseData> response) {

                BaseData result = response.body();
                if (result != null) {

                    // A null body skips every branch. Codes 0 and 1 take no action, and only 10
                    // leads to the login prompt.
                    if (result.code == 0) {

                    } else if (result != null && result.code == 10) {
                        Intent toLogin = new Intent(AdClickService.this, TokenTimeOutDialogActivity.class);
                        // started from a service, so a new task is required
                        toLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(toLogin);
                    } else if (result != null && result.code == 1) {

                    }
                }


            }

            @Override
            public void onFailure(Call<BaseData> call, Throwable t) {

                // The click is not retried after a failure; only the message is logged.
                Timber.d("failure--->" + t.getMessage());
            }
        });



    }

}
