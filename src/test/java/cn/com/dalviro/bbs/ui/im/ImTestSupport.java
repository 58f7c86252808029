package cn.com.dalviro.bbs.ui.im;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.JobIntentService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.login.SigInActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through the sign-in screen, the IM login job the system would run, and reading screens. */
public final class ImTestSupport {

    public static PrefsStore prefs() {
        return new PrefsStore(RuntimeEnvironment.getApplication());
    }

    /** Types the seed account into the sign-in screen and taps login; waits until the app stored the login. */
    public static void signIn(String phone) throws Exception {
        SigInActivity screen = Robolectric.buildActivity(SigInActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_signin_phoneedit)).setText(phone);
        ((EditText) screen.findViewById(R.id.activity_signin_passwordedit)).setText("123456");
        scheduler().cancelAll();
        screen.findViewById(R.id.activity_signin_loginbtn).performClick();
        TestServers.idleUntil(() -> prefs().getLoginData() != null);
    }

    /** Runs the IM login job the app enqueued, as the job scheduler would (its work intent as given). */
    public static void runImLoginJob(Intent work) throws Exception {
        JobScheduler scheduler = scheduler();
        boolean pending = false;
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            pending |= job.getService().getClassName().equals(IMLoginService.class.getName());
        }
        assertTrue("IM login job enqueued", pending);
        scheduler.cancelAll();
        IMLoginService service = Robolectric.buildService(IMLoginService.class).create().get();
        Method handle = IMLoginService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, work);
    }

    /** JobIntentService keeps the first app's job scheduler in a static map; a new test app needs its own. */
    private static JobScheduler scheduler() throws Exception {
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static void signInWithIm(String phone) throws Exception {
        signIn(phone);
        runImLoginJob(new Intent());
    }

    /** Lets server replies and posted work arrive for about a second. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The shown texts of a screen, in layout order. */
    public static String texts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView()).toString();
    }

    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
