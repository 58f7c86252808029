package cn.com.dalviro.bbs.ui.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalkWebTest {
    @BeforeClass
    public static void servers() throws Exception { TestServers.start(); }

    static void bg(Runnable r) throws Exception { Thread t = new Thread(r); t.start(); t.join(); }

    static void print(View root, String name) {
        List<String> t = new ArrayList<>();
        collect(root, t);
        System.out.println("== " + name + ": " + t);
    }
    static void collect(View v, List<String> t) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t);
    }

    static void idle() throws Exception { for (int k = 0; k < 10; k++) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idle(); } }

    @Test
    public void walk() throws Exception {
        cn.com.dalviro.bbs.ui.login.LoginSteps.signIn("13800000001", "123456");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "https://portal.example/user/myOrder?").putExtra("title", "我的订单").putExtra("isshow", true);
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, i).setup().get();
        X5WebView web = a.findViewById(R.id.x5WebView);
        ShadowWebView sw = shadowOf(web);
        System.out.println("loaded: " + sw.getLastLoadedUrl() + " getUrl=" + web.getUrl());
        print(a.getWindow().getDecorView(), "browser");
        BrowserActivity.JsBridge js = (BrowserActivity.JsBridge) sw.getJavascriptInterface("JS_ANDROID");
        bg(() -> js.share("{\"id\":\"m1\",\"type\":\"30\"}"));
        TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        print(d.getWindow().getDecorView(), "dialog");
        d.findViewById(R.id.ll_share_wechat).performClick();
        idle();
        Thread.sleep(300);
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        bg(js::BCHZ_GET_USERINFO);
        idle();
        System.out.println("loaded: " + sw.getLastLoadedUrl());
        bg(() -> js.jsAndroidMap("{\"venueLocationLong\":\"116.4\",\"venueLocationLat\":\"39.9\",\"title\":\"会场\"}"));
        idle();
        Dialog m = ShadowDialog.getLatestDialog();
        print(m.getWindow().getDecorView(), "map");
        m.findViewById(R.id.dialog_mapnavi_baidu).performClick();
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "after baidu");
        bg(() -> js.jsAndroidPay("{\"orderId\":\"T0001\",\"totalAmount\":\"200.00\",\"productName\":\"票\",\"payType\":\"aliPay\"}"));
        Thread.sleep(500);
        idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        String base = System.getProperty("bbs.server.url");
        bg(() -> js.imgDownload(base + "img/food1.png"));
        idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest pr = shadowOf(a).getLastRequestedPermission();
        System.out.println("perm: " + java.util.Arrays.toString(pr.requestedPermissions) + " " + pr.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(pr.requestedPermissions);
        a.onRequestPermissionsResult(pr.requestCode, pr.requestedPermissions, new int[pr.requestedPermissions.length]);
        for (int k = 0; k < 20; k++) idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        android.webkit.WebResourceRequest req = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("tel:13800000001"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        System.out.println("override: " + sw.getWebViewClient().shouldOverrideUrlLoading(web, req));
        pr = shadowOf(a).getLastRequestedPermission();
        System.out.println("perm: " + java.util.Arrays.toString(pr.requestedPermissions) + " " + pr.requestCode);
        a.onRequestPermissionsResult(pr.requestCode, pr.requestedPermissions, new int[pr.requestedPermissions.length]);
        idle();
        Dialog call = ShadowDialog.getLatestDialog();
        print(call.getWindow().getDecorView(), "call");
        call.findViewById(R.id.dialog_call_phone_call).performClick();
        System.out.println("next: " + shadowOf(a).getNextStartedActivity());
        final android.net.Uri[][] got = new android.net.Uri[1][];
        sw.getWebChromeClient().onShowFileChooser(web, v -> got[0] = v, null);
        pr = shadowOf(a).getLastRequestedPermission();
        System.out.println("perm: " + java.util.Arrays.toString(pr.requestedPermissions) + " " + pr.requestCode);
        a.onRequestPermissionsResult(pr.requestCode, pr.requestedPermissions, new int[pr.requestedPermissions.length]);
        org.robolectric.shadows.ShadowActivity.IntentForResult ifr = shadowOf(a).getNextStartedActivityForResult();
        System.out.println("chooser: " + ifr.intent + " extra " + ifr.intent.getParcelableExtra(Intent.EXTRA_INTENT) + " " + java.util.Arrays.toString(ifr.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)));
        shadowOf(a).receiveResult(ifr.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
        System.out.println("got: " + java.util.Arrays.toString(got[0]));
        bg(js::jsAndroidLogin);
        idle();
        System.out.println("next: " + shadowOf(a).getNextStartedActivity());
        bg(js::jsAndroidBackPrePage);
        idle();
        System.out.println("finishing: " + a.isFinishing());
    }
}
