/*
 * Tests start-up: the splash screen with its server ad and skip countdown, the first-run path
 * through consent and the guide pages to home, and later runs that go straight home. Time is
 * advanced by idling the main looper for set durations, so countdown steps and the two-second
 * limit pass without real waiting. Started screens are read with next() and compared by class name
 * through started().
 */
package cn.com.dalviro.bbs.ui.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.splash.adv.SplashActivity;
import cn.com.dalviro.bbs.ui.web.BrowserActivity;
import cn.jpush.android.api.JPushInterface;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    private static String started(Intent intent) {
        // Null when nothing was started, so assertNull can be used on started(next()).
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** First run: the server's ad shows with its skip countdown; tapping it opens the ad page over home. */
    @Test
    public void splashShowsServerAdAndTapOpensItOverHome() throws Exception {
        // The JPush registration id is already set when the app is up.
        assertFalse(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()).isEmpty());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View ad = splash.findViewById(R.id.splash_imageView_two);
        TextView skip = splash.findViewById(R.id.splash_text);
        // The ad view turns visible once the ad has come from the server.
        TestServers.idleUntil(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals("跳过 5", skip.getText().toString());
        // One second of looper time moves the countdown from 5 to 4.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("跳过 4", skip.getText().toString());
        ad.performClick();
        Intent page = next();
        assertEquals(BrowserActivity.class.getName(), started(page));
        // The ad tap starts two screens: the ad page first, then home.
        assertEquals(HomeActivity.class.getName(), started(next()));
        assertTrue(page.getStringExtra("url").startsWith("https://portal.example/ad/ad1"));
        assertTrue(splash.isFinishing());
    }

    /** Ad data that comes after the two seconds, when the splash has moved on, opens nothing a second time. */
    @Test
    public void lateAdOpensNoSecondPage() throws Exception {
        // Inside this block two seconds of looper time pass while the monitor of the object
        // TestServers.start() returns is held, and the splash must have finished by then.
        synchronized (TestServers.start()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue(splash.isFinishing());
        }
        assertEquals(GuideActivity.class.getName(), started(next()));
        // One hundred rounds of a 20 ms real sleep plus 100 ms of looper time give a late answer
        // about two seconds of real time and ten seconds of looper time to arrive; no further
        // screen may be started.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertNull(next());
    }

    /** Left alone, the countdown ends the splash; a first run goes to the guide, consent, last page, home. */
    @Test
    public void firstRunWalksGuideAndConsentToHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no taps, the countdown runs out and finishes the splash.
        TestServers.idleUntil(splash::isFinishing);
        Intent intent = next();
        assertEquals(GuideActivity.class.getName(), started(intent));
        Activity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // The guide shows the consent dialog as it starts; agreeing stores the flag.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.btn_ok).performClick();
        assertTrue(new PrefsStore(guide).isAgree());
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Each of the five pages is made current and the looper idled so its fragment exists; taps
        // on the first four start nothing.
        for (int i = 0; i < 5; i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 4) {
                page(guide, i).performClick();
                assertNull(next());
            }
        }
        View last = page(guide, 4);
        last.performClick();
        assertEquals(HomeActivity.class.getName(), started(next()));
        // Leaving from the last page clears the first-run flag.
        assertFalse(new PrefsStore(guide).isFirst());
    }

    private static View page(Activity guide, int position) {
        // Searches only the fragments the manager holds now, matched by their POSITION argument,
        // and fails the test when none matches.
        for (Fragment f : ((FragmentActivity) guide).getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getArguments().getInt("POSITION") == position) return f.getView().findViewById(R.id.iv_guide);
        }
        throw new AssertionError("no guide page " + position);
    }

    /** Later runs: skipping the splash goes straight to home, no guide, no consent. */
    @Test
    public void laterRunGoesStraightHome() throws Exception {
        // Clearing the first-run flag makes this a later run.
        new PrefsStore(RuntimeEnvironment.getApplication()).setFirst(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.splash_text);
        // The skip text turns visible after start-up; tapping it ends the splash before the
        // countdown does.
        TestServers.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), started(next()));
        assertTrue(splash.isFinishing());
    }
}
