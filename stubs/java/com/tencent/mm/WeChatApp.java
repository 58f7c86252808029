// Stand-in for the WeChat app on the sign-in path: builds the reply WeChat sends to the app's WXEntryActivity after a SendAuth request.
package com.tencent.mm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeChatApp {
    private static final String PACKAGE = "com.tencent.mm";

    /** The reply to a SendAuth request; on ERR_OK it carries the auth code named by the system property bbs.wx.code. */
    public static Intent authResponse(Context context, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            resp.code = System.getProperty("bbs.wx.code", "wx-code-bound");
            resp.state = "wechat_sdk_xb_live_state";
        }
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, PACKAGE));
    }
}
