/*
 * Receives WeChat OpenSDK callbacks: IWXAPI parses each incoming intent and calls onReq or onResp
 * on this activity. onResp stores the last response, its error code and, for non-share responses,
 * the login code in static fields for other screens to read. Every callback then finishes the
 * activity.
 */
package cn.com.dalviro.bbs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.data.DataRepository;
import cn.com.dalviro.bbs.base.di.component.DaggerActivityComponent;
import cn.com.dalviro.bbs.base.di.module.ActivityModule;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String authCode;
    private IWXAPI wxApi;
    public static final String TAG = WXEntryActivity.class
            .getSimpleName();
    DataRepository apiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before WeChat handling so the injected fields are ready when callbacks
        // arrive.
        DaggerActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(((App) getApplication()).getComponent())
                .build()
                .inject(this);
        // A zero color is fully transparent, so the screen shows nothing while it handles the
        // intent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, which is then handled like the first one
        // in onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: ");
        // Incoming requests are only logged, and the activity then closes.
        this.finish();
    }

    /**
     * Static, so the result outlives this short-lived activity.
     */
    public static BaseResp lastResp = null;
    public static int lastErrCode = BaseResp.ErrCode.ERR_OK;
    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            Log.d(TAG, "onResp: " + resp.getType());
            lastResp = resp;
            // type 2 is a share result; any other response is read as a login result
            if (resp.getType() != 2) {
                // The cast assumes every non-share response is a SendAuth.Resp, and its code is
                // kept for the login flow.
                authCode = ((SendAuth.Resp) resp).code;
            }
        }
        lastErrCode = resp.errCode;
        // Every result closes the screen.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d(TAG, "onResp: 发送请求被拒绝");
                this.finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "onResp: 用户取消");
                this.finish();
                return;
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "onResp: 成功");
                this.finish();

                break;
            default:
                this.finish();
        }
    }


}
