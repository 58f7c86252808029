/*
 * Logs the current user into the IM SDK from a background job: onHandleWork checks for a stored
 * app login, fetchImLoginInfo asks the server for IM credentials with a blocking call, and loginIm
 * hands them to TUIKit. A server code of 0 leads to login, 10 opens the token-timeout dialog, and
 * other codes or an IOException only end the job. On a successful login it enables offline push
 * and installs the message listener that feeds every new message to MessageHandler. The failCount
 * extra set by the caller decides whether a failure shows a toast and whether a success records a
 * relogin in PrefsStore.
 */
package cn.com.dalviro.bbs.ui.im.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.DaggerApplicationComponent;
import cn.com.dalviro.bbs.base.di.module.ApplicationModule;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.IMLoginData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.im.OkHttpHolder;
import cn.com.dalviro.bbs.ui.im.message.MessageHandler;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.ToastUtil;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class IMLoginService extends JobIntentService {
    private static final String TAG = IMLoginService.class.getSimpleName();
    private String userId = "";
    /**
     * Package-private so the members injector in this package can assign them; both are null until
     * onCreate has run the injection.
     */
    DataRepository appDataSource;
    PrefsStore userCenter;
    OkHttpHolder imManager = OkHttpHolder.getInstance();
    private int failCount;
    /**
     * Static so that it survives between service instances and the previous login's listener can
     * be found and removed.
     */
    private static TIMMessageListener messageListener;


    public static void startWork(Context context, Intent work) {
        // Every caller shares this one job id, so all login work for this service runs through the
        // same queue.
        enqueueWork(context, IMLoginService.class, 102567, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before onHandleWork, since that method reads userCenter straight
        // away.
        DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(getApplication()))
                .build().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy---------------------");
    }

    @Override
    protected void onHandleWork(Intent intent) {
        timber.log.Timber.d("onHandleWork===============");
        LoginData loginData = userCenter.getLoginData();
        boolean isInit = intent.getBooleanExtra("init", false);
        // Absent extras give 0; ChatFragment sends 2 when the chat layout reports its login error.
        failCount = intent.getIntExtra("failCount", 0);
        if (loginData != null) {
            fetchImLoginInfo();
        } else {
            timber.log.Timber.d("用户未登录===========");
        }

    }

    /**
     * execute() blocks the calling thread, which is allowed here because onHandleWork runs on the
     * job's background thread.
     */
    public void fetchImLoginInfo() {
        PrefsStore prefs = userCenter;
        ArrayMap<String, Object> obj = new ArrayMap<>();
        obj.put("identifier", prefs.getUserId());
        obj.put("imExpireTime", "3650");
        Call<BaseData> imLoginData = appDataSource.fetchPage(obj);
        try {
            BaseData data = (BaseData) imLoginData.execute().body();
            Gson gson = new Gson();
            if (data != null && data.code == 0) {
                // data.data comes back as a generic object, so it is written back to JSON and
                // parsed again to obtain a typed IMLoginData.
                IMLoginData www = gson.fromJson(gson.toJson(data.data),
                        IMLoginData.class);
                loginIm(www.userId, www.usesiger);

            } else if (data != null && data.code == 10) {
                // The service has no activity task of its own, so NEW_TASK is required to start an
                // activity from this context.
                startActivity(new Intent(this, TokenTimeOutDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (data != null && data.code == 1) {

            }
        } catch (IOException e) {
            Log.e(TAG, "fetchImLoginInfo failed", e);
        }
    }

    public void loginIm(String userId, String userSig) {
        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                Log.v(TAG, "登录失败=================" + errCode + errMsg);
                // The toast appears only on the second-attempt path; failures from a normal start
                // are only logged.
                if (failCount == 2) {
                    ToastUtil.show(IMLoginService.this, "好友消息登录不成功，请您尝试退出账号重新登录", Toast.LENGTH_SHORT);

                }
            }

            @Override
            public void onSuccess(Object data) {
                Log.v(TAG, "登录成功=================");
                // Records that a relogin started because of a chat login error has worked.
                if (failCount == 2) {
                    userCenter.toggleImReloginSuccess();
                }

                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                    @Override
                    public void handleNotification(TIMOfflinePushNotification timOfflinePushNotification) {
                        Log.d("MyApplication", "recv offline push");
                    }

                });
                // The listener of the previous login is replaced, so listeners do not stack.
                TIMManager.getInstance().removeMessageListener(messageListener);
                TIMManager.getInstance().addMessageListener(messageListener = new TIMMessageListener() {
                    @Override
                    public boolean onNewMessages(List<TIMMessage> list) {
                        timber.log.Timber.d("onNewMessages.............");
                        for (TIMMessage msg:list){
                            MessageHandler.handleMessage(msg,IMLoginService.this,userCenter);
                        }
                        // Every message in the list is passed to MessageHandler before this
                        // returns.
                        return false;
                    }
                });
            }
        });
    }


}
