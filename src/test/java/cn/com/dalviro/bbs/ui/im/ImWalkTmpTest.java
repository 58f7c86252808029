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
    }
}
