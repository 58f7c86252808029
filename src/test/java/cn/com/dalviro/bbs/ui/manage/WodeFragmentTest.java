/*
 * Robolectric tests of the Me tab on HomeActivity: what its header shows and which menu rows are
 * visible for a signed-out user, for a user signed in with the first role, and after logging out
 * and signing in again with the second role. rows() clicks each visible row in ROWS order and
 * records the screen it starts, so each expected list fixes both which rows are visible and where
 * they lead, in that order. Sign-ins go through the role screen with signInAs, and the assertions
 * wait with TestServers.idleUntil wherever the header is filled asynchronously.
 */
package cn.com.dalviro.bbs.ui.manage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.setting.SettingActivity;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WodeFragmentTest {
    /**
     * Candidate rows in the order rows() walks them, with the avatar image last; a row hidden for
     * the current login is simply absent from the result.
     */
    private static final int[] ROWS = {R.id.fragment_wode_orderlayout, R.id.fragment_wode_foodorderlayout, R.id.fragment_wode_collectlayout,
            R.id.fragment_wode_browselayout, R.id.fragment_wode_friendlayout, R.id.fragment_wode_suggestlayout, R.id.fragment_wode_scanlayout,
            R.id.fragment_wode_invoicelayout, R.id.fragment_wode_settinglayout, R.id.iv_head_img};

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /**
     * Builds a new home screen and selects the Me tab, so each call reads the login stored at that
     * point.
     */
    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        return home;
    }

    /** The shown rows, each with the screen (and page) it opens. */
    private static List<String> rows(HomeActivity home) {
        List<String> out = new ArrayList<>();
        for (int row : ROWS) {
            // Hidden rows are skipped without a click.
            if (home.findViewById(row).getVisibility() != View.VISIBLE) continue;
            home.findViewById(row).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            out.add(started.getComponent().getShortClassName() + (started.hasExtra("url") ? " " + started.getStringExtra("url") : ""));
        }
        return out;
    }

    /**
     * Signs in with the fixed password, picks the given role option on the role screen and waits
     * until that screen finishes.
     */
    private static void signInAs(String phone, int role) throws Exception {
        SigInActivity signIn = signIn(phone, "123456");
        SelectRoleActivity select = open(SelectRoleActivity.class, shadowOf(signIn).getNextStartedActivity());
        select.findViewById(role).performClick();
        select.findViewById(R.id.activity_role_select_login).performClick();
        TestServers.idleUntil(select::isFinishing);
    }

    /** Signed out: the shown rows and the avatar lead to sign in. */
    @Test
    public void signedOutLeadsToSignIn() {
        HomeActivity home = meTab();
        assertEquals("未登录", ((TextView) home.findViewById(R.id.fragment_wode_username)).getText().toString());
        // Three entries are visible while signed out, and each of them starts SigInActivity.
        assertEquals(Arrays.asList(".ui.login.SigInActivity", ".ui.login.SigInActivity", ".ui.login.SigInActivity"), rows(home));
    }

    /** A certified user: avatar, name, company and badge; the rows of the login's menu codes, each opening its screen or page. */
    @Test
    public void certifiedUserSeesHeaderAndMenuRows() throws Exception {
        signInAs("13800000002", R.id.activity_role_select_role_1);
        HomeActivity home = meTab();
        TextView name = home.findViewById(R.id.fragment_wode_username);
        ImageView head = home.findViewById(R.id.iv_head_img);
        // Name and avatar arrive asynchronously; the avatar counts as loaded once its bitmap is
        // wider than 24 pixels.
        TestServers.idleUntil(() -> name.getText().toString().equals("李四") && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() > 24);
        assertEquals("城北会议中心", ((TextView) home.findViewById(R.id.fragment_wode_userjob)).getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the badge sits.
        assertNotNull(name.getCompoundDrawables()[2]);
        // Nine entries for this role: every ROWS entry except scan.
        assertEquals(Arrays.asList(".ui.web.BrowserActivity https://portal.example/user/myOrder?",
                ".ui.web.BrowserActivity https://portal.example/user/myRestaurantOrder?",
                ".ui.web.BrowserActivity https://portal.example/user/myCollect?",
                ".ui.web.BrowserActivity https://portal.example/user/myBrowse?",
                ".ui.im.FriendListActivity", ".ui.setting.FeedbackActivity",
                ".ui.web.BrowserActivity https://portal.example/user/invoice?",
                ".ui.setting.SettingActivity", ".ui.setting.PersonInfoActivity"), rows(home));
    }

    /** Log out and sign in with the ticket-checker role: its codes show scan (opening the scanner); the previous account's rows and badge go. */
    @Test
    public void switchingToCheckerRoleShowsItsRowsOnly() throws Exception {
        signInAs("13800000002", R.id.activity_role_select_role_1);
        // The controller is kept so home can be paused while settings and sign-in run and resumed
        // afterwards.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_mine).performClick();
        TextView name = home.findViewById(R.id.fragment_wode_username);
        // Waits for the badge, so the first login is fully shown before logging out.
        TestServers.idleUntil(() -> name.getCompoundDrawables()[2] != null);
        controller.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_setting_logout).performClick();
        // Logging out asks for confirmation in a dialog, whose confirm button is clicked here.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        TestServers.idleUntil(() -> prefs().getLoginData() == null);
        // On resume the tab rereads the login, so the signed-out name is shown without further
        // idling.
        controller.resume();
        assertEquals("未登录", name.getText().toString());
        controller.pause();
        signInAs("13800000002", R.id.activity_role_select_role_2);
        controller.resume();
        TestServers.idleUntil(() -> name.getText().toString().equals("李四"));
        // The second role has no badge, and its six entries include scan but not the order,
        // collect, browse or friend rows.
        assertNull(name.getCompoundDrawables()[2]);
        assertEquals(Arrays.asList(".ui.web.BrowserActivity https://portal.example/user/myRestaurantOrder?",
                ".ui.setting.FeedbackActivity", ".ui.scan.ScanActivity",
                ".ui.web.BrowserActivity https://portal.example/user/invoice?",
                ".ui.setting.SettingActivity", ".ui.setting.PersonInfoActivity"), rows(home));
    }
}
