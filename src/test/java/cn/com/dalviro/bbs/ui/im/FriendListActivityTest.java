/*
 * Drives the friend screens end to end under Robolectric against the servers TestServers starts.
 * One account adds friends by phone and by a scanned code, edits and deletes one, and starts a
 * chat with another. A second account checks paging and search of the list, and a third test
 * checks the refusals of the add screen. Each step clicks a real view, builds the next activity
 * from the Intent the shadow recorded with ImTestSupport.open, and waits with
 * TestServers.idleUntil for server replies to show. Rows are read by creating and binding a fresh
 * view holder for each adapter position, so every adapter item is read whether or not it is laid
 * out.
 */
package cn.com.dalviro.bbs.ui.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.im.chat.ChatActivity;
import cn.com.dalviro.bbs.ui.scan.ScanActivity;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooter;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.LoadingFooterHelper;
import cn.com.dalviro.bbs.ui.views.pullloadrecyclerview.PullLoadMoreRecyclerView;

import static cn.com.dalviro.bbs.ui.im.ImTestSupport.open;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.signIn;
import static cn.com.dalviro.bbs.ui.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendListActivityTest {

    /**
     * Runs once for the class, before any test signs in against the servers.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void addOpenEditDeleteFriendsAndMessageOne() throws Exception {
        // Seeded account whose list already holds one friend, which the first wait checks for.
        signIn("13800000001");
        // The controller is kept so the list can be paused and resumed after a child screen
        // finishes.
        ActivityController<FriendListActivity> listScreen = Robolectric.buildActivity(FriendListActivity.class).setup();
        FriendListActivity list = listScreen.get();
        TestServers.idleUntil(() -> names(list).contains("老李"));

        // The list's right toolbar button starts the add screen; open builds it from that recorded
        // Intent.
        list.findViewById(R.id.toolbar_btn_right).performClick();
        FriendAddActivity byPhone = open(FriendAddActivity.class, list);
        ((EditText) byPhone.findViewById(R.id.edit_input_search)).setText("13800000003");
        byPhone.findViewById(R.id.toolbar_btn_right).performClick();
        // The add screen finishing is the signal that the server accepted the request.
        TestServers.idleUntil(byPhone::isFinishing);
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        // The list is paused and resumed before the wait, so the new friend is expected to appear
        // through the resume path.
        listScreen.pause().resume();
        TestServers.idleUntil(() -> names(list).contains("王五"));

        row(list, "王五").performClick();
        // The profile gets its own controller because edit pauses and resumes it to show saved
        // changes.
        ActivityController<FriendUserInfoActivity> profileScreen = Robolectric.buildActivity(FriendUserInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        FriendUserInfoActivity profile = profileScreen.get();
        TestServers.idleUntil(() -> texts(profile).contains("王五"));
        edit(profile, profileScreen, R.id.activity_friend_fuserinfo_remarklayout, R.id.activity_friendinfo_modify_editremark, "小王");
        edit(profile, profileScreen, R.id.activity_friend_fuserinfo_taglayout, R.id.activity_friendinfo_modify_edittag, "客户");
        // The message argument prints every shown text if the check fails; the tag and remark rows
        // must appear in this layout order.
        assertTrue(texts(profile), texts(profile).contains("标签, 客户, 备注, 小王"));

        // The delete dialog is expected to name the friend by the remark set above, not by the
        // original name.
        profile.findViewById(R.id.toolbar_btn_right).performClick();
        assertTrue(ImTestSupport.textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除好友小王"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_clear).performClick();
        TestServers.idleUntil(profile::isFinishing);
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        listScreen.pause().resume();
        // Both conditions are checked together, so a stale list still holding the remark, or an
        // empty list, keeps the wait going.
        TestServers.idleUntil(() -> !names(list).contains("小王") && names(list).contains("老李"));

        list.findViewById(R.id.toolbar_btn_right).performClick();
        FriendAddActivity byScan = open(FriendAddActivity.class, list);
        byScan.findViewById(R.id.activity_friend_add_scan).performClick();
        // The grant for request code 100 is delivered by hand after the scan click; the test then
        // expects the add screen to have started the scan screen.
        byScan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scanIntent = shadowOf(byScan).getNextStartedActivity();
        // Gives every data source an empty MediaInfo, so a MediaPlayer the scan screen sets up
        // does not fail in Robolectric for lack of one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        EditText code = scan.findViewById(R.id.edit_input_search);
        // The code is typed and sent with the search action instead of coming from the camera; the
        // scan screen must finish at once.
        code.setText("u1003");
        code.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(scan.isFinishing());
        // Hands the scan screen's result code and Intent back to the add screen, as the system
        // would after it finished.
        shadowOf(byScan).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestServers.idleUntil(byScan::isFinishing);
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());

        row(list, "老李").performClick();
        FriendUserInfoActivity li = open(FriendUserInfoActivity.class, list);
        // The seeded friend's profile is ready once its tag text shows.
        TestServers.idleUntil(() -> texts(li).contains("同事"));
        li.findViewById(R.id.activity_friend_fuserinfo_send).performClick();
        Intent chat = shadowOf(li).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries a serialized ChatInfo whose id is the friend's IM id, not the
        // phone number.
        assertEquals("u1002", ((ChatInfo) chat.getSerializableExtra("chatInfo")).getId());
    }

    @Test
    public void theListLoadsPageByPageAndSearchesTheLoadedFriends() throws Exception {
        signIn("13700000004");
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        TestServers.idleUntil(() -> names(list).size() == 10);
        RecyclerView recycler = ((PullLoadMoreRecyclerView) list.findViewById(R.id.activity_friend_list_recyclerview)).getRecyclerView();
        assertEquals(LoadingFooter.State.Normal, LoadingFooterHelper.getFooterState(recycler));

        // Scrolling far past the end makes the list ask for the next page.
        recycler.scrollBy(0, 10000);
        TestServers.idleUntil(() -> names(list).size() == 11);
        // A set of the names still has 11 entries, so the second page added no duplicate.
        assertEquals(11, new HashSet<>(names(list)).size());
        // A page shorter than 10 leaves the footer in TheEnd, while after the first page it stayed
        // Normal.
        assertEquals(LoadingFooter.State.TheEnd, LoadingFooterHelper.getFooterState(recycler));

        search(list, "好友03");
        assertEquals("[好友03]", names(list).toString());
        // An empty key brings back all 11 loaded names; the assertions run at once, with no wait.
        search(list, "");
        assertEquals(11, names(list).size());
    }

    @Test
    public void addingWithoutANumberAnUnknownNumberOrAFriendIsRefused() throws Exception {
        signIn("13700000004");
        FriendAddActivity add = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        add.findViewById(R.id.toolbar_btn_right).performClick();
        // The empty field is refused with a toast at once, before any wait.
        assertEquals("请输入用户手机号！", ShadowToast.getTextOfLatestToast());
        // Each pair is a phone and the toast it must raise: an unknown number, then one that is
        // already a friend.
        for (String[] refusal : new String[][]{{"13700009999", "该用户不存在！"}, {"13800000001", "对方已是您的好友！"}}) {
            ((EditText) add.findViewById(R.id.edit_input_search)).setText(refusal[0]);
            add.findViewById(R.id.toolbar_btn_right).performClick();
            TestServers.idleUntil(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After every refusal the add screen must still be open.
        assertFalse(add.isFinishing());
    }

    /**
     * Opens the modify screen from a profile row, saves text in the given field, and returns only
     * after the profile shows that text.
     */
    private static void edit(Activity profile, ActivityController<?> screen, int row, int field, String text) throws Exception {
        profile.findViewById(row).performClick();
        FriendInfoModifyActivity modify = open(FriendInfoModifyActivity.class, profile);
        ((EditText) modify.findViewById(field)).setText(text);
        modify.findViewById(R.id.toolbar_btn_right).performClick();
        TestServers.idleUntil(modify::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // The profile is paused and resumed so it can show the saved value, which the wait checks
        // for.
        screen.pause().resume();
        TestServers.idleUntil(() -> texts(profile).contains(text));
    }

    /**
     * Filtering is read right after the search action, so the tests expect it to finish at once.
     */
    private static void search(FriendListActivity list, String key) {
        EditText input = list.findViewById(R.id.edit_input_search);
        input.setText(key);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The titles the list's rows show. */
    private static List<String> names(FriendListActivity list) {
        List<String> names = new ArrayList<>();
        // Each row's first visible text is taken as its name; a row with no text would make get(0)
        // throw.
        for (int i = 0; i < list.adapter.getItemCount(); i++) names.add(ImTestSupport.textsOf(bind(list, i)).get(0));
        return names;
    }

    private static android.view.View row(FriendListActivity list, String name) {
        // Binds the row at the first index whose name matches and returns its rootlayout, the view
        // the test clicks.
        return bind(list, names(list).indexOf(name)).findViewById(R.id.rootlayout);
    }

    /**
     * The holder is made with view type 0 and bound but never attached to the recycler, so only
     * the binding code runs.
     */
    private static android.view.View bind(FriendListActivity list, int position) {
        RecyclerView recycler = ((PullLoadMoreRecyclerView) list.findViewById(R.id.activity_friend_list_recyclerview)).getRecyclerView();
        FriendListAdapter.FriendViewHolder holder = list.adapter.onCreateViewHolder(recycler, 0);
        list.adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

}
