/*
 * Sets up the process-wide SDKs when the application starts and exposes a lazily built
 * dependency-injection component. attachBaseContext installs MultiDex before onCreate runs.
 * onCreate then initialises sharing, the X5 web core (only when it is not already initialised),
 * location and image picking. In the main process only, it also initialises the IM kit, registers
 * its global event listener and starts a login service. Push, analytics and a MIUI-only reflection
 * step follow. The stored span id is reset last, so the network layer can pick up a new one from
 * the first server response.
 */
package cn.com.dalviro.bbs.base.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.base.di.component.AppComponent;
import cn.com.dalviro.bbs.base.di.component.DaggerApplicationComponent;
import cn.com.dalviro.bbs.base.di.module.ApplicationModule;
import cn.com.dalviro.bbs.ui.im.ImConfigBuilder;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.util.LocationManager;
import cn.jpush.android.api.JPushInterface;

import com.gyf.barlibrary.OSUtils;
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.mob.MobSDK;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import timber.log.Timber;

public class App extends Application {

    /**
     * Built on the first getComponent call and then reused for the life of the process.
     */
    AppComponent component;

    @Override
	public void onCreate() {
        super.onCreate();
        //shareSdk  初始化
        MobSDK.init(this);
        // Skipping this when the core is already initialised avoids a second initX5Environment
        // call in the same process.
        if (!QbSdk.isTbsCoreInited()) {
            initX5();
        }
        LocationManager.init(this);
        RxPaparazzo.register(this)
                .a("BCJTImage");//添加一个自定义的文件保存目录

        Timber.d("onCreate============");
        // The IM kit, its listener and the login service are set up only in the main process, so
        // any other process of this app skips them.
        if (SessionWrapper.isMainProcess(getApplicationContext())){
            QLog.i("applicaiton","qlog");
            Timber.d("im init============");
            // Must run before initImEventListener, which registers nothing while TUIKit has no
            // configs; the numeric argument is passed through unchanged.
            TUIKit.init(this, 1400237936, new ImConfigBuilder().build());
            Timber.d("im init success============");
            //添加im消息监听
            initImEventListener();
            // Started with an empty Intent, so the service receives no extras from here.
            IMLoginService.startWork(this, new Intent());
        }

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        UMConfigure.init(this,1,"");
        // The hidden-API warning reflection runs only on MIUI devices.
        if ( OSUtils.isMIUI()){
            Timber.d("MIUI=======================");
            disableHiddenApiWarning();
        }

        // Clears the span id on each process start. RetrofitClient's response interceptor stores a
        // server-sent UserSpanId only while the stored value is empty, so this lets the first
        // response of the new process set it.
        new PrefsStore(this).setSpanId("");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes from secondary dex files can be
        // loaded by everything onCreate touches.
        MultiDex.install(this);
    }

    /**
     * Lazily creates the component with an ApplicationModule holding this Application; later calls
     * return the same instance.
     */
    public AppComponent getComponent() {
        if (component == null) {
            component = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }

        return component;
    }

    private void initX5() {

        // Only the view-init result is acted on: true means the X5 core loaded, false means the
        // system WebView is used; onCoreInitFinished does nothing.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }
            @Override
            public void onViewInitFinished(boolean b) {
                if (b) {
                    Timber.d("x5web 加载成功");
                } else {
                    Timber.d("系统webView ...");
                }
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 添加im消息监听
     * app初始化位置注册全局唯一的监听器
     * 在onForceOffline中可以做强制下线逻辑
     * 比如：显示强制登出提示框
     */
    private void initImEventListener() {
        // getConfigs is non-null only after TUIKit.init, so calling this earlier registers no
        // listener.
        if (TUIKit.getConfigs() != null) {
            TUIKit.setIMEventListener(new IMEventListener() {
                @Override
                public void onForceOffline() {
                    // 被踢下线
                    Timber.d("onForceOffline=============");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // Application context rather than from an Activity.
                    startActivity(new Intent(getApplicationContext(), TokenTimeOutDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            });
        }
    }
    /**
     * Uses reflection in two independent try blocks, so a failure in the first is printed and the
     * second still runs; neither failure reaches the caller.
     */
    private void disableHiddenApiWarning() {
        try {
            // Makes the String constructor of PackageParser$Package accessible; the constructor
            // object is not kept.
            Class.forName("android.content.pm.PackageParser$Package")
                    .getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // reflect method failed
        }
        // Clear hiddenapi warning
        try {
            // Fetches the current ActivityThread through its static currentActivityThread method
            // (invoked with a null receiver because it is static), then sets that instance's
            // mHiddenApiWarningShown flag to true so the warning counts as already shown.
            Class vmRuntimeClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = vmRuntimeClass.getDeclaredMethod(
                    "currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            Field declaredField = vmRuntimeClass.getDeclaredField("mHiddenApiWarningShown");
            declaredField.setAccessible(true);
            declaredField.setBoolean(currentActivityThread, true);
        } catch (Exception ex) {
            ex.printStackTrace();
            // reflect method failed
        }
    }

}
