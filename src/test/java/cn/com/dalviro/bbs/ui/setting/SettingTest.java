/*
 * Tests the settings, feedback and about screens reached from the Me tab, against the test
 * servers. The cache test writes files into Glide's disk cache, the WebView database and WebView's
 * HTTP cache, and computes the expected size from the first two. It then checks the clear dialog's
 * text before and after clearing. Log-out is checked locally, then by putting the old login back
 * into prefs to show the server no longer takes its token. The update test runs VersionService by
 * hand with the intent the about screen starts, first at the installed version and then with a
 * lowered version name.
 */
package cn.com.dalviro.bbs.ui.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.ui.update.UpdateActivity;
import cn.com.dalviro.bbs.ui.update.VersionService;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMManager;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        return home;
    }

    private static String clearText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_clear)).getText().toString();
    }

    /** Settings from the Me tab: the header, clear cache (size shown, then cleared), log out (confirm, server log-out, login cleared, IM logged out). */
    @Test
    public void settingsHeaderCacheAndLogout() throws Exception {
        // Glide's static singleton keeps the Application (so the cache folder) of the test that first used it; its clear would empty that folder
        Glide.tearDown();
        signIn("13800000001", "123456");
        LoginData login = prefs().getLoginData();
        // Logs the IM SDK in as the signed-in user, so that log-out can be seen to log it out.
        TIMManager.getInstance().login(login.userInfo.userId);
        HomeActivity home = meTab();
        home.findViewById(R.id.fragment_wode_settinglayout).performClick();
        SettingActivity settings = open(SettingActivity.class, shadowOf(home).getNextStartedActivity());
        TextView name = settings.findViewById(R.id.activity_setting_username);
        ImageView head = settings.findViewById(R.id.activity_setting_headimage);
        // the server's avatar (the 24 px placeholder until it arrives)
        TestServers.idleUntil(() -> "张三".equals(name.getText().toString())
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() > 24);

        // files in what the clear empties (Glide's disk cache, the WebView database) and in what it leaves (WebView's HTTP cache)
        File images = new File(Glide.getPhotoCacheDir(settings), "hand"), webDb = settings.getDatabasePath("webview.db");
        // WebView's HTTP cache sits under the cache folder; the expected size below leaves it out.
        File http = new File(settings.getCacheDir(), "WebView/hand");
        // The parent folders may not exist yet in a fresh test app.
        webDb.getParentFile().mkdirs();
        http.getParentFile().mkdirs();
        Files.write(images.toPath(), new byte[40 * 1024]);
        Files.write(webDb.toPath(), new byte[8 * 1024]);
        Files.write(http.toPath(), new byte[12 * 1024]);
        // Walks the whole Glide folder, since it can already hold images such as the avatar
        // besides the 40 KB file; with no other files the size is 40 KB + 8 KB = 48 KB, shown as
        // "48.00KB".
        long size = webDb.length() + Files.walk(images.toPath().getParent()).filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        settings.findViewById(R.id.activity_setting_clearlayout).performClick();
        // Locale.US keeps a point as the decimal separator; the size is shown in KB with two
        // decimals.
        assertEquals(String.format(Locale.US, "清除缓存：%.2fKB", size / 1024.0), clearText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_clear).performClick();
        waitToast("清除完成！");
        assertFalse(images.exists() || webDb.exists());
        settings.findViewById(R.id.activity_setting_clearlayout).performClick();
        // With nothing left, the dialog shows "0B" with no decimals.
        assertEquals("清除缓存：0B", clearText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_cancel).performClick();

        settings.findViewById(R.id.activity_setting_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号？", ((TextView) confirm.findViewById(R.id.hi_hint_info)).getText().toString());
        confirm.findViewById(R.id.sureButton).performClick();
        // Log-out clears the stored login only after the server call, so the test waits until
        // prefs holds none.
        TestServers.idleUntil(() -> prefs().getLoginData() == null);
        assertEquals("未登录", name.getText().toString());
        assertNull(TIMManager.getInstance().getLoginUser());
        // the old token is gone on the server too
        prefs().setLoginData(login);
        // With the old login restored in prefs, the Me tab's requests carry the old token; the
        // server refuses it and the home screen starts TokenTimeOutDialogActivity.
        HomeActivity again = meTab();
        TestServers.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(TokenTimeOutDialogActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Feedback from the Me tab: an empty text is refused; a text is sent and acknowledged. */
    @Test
    public void feedback() throws Exception {
        signIn("13800000001", "123456");
        HomeActivity home = meTab();
        home.findViewById(R.id.fragment_wode_suggestlayout).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(home).getNextStartedActivity());
        // Submitting with no text only raises a toast; the screen stays open.
        feedback.findViewById(R.id.activity_feedback_submit).performClick();
        waitToast("请输入反馈内容");
        type(feedback, R.id.activity_feedback_edit, "希望增加夜间模式");
        feedback.findViewById(R.id.activity_feedback_submit).performClick();
        waitToast("反馈成功");
        // After a successful send the screen finishes.
        assertTrue(feedback.isFinishing());
    }

    /**
     * Checks that the version line is "V" plus the package's versionName, then taps update;
     * Robolectric records the started service instead of running it, so the test builds
     * VersionService and starts it with flags 0 and start id 1.
     */
    private static void checkUpdate(SettingActivity settings) throws Exception {
        settings.findViewById(R.id.activity_setting_aboutlayout).performClick();
        AboutActivity about = open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("V" + RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("cn.com.dalviro.bbs", 0).versionName,
                ((TextView) about.findViewById(R.id.activity_about_version)).getText().toString());
        about.findViewById(R.id.activity_about_updatelayout).performClick();
        Intent service = shadowOf(about).getNextStartedService();
        Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1);
    }

    /** About: the version; the update check says "已是最新版本" when the server has none newer, and offers the newer one with its download otherwise. */
    @Test
    public void aboutAndUpdateCheck() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        checkUpdate(settings);
        waitToast("已是最新版本");

        // Setting the installed versionName to "0.9" makes the server's version newer, so the
        // second check offers an update.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("cn.com.dalviro.bbs").versionName = "0.9";
        checkUpdate(settings);
        // The update screen's start is recorded on the application, not on the about screen, and
        // only after the server answers.
        TestServers.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(UpdateActivity.class, next());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本", shadowOf(dialog).getTitle().toString());
        // The positive button starts the download; the test server serves the file and a toast
        // reports success.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("下载成功");
    }
}
