package cn.com.dalviro.bbs.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.LoginSteps;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity;

import static org.robolectric.Shadows.shadowOf;

/** What a verifier does on the scan screens, shared by the scan tests (test support). */
final class ScanSteps {
    /** The beep has no real sound file under Robolectric; the camera permission was granted before. */
    static void device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Signs in with the seed's staff account as verifier (its second role). */
    static void signInStaff() throws InterruptedException {
        SigInActivity signIn = LoginSteps.signIn("13800000002", "123456");
        SelectRoleActivity role = opened(SelectRoleActivity.class);
        role.findViewById(R.id.activity_role_select_role_2).performClick();
        role.findViewById(R.id.activity_role_select_login).performClick();
        TestServers.idleUntil(role::isFinishing);
    }

    /** Me tab -> 扫码核销, as the staff account. */
    static ScanActivity scannerFromMeTab() throws InterruptedException {
        signInStaff();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        View row = home.findViewById(R.id.fragment_wode_scanlayout);
        TestServers.idleUntil(row::isShown);
        row.performClick();
        return opened(ScanActivity.class);
    }

    /** Opens the latest started screen of this type (screens started before it are passed over). */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestServers.idleUntil(() -> {
            for (Intent i; (i = LoginSteps.next()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Types a code in the search box and taps 查询. */
    static void check(ScanActivity scan, String code) {
        ((TextView) scan.findViewById(R.id.edit_input_search)).setText(code);
        scan.findViewById(R.id.tv_search_input_cancel).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the shown views, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
