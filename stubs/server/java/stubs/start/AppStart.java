// The app's start on Robolectric (not a test): starts the replacement servers, launches the entry screen and walks on.
package stubs.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.LbsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run with the README's start command. -Dstart.entry names another entry activity (default: the manifest's
 * launcher), -Dstart.extras=key=true,... adds boolean extras, -Dstart.seconds how long the clock may run.
 * Where a screen waits for a person, it steps on as one would: permission prompts and dialogs accepted,
 * the first-run guide swiped through and its last page tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @BeforeClass
    public static void servers() throws Exception {
        System.setProperty("bbs.server.url", new AppServer().start(0));
        LbsServer.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String entry = System.getProperty("start.entry", "");
        if (entry.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            entry = info.activityInfo.name;
        }
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.split("=")[0], Boolean.parseBoolean(extra.split("=")[1]));
        }
        Class<? extends Activity> type = Class.forName(entry).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setClassName(app, entry)).setup();
        List<Activity> reached = new ArrayList<>();
        reached.add(controller.get());
        print(controller.get());
        int seconds = Integer.getInteger("start.seconds", 15);
        int still = 0;
        for (int s = 0; s < seconds * 10; s++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            allow(reached.get(reached.size() - 1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && ++still % 5 == 0) step(reached.get(reached.size() - 1));
            if (next != null && next.getComponent() != null) {
                still = 0;
                Class<? extends Activity> nextType = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(nextType, next).setup().get();
                reached.add(activity);
                print(activity);
            }
        }
        Activity last = reached.get(reached.size() - 1);
        System.out.println("== last screen reached: " + last.getClass().getName());
        print(last);
    }

    /**
     * A person's next step on a screen that starts nothing by itself: agree to a dialog's OK button, else
     * swipe a pager (the first-run guide) to its next page, else tap its last page's picture.
     */
    private static void step(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog != null && dialog.isShowing() ? dialog.findViewById(id(activity, "btn_ok")) : null;
        if (ok != null) {
            System.out.println("== tap: " + ((TextView) ok).getText());
            ok.performClick();
            return;
        }
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null) return;
        if (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            System.out.println("== swipe to page " + (pager.getCurrentItem() + 1));
        } else {
            pager.getAdapter().startUpdate(pager);
            Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
            pager.getAdapter().finishUpdate(pager);
            View view = page instanceof Fragment ? ((Fragment) page).getView() : null;
            View picture = view == null ? null : view.findViewById(id(activity, "iv_guide"));
            if (picture != null) {
                System.out.println("== tap the last page");
                picture.performClick();
            }
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers a permission prompt as a person accepting it. */
    private static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || handled.contains(request)) return;
        handled.add(request);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        System.out.println("== permissions allowed: " + java.util.Arrays.toString(request.requestedPermissions));
    }

    private static final List<ShadowActivity.PermissionsRequest> handled = new ArrayList<>();

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
