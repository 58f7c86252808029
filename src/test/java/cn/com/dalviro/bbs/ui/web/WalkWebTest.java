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
import cn.com.dalviro.bbs.ui.scan.WalkScanTest;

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
        WalkScanTest.signIn();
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
        bg(js::jsAndroidLogin);
        idle();
        System.out.println("next: " + shadowOf(a).getNextStartedActivity());
        bg(js::jsAndroidBackPrePage);
        idle();
        System.out.println("finishing: " + a.isFinishing());
    }
}
