/*
 * Exercises BrowserActivity, the in-app web screen, under Robolectric. It checks the URL loaded
 * with login and city parameters appended and the progress and error views. It also checks the
 * JS_ANDROID bridge methods a page calls for sharing, user info, sign-in, maps, payment, image
 * saving, closing, phone links and file choosing. Tests build the activity with open() or an
 * explicit intent, reach the bridge through bridge() and call it from a separate thread with
 * fromPage(). They then idle the main looper or wait on TestServers.idleUntil for the dialogs,
 * toasts and started intents that follow. Permission prompts are answered through grant(), and the
 * sharesdk.outcome property set by the share test is cleared after every test.
 */
package cn.com.dalviro.bbs.ui.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.login.LoginSteps;
import cn.com.dalviro.bbs.ui.login.SigInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Ends in '?', so the first appended parameter starts with '&' right after it, as the
     * startsWith check in the first test requires.
     */
    private static final String PAGE = "https://portal.example/user/myOrder?";

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @After
    public void outcome() {
        // Runs after every test, so a share outcome set in one test cannot carry over into the
        // next.
        System.clearProperty("sharesdk.outcome");
    }

    @Test
    public void opensPageWithTitleLoginAndCity() throws Exception {
        // Signing in first is what puts the user fields at the end of the loaded URL.
        LoginSteps.signIn("13800000001", "123456");
        BrowserActivity browser = open(PAGE);
        assertEquals("我的订单", ((TextView) browser.findViewById(R.id.title_text)).getText().toString());
        String token = LoginSteps.prefs().getLoginData().token;
        // The page URL is kept as given and parameters are appended to it. The part after
        // userspanid differs from run to run, so only the prefix and the suffix with the city and
        // signed-in user are compared.
        assertTrue(loaded(browser).startsWith(PAGE + "&deTfrom=app&apptype=android&userspanid="));
        assertTrue(loaded(browser).endsWith("&cityName=北京市&userId=u1001&token=" + token + "&userName=zhangsan&userTel=13800000001"));

        X5WebView web = browser.findViewById(R.id.x5WebView);
        View progress = browser.findViewById(R.id.x5WebView_indicator);
        // The chrome client is called directly: progress 5 must show the indicator and progress
        // 100 must hide it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 5);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        View error = browser.findViewById(R.id.error_layout);
        // An anonymous error with code -2 and a name-resolution description. A click on the error
        // view that then appears is expected to hide it again.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(PAGE), new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void otherHostsGetNoLoginAndPageTitleMayBeShown() throws Exception {
        LoginSteps.signIn("13800000001", "123456");
        // The host is not the portal host, so the URL must load exactly as given, with nothing
        // appended even though a user is signed in. isActiveTitle lets the page's own title
        // replace the title bar text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "https://partner.example/page?a=1").putExtra("isshow", true).putExtra("isActiveTitle", true);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("https://partner.example/page?a=1", loaded(browser));
        X5WebView web = browser.findViewById(R.id.x5WebView);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "合作页面");
        assertEquals("合作页面", ((TextView) browser.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void shareFetchesInfoOpensDialogAndReportsOutcome() throws Exception {
        BrowserActivity browser = open(PAGE);
        // The share info is fetched before the dialog opens, so the dialog is awaited instead of
        // read right away.
        fromPage(() -> bridge(browser).share("{\"id\":\"m1\",\"type\":\"30\"}"));
        Dialog dialog = waitDialog(null);
        dialog.findViewById(R.id.ll_share_wechat).performClick();
        LoginSteps.waitToast("分享成功");
    }

    @Test
    public void shareKindsOutcomesAndRefusal() throws Exception {
        BrowserActivity browser = open(PAGE);
        Dialog dialog = null;
        // Each row is type, id, outcome and expected toast. For example, the first row shares type
        // 10 with id a1, sets the outcome to complete and waits for 分享成功.
        String[][] kinds = {{"10", "a1", "complete", "分享成功"}, {"20", "p1", "cancel", "取消分享"}, {"40", "v1", "error", "请安装微信客户端后分享"}};
        for (String[] kind : kinds) {
            fromPage(() -> bridge(browser).share("{\"id\":\"" + kind[1] + "\",\"type\":\"" + kind[0] + "\"}"));
            // Passing the previous dialog makes the wait skip the dialog shown in the round
            // before.
            dialog = waitDialog(dialog);
            System.setProperty("sharesdk.outcome", kind[2]);
            dialog.findViewById(R.id.ll_share_wechat_moments).performClick();
            LoginSteps.waitToast(kind[3]);
        }
        // The id m404 is expected to fail the info fetch, so only the not-found toast is checked.
        fromPage(() -> bridge(browser).share("{\"id\":\"m404\",\"type\":\"30\"}"));
        LoginSteps.waitToast("活动不存在！");
    }

    @Test
    public void userInfoGoesToThePageAfterSignIn() throws Exception {
        BrowserActivity browser = open(PAGE);
        fromPage(() -> bridge(browser).BCHZ_GET_USERINFO());
        idle();
        // Without a signed-in user, the page receives only the city name.
        assertTrue(loaded(browser).endsWith("&cityName=北京市"));
        fromPage(() -> bridge(browser).jsAndroidLogin());
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        // Sign-in is started for a result, and the type extra it carries must be 5.
        assertEquals(5, started.intent.getIntExtra("type", 0));
        SigInActivity signIn = Robolectric.buildActivity(SigInActivity.class, started.intent).setup().get();
        LoginSteps.type(signIn, R.id.activity_signin_phoneedit, "13800000001");
        LoginSteps.type(signIn, R.id.activity_signin_passwordedit, "123456");
        signIn.findViewById(R.id.activity_signin_loginbtn).performClick();
        // The sign-in screen is a separately built activity, so its result code is handed to the
        // browser with receiveResult once it finishes.
        TestServers.idleUntil(signIn::isFinishing);
        shadowOf(browser).receiveResult(started.intent, shadowOf(signIn).getResultCode(), null);
        idle();
        String token = LoginSteps.prefs().getLoginData().token;
        // After sign-in, the bridge sends the user's fields to the page as a javascript: call. The
        // space before the closing quote is part of the expected string.
        assertEquals("javascript:bchzSendUserInfo('{\"userName\":\"zhangsan\",\"userId\":\"u1001\",\"userTel\":\"13800000001\",\"token\":\""
                + token + "\",\"userspanid\":\"" + LoginSteps.prefs().getSpanId() + "\",\"cityName\":\"北京市\"} ');", loaded(browser));
    }

    @Test
    public void mapOpensAnInstalledMapAppAndTellsWhichIsMissing() throws Exception {
        BrowserActivity browser = open(PAGE);
        String venue = "{\"venueLocationLong\":\"116.39\",\"venueLocationLat\":\"39.91\",\"title\":\"会议中心\"}";
        // The two arrays are paired by index: with no map app installed, tapping choices[i] must
        // toast the name told[i].
        int[] choices = {R.id.dialog_mapnavi_baidu, R.id.dialog_mapnavi_gaode};
        String[] told = {"百度地图", "高德地图"};
        for (int i = 0; i < 2; i++) {
            fromPage(() -> bridge(browser).jsAndroidMap(venue));
            idle();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            assertEquals("您还未安装" + told[i] + "！", ShadowToast.getTextOfLatestToast());
            AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("下载", download.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            assertEquals("取消", download.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
            // Each round dismisses the download dialog with the negative button, so the next round
            // waits on a fresh dialog.
            download.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
        // Registering a package under the first option's package name makes the same tap start an
        // activity in that package instead of offering a download.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(browser.getPackageManager()).installPackage(baidu);
        fromPage(() -> bridge(browser).jsAndroidMap(venue));
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mapnavi_baidu).performClick();
        assertEquals("com.baidu.BaiduMap", shadowOf(browser).getNextStartedActivity().getPackage());
    }

    @Test
    public void payHandsPayDataToThePaySdkWhichAnswersUnpaid() throws Exception {
        LoginSteps.signIn("13800000001", "123456");
        BrowserActivity browser = open(PAGE);
        fromPage(() -> bridge(browser).jsAndroidPay("{\"orderId\":\"T0001\",\"totalAmount\":\"200.00\",\"productName\":\"普通票\",\"payType\":\"aliPay\"}"));
        LoginSteps.waitToast("未支付");
    }

    @Test
    public void weixinPayLinkWithoutWeixinKeepsThePage() throws Exception {
        BrowserActivity browser = open(PAGE);
        X5WebView web = browser.findViewById(R.id.x5WebView);
        // With checkActivities on, startActivity throws when no activity resolves the intent. The
        // weixin: link has no handler, and the browser must still not finish.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("weixin://wap/pay?prepayid=wx1"));
        assertTrue(!browser.isFinishing());
    }

    @Test
    public void imageSaveAndBackToPreviousPage() throws Exception {
        BrowserActivity browser = open(PAGE);
        // The image is served by the test server, whose base URL comes from a system property.
        fromPage(() -> bridge(browser).imgDownload(System.getProperty("bbs.server.url") + "img/food1.png"));
        // The save asks for a permission first, and the toast appears only after grant() answers
        // it.
        grant(browser);
        LoginSteps.waitToast("图片已保存到相册");
        fromPage(() -> bridge(browser).jsAndroidBackPrePage());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void phoneLinkAndFileChooser() throws Exception {
        BrowserActivity browser = open(PAGE);
        X5WebView web = browser.findViewById(R.id.x5WebView);
        // Returning true means the WebView does not load the tel: link itself. The app asks for
        // CALL_PHONE instead and then shows its call dialog.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:13800000001")));
        assertEquals(Manifest.permission.CALL_PHONE, grant(browser)[0]);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13800000001", ((TextView) call.findViewById(R.id.dialog_call_phone_phonenumber)).getText().toString());
        call.findViewById(R.id.dialog_call_phone_call).performClick();
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // Registers an activity that resolves the camera capture intent, so the chooser can offer
        // a camera intent among its initial intents.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The callback lambda cannot assign a local variable, so the picked URIs go into a
        // one-slot array.
        Uri[][] picked = new Uri[1][];
        Uri gallery = Uri.parse("content://media/external/images/media/7");
        // Two rounds. A gallery answer returns its data URI. A null answer is expected to yield
        // the URI the camera intent was given as EXTRA_OUTPUT.
        Intent[] answers = {new Intent().setData(gallery), null};
        for (Intent answer : answers) {
            shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
            // The chooser is started only after the permission answer, so each round grants before
            // reading the started intent.
            grant(browser);
            ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
            Intent getContent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("image/*", getContent.getType());
            Parcelable[] cameras = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) cameras[0]).getAction());
            shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
            assertEquals(answer != null ? gallery : ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT), picked[0][0]);
        }
    }

    private static BrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", url).putExtra("title", "我的订单").putExtra("isshow", true);
        // Each test that uses this helper gets the same title extra, 我的订单, and isshow set to true.
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static String loaded(BrowserActivity browser) {
        // Also returns javascript: URLs the activity loads, which is how data sent to the page is
        // read.
        return shadowOf((X5WebView) browser.findViewById(R.id.x5WebView)).getLastLoadedUrl();
    }

    private static BrowserActivity.JsBridge bridge(BrowserActivity browser) {
        // Returns the object the activity registered on its WebView under the name JS_ANDROID.
        return (BrowserActivity.JsBridge) shadowOf((X5WebView) browser.findViewById(R.id.x5WebView)).getJavascriptInterface("JS_ANDROID");
    }

    /** Calls the bridge as a page does: on WebView's bridge thread, not the main thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        // join makes the bridge call finish before the test idles or asserts.
        bridge.join();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog waitDialog(Dialog previous) throws InterruptedException {
        TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The user allows what the screen asked for; returns the permissions asked. */
    private static String[] grant(BrowserActivity browser) {
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The system ends the pending request when it delivers the result; otherwise the next
        // request would be answered at once with empty results.
        org.robolectric.util.ReflectionHelpers.setField(browser, "mHasCurrentPermissionsRequest", false);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked.requestedPermissions;
    }

    private static WebResourceRequest request(String url) {
        // A minimal main-frame GET request with a user gesture and no headers, enough for the
        // client callbacks used here.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
