/*
 * Signs a user in with IM, injects two incoming texts through the TIMManager stub and opens the
 * chat tab of the message center. The conversation list is then checked: titles resolved to friend
 * names, the unread count, the avatar, the order, and opening, pinning and deleting a row. The
 * helpers find rows by conversation id, not by position, because pinning and deleting reorder the
 * list.
 */
package cn.com.dalviro.bbs.ui.im;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.im.chat.ChatActivity;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;

import static cn.com.dalviro.bbs.ui.im.ImTestSupport.prefs;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.signInWithIm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void conversationsShowFriendsAndCanBeOpenedPinnedAndDeleted() throws Exception {
        signInWithIm("13700000004");
        TIMManager.getInstance().receiveText("u1001", "明天开会");
        // This text arrives after the first, which puts u1002 above u1001 until u1001 is pinned.
        TIMManager.getInstance().receiveText("u1002", "收到通知");

        MessageListActivity center = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        center.findViewById(R.id.message_tab_chat).performClick();
        // Idles so that the tab switch has shown the conversation layout.
        shadowOf(center.getMainLooper()).idle();
        ConversationLayout layout = center.findViewById(R.id.conversation_layout);
        ListView list = layout.getConversationList();
        // Waits until the row exists and its title has changed from the id to the friend's name.
        TestServers.idleUntil(() -> row(list, "u1001") >= 0 && "张三".equals(info(list, "u1001").getTitle()));
        assertEquals("", prefs().getImMessage());
        assertEquals("李四", info(list, "u1002").getTitle());
        // Builds the row's view straight from the adapter, so it exists whether or not the row is
        // on screen.
        View zhang = list.getAdapter().getView(row(list, "u1001"), null, list);
        // The title carries the unread count in brackets, and the last message follows on the next
        // line.
        assertTrue(ImTestSupport.textsOf(zhang).contains("张三 (1)\n明天开会"));
        ImageView head = (ImageView) ((ViewGroup) zhang).getChildAt(0);
        // The avatar loads asynchronously and counts as shown once it is a BitmapDrawable.
        TestServers.idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);
        assertTrue(row(list, "u1002") < row(list, "u1001"));

        list.performItemClick(zhang, row(list, "u1001"), 0);
        Intent chat = shadowOf(center).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u1001", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());

        // An unpinned row offers "置顶聊天" first, and action 0 pins it.
        assertEquals("置顶聊天", longPressAndChoose(list, "u1001", 0));
        TestServers.idleUntil(() -> info(list, "u1001").isTop());
        // A pinned row moves above the newer unpinned one.
        assertTrue(row(list, "u1001") < row(list, "u1002"));
        // Once pinned, the first action reads "取消置顶"; index -1 only opens the menu.
        assertEquals("取消置顶", longPressAndChoose(list, "u1001", -1));

        // Action 1 deletes the conversation.
        longPressAndChoose(list, "u1001", 1);
        TestServers.idleUntil(() -> row(list, "u1001") < 0);
        assertTrue(row(list, "u1002") >= 0);
    }

    /** Long-presses the conversation's row and taps the popup action at index (none when -1); returns the first action's name. */
    private static String longPressAndChoose(ListView list, String id, int index) {
        int position = row(list, id);
        // Calls the long-click listener directly with a freshly built row view, rather than
        // simulating a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView actions = pop.getContentView().findViewById(R.id.pop_menu_list);
        // The first action's text is read by building its view from the adapter.
        String first = ((TextView) actions.getAdapter().getView(0, null, actions)).getText().toString();
        if (index >= 0) {
            actions.performItemClick(null, index, 0);
        }
        // Dismissed so that the next long press's pop-up is the latest one.
        pop.dismiss();
        return first;
    }

    /**
     * Linear search by conversation id; returns -1 when no row has it.
     */
    private static int row(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((ConversationInfo) list.getItemAtPosition(i)).getId().equals(id)) return i;
        }
        return -1;
    }

    private static ConversationInfo info(ListView list, String id) {
        return (ConversationInfo) list.getItemAtPosition(row(list, id));
    }
}
