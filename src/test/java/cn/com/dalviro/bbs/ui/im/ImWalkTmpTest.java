package cn.com.dalviro.bbs.ui.im;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.im.service.IMLoginService;
import cn.com.dalviro.bbs.ui.login.SigInActivity;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;
import com.tencent.imsdk.TIMManager;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImWalkTmpTest {
    @BeforeClass
    public static void servers() throws Exception { TestServers.start(); }

    static void dump(String label, View v) {
        List<String> t = new ArrayList<>(); collect(v, t); System.out.println("== " + label + ": " + t);
    }
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
    static void idle(int n) { try { TestServers.idleUntil(() -> false); } catch (Throwable e) { } }

    @Test
    public void walk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore prefs = new PrefsStore(app);
        SigInActivity s = Robolectric.buildActivity(SigInActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.activity_signin_phoneedit)).setText("13800000001");
        ((EditText) s.findViewById(R.id.activity_signin_passwordedit)).setText("123456");
        s.findViewById(R.id.activity_signin_loginbtn).performClick();
        TestServers.idleUntil(() -> prefs.getLoginData() != null);
        System.out.println("== userId " + prefs.getUserId() + " finishing " + s.isFinishing());
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        System.out.println("== jobs " + js.getAllPendingJobs());
        IMLoginService svc = Robolectric.buildService(IMLoginService.class).create().get();
        java.lang.reflect.Method m = IMLoginService.class.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        m.invoke(svc, new Intent());
        System.out.println("== IM user " + TIMManager.getInstance().getLoginUser());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1);
        System.out.println("== red point before " + home.findViewById(R.id.tv_red_point).getVisibility());
        TIMManager.getInstance().receiveText("u1002", "你好");
        idle(1);
        System.out.println("== red point after " + home.findViewById(R.id.tv_red_point).getVisibility() + " im " + prefs.getImMessage());
        Activity ml = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ml.findViewById(R.id.message_tab_chat).performClick();
        idle(1);
        dump("messages", ml.getWindow().getDecorView());
        ListView list = (ListView) ((ViewGroup) ml.findViewById(R.id.conversation_layout)).getChildAt(1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(ml).getNextStartedActivity();
        System.out.println("== chat intent " + chat);
        Activity c = Robolectric.buildActivity(cn.com.dalviro.bbs.ui.im.chat.ChatActivity.class, chat).setup().get();
        idle(1);
        dump("chat", c.getWindow().getDecorView());
    
        ViewGroup cl = (ViewGroup) c.findViewById(R.id.chat_layout);
        ViewGroup bar = (ViewGroup) cl.getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText("在吗");
        bar.getChildAt(1).performClick();
        idle(1);
        dump("chat2", c.getWindow().getDecorView());
        ListView ml2 = (ListView) cl.getChildAt(1);
        ml2.measure(1000, 1000); ml2.layout(0, 0, 1000, 1000);
        ((ViewGroup) ml2.getChildAt(0)).getChildAt(0).performClick();
        Intent prof = shadowOf(c).getNextStartedActivity();
        System.out.println("== profile intent " + prof + " " + (prof == null ? "" : prof.getExtras()));
        Activity fl = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        idle(1);
        dump("friends", fl.getWindow().getDecorView());
        Activity fu = Robolectric.buildActivity(FriendUserInfoActivity.class, new Intent().putExtra("fuid", "u1002").putExtra("fusername", "李四")).setup().get();
        idle(1);
        dump("profile", fu.getWindow().getDecorView());
        fu.findViewById(R.id.activity_friend_fuserinfo_remarklayout).performClick();
        Intent mod = shadowOf(fu).getNextStartedActivity();
        Activity fm = Robolectric.buildActivity(FriendInfoModifyActivity.class, mod).setup().get();
        dump("modify", fm.getWindow().getDecorView());
        ((EditText) fm.findViewById(R.id.activity_friendinfo_modify_editremark)).setText("小李");
        fm.findViewById(R.id.toolbar_btn_right).performClick();
        idle(1);
        System.out.println("== modify finishing " + fm.isFinishing() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fu.findViewById(R.id.activity_friend_fuserinfo_send).performClick();
        System.out.println("== send " + shadowOf(fu).getNextStartedActivity() + " finishing " + fu.isFinishing());
        Activity fa = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
        ((EditText) fa.findViewById(R.id.edit_input_search)).setText("13800000003");
        fa.findViewById(R.id.toolbar_btn_right).performClick();
        idle(1);
        System.out.println("== add finishing " + fa.isFinishing() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fa.findViewById(R.id.activity_friend_add_scan).performClick();
        System.out.println("== scan " + shadowOf(fa).getNextStartedActivity());
        Activity fu3 = Robolectric.buildActivity(FriendUserInfoActivity.class, new Intent().putExtra("fuid", "u1003")).setup().get();
        idle(1);
        dump("profile3", fu3.getWindow().getDecorView());
        fu3.findViewById(R.id.toolbar_btn_right).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dump("dialog", d.getWindow().getDecorView());
    }
}
