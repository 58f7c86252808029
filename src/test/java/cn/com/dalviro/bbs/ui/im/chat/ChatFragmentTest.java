/*
 * Tests the chat screen with the IM SDK under Robolectric, using TIMManager.receiveText to inject
 * incoming texts. One test sends a text, receives a reply, and taps the reply's row to open the
 * peer's profile. The other logs out of IM first, opens a chat, and checks that running the queued
 * IM login job loads a message received earlier. Message rows are read by asking the list's
 * adapter for a view at each position.
 */
package cn.com.dalviro.bbs.ui.im.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.im.FriendUserInfoActivity;

import static cn.com.dalviro.bbs.ui.im.ImTestSupport.open;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.runImLoginJob;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.settle;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.signInWithIm;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.textsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void sendAndReceiveTextsAndOpenThePeersProfile() throws Exception {
        // Signs in and runs the IM login job, so the chat starts already logged into IM.
        signInWithIm("13700000004");
        // The profile is built straight from its extras instead of through the friend list.
        FriendUserInfoActivity profile = Robolectric.buildActivity(FriendUserInfoActivity.class,
                new Intent().putExtra("fuid", "u2003").putExtra("fusername", "好友03")).setup().get();
        TestServers.idleUntil(() -> textsOf(profile.getWindow().getDecorView()).contains("好友03"));
        profile.findViewById(R.id.activity_friend_fuserinfo_send).performClick();
        ChatActivity chat = open(ChatActivity.class, profile);
        // Idling the main looper lets the chat screen's posted setup run before the layout is
        // read.
        shadowOf(chat.getMainLooper()).idle();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        assertTrue(textsOf(layout).contains("好友03"));

        // Fills every EditText in the layout and clicks the send button.
        type(layout, "今晚见");
        TIMManager.getInstance().receiveText("u2003", "好的，七点");
        // settle waits about a second, so the sent text and the reply both show.
        settle();
        List<String> shown = messages(layout);
        assertTrue(shown.toString(), shown.contains("今晚见") && shown.contains("好的，七点"));

        ListView messages = layout.getMessageLayout();
        // Indexes in shown match adapter positions because messages adds one entry for each
        // position.
        View row = messages.getAdapter().getView(shown.indexOf("好的，七点"), null, messages);
        ((ViewGroup) row).getChildAt(0).performClick();
        Intent peer = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendUserInfoActivity.class.getName(), peer.getComponent().getClassName());
        assertEquals("u2003", peer.getStringExtra("fuid"));
        // The profile Intent carries type 1; 0 is only the default used when the extra is absent.
        assertEquals(1, peer.getIntExtra("type", 0));
    }

    @Test
    public void aChatOpenedAfterTheImLoginLapsedLogsInAgainAndLoads() throws Exception {
        signInWithIm("13700000004");
        // The text arrives before the logout, so it can only show after the chat logs in again.
        TIMManager.getInstance().receiveText("u2004", "还在吗");
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override public void onError(int code, String desc) { }
            @Override public void onSuccess() { }
        });
        FriendUserInfoActivity profile = Robolectric.buildActivity(FriendUserInfoActivity.class,
                new Intent().putExtra("fuid", "u2004")).setup().get();
        TestServers.idleUntil(() -> textsOf(profile.getWindow().getDecorView()).contains("好友04"));
        profile.findViewById(R.id.activity_friend_fuserinfo_send).performClick();
        ChatActivity chat = open(ChatActivity.class, profile);
        shadowOf(chat.getMainLooper()).idle();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Nothing loads while IM is logged out.
        assertTrue(messages(layout).isEmpty());

        // the job runs the work the chat enqueued: a re-login marked with failCount 2
        runImLoginJob(new Intent().putExtra("failCount", 2));
        // Seeing the earlier text shows that the re-login also loaded the history.
        TestServers.idleUntil(() -> messages(layout).contains("还在吗"));
    }

    /**
     * Every EditText gets the text, then every Button whose label equals the send label is
     * clicked.
     */
    private static void type(ChatLayout layout, String text) {
        List<View> views = new ArrayList<>();
        all(layout, views);
        for (View v : views) if (v instanceof EditText) ((EditText) v).setText(text);
        for (View v : views) if (v instanceof Button && "发送".contentEquals(((Button) v).getText())) v.performClick();
    }

    /**
     * Rows with no text give an empty string, so the list keeps one entry for each adapter
     * position.
     */
    private static List<String> messages(ChatLayout layout) {
        ListView list = layout.getMessageLayout();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            List<String> row = textsOf(list.getAdapter().getView(i, null, list));
            texts.add(row.isEmpty() ? "" : row.get(0));
        }
        return texts;
    }

    /**
     * Collects the view and all descendants depth first, the root first.
     */
    private static void all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
    }
}
