/*
 * Robolectric tests of the message list and the unread count kept in PrefsStore: paging and
 * opening a message as a signed-in user, the push receiver's handling of received and opened
 * notifications, and the path taken when the list loads with a token the server rejects. Counts
 * are read through getJpushMessageInt, and screens are followed by popping started intents with
 * next() and building them as activities.
 */
package cn.com.dalviro.bbs.ui.message;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.TokenTimeOutDialogActivity;
import cn.com.dalviro.bbs.ui.home.Screen;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;
import cn.jpush.android.api.JPushInterface;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /** The list pages; opening a message shows it, marks it read and lowers the unread count. */
    @Test
    public void listPagesOpeningMarksReadAndLowersCount() throws Exception {
        Screen.signIn("13800000001");
        PrefsStore prefs = new PrefsStore(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home fetches the unread count asynchronously; the test waits for a positive value and
        // keeps it as the baseline.
        TestServers.idleUntil(() -> prefs.getJpushMessageInt() > 0);
        int unread = prefs.getJpushMessageInt();

        home.findViewById(R.id.rl_view_info).performClick();
        // The list is built from the intent the message icon started.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, next()).setup().get();
        View root = messages.getWindow().getDecorView();
        RecyclerView list = ((PullLoadMoreRecyclerView) root.findViewById(R.id.recycler_message)).getRecyclerView();
        // The first page gives 11 adapter items, written as ten plus one extra item.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 10 + 1);
        assertTrue(find(root, "订单提醒") != null);
        // Scrolling far past the end loads the next page, which adds one item, for 12.
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 11 + 1);
        // A second scroll adds nothing: once the last notice is visible the count is still 12.
        list.scrollBy(0, 100000);
        TestServers.idleUntil(() -> find(root, "园区通知1") != null);
        assertEquals(11 + 1, list.getAdapter().getItemCount());

        tap(root, "园区通知1");
        // Tapping the notice starts the detail screen, which is built from that intent.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next()).setup().get();
        assertTrue(find(detail.getWindow().getDecorView(), "园区通知1") != null);
        // Opening the detail lowers the stored count by exactly one from the baseline.
        TestServers.idleUntil(() -> prefs.getJpushMessageInt() == unread - 1);
    }

    /** A push notification raises the count; opening it shows the messages over home. */
    @Test
    public void pushRaisesCountAndOpensMessagesOverHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore prefs = new PrefsStore(app);
        int before = prefs.getJpushMessageInt();
        // setPackage keeps the broadcast inside the app so its own push receiver gets it; the main
        // looper is idled so the receiver has run before the count is read.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, prefs.getJpushMessageInt());

        // An opened notification with an empty JSON extra starts two screens; the two next() calls
        // read the message list first and home second.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageListActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
    }

    /** A token the server no longer knows sends the user to the sign-in-again dialog. */
    @Test
    public void staleTokenAsksToSignInAgain() throws Exception {
        LoginData stale = new LoginData();
        stale.token = "stale";
        new PrefsStore(RuntimeEnvironment.getApplication()).setLoginData(stale);
        // The list starts loading on setup, carrying the stale token stored above.
        Robolectric.buildActivity(MessageListActivity.class).setup();
        List<String> started = new ArrayList<>();
        // Other screens may be started before the dialog and next() consumes each intent, so every
        // name seen is kept and the wait ends once the dialog class is among them.
        TestServers.idleUntil(() -> {
            Intent intent = next();
            if (intent != null) started.add(intent.getComponent().getClassName());
            return started.contains(TokenTimeOutDialogActivity.class.getName());
        });
    }
}
