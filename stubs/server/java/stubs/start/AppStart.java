// The app's start on Robolectric (not a test): starts the replacement servers, launches the entry screen and walks on.
package stubs.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.LbsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run with the README's start command. -Dstart.entry names another entry activity (default: the manifest's
 * launcher), -Dstart.extras=key=true,... adds boolean extras, -Dstart.seconds how long the clock may run.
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
        int seconds = Integer.getInteger("start.seconds", 8);
        for (int s = 0; s < seconds * 10; s++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            allow(reached.get(reached.size() - 1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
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
