package cn.com.dalviro.bbs.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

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
import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.util.EncryptUtil;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalkScanTest {
    @BeforeClass
    public static void servers() throws Exception { TestServers.start(); }

    public static void signIn() {
        App app = (App) RuntimeEnvironment.getApplication();
        ArrayMap<String, Object> p = new ArrayMap<>();
        p.put("username", "13800000002");
        p.put("password", EncryptUtil.encrypt("123456"));
        p.put("userTypeEnum", "2010");
        BaseData reply = app.getComponent().getServiceComponent().fetchComment(p).blockingFirst();
        Gson gson = new Gson();
        new PrefsStore(app).setLoginData(gson.fromJson(gson.toJson(reply.data), LoginData.class));
    }

    static void print(Activity a) {
        List<String> t = new ArrayList<>();
        collect(a.getWindow().getDecorView(), t);
        System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finishing)" : "") + ": " + t);
    }

    static void collect(View v, List<String> t) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), t);
    }

    Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        System.out.println("next: " + i);
        if (i == null) return null;
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        return a;
    }

    @Test
    public void walk() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        TestServers.idleUntil(() -> home.findViewById(R.id.fragment_wode_scanlayout) != null && home.findViewById(R.id.fragment_wode_scanlayout).isShown());
        home.findViewById(R.id.fragment_wode_scanlayout).performClick();
        ScanActivity scan = (ScanActivity) next(home);
        print(scan);
        ((TextView) scan.findViewById(R.id.edit_input_search)).setText("T0001");
        scan.findViewById(R.id.tv_search_input_cancel).performClick();
        TestServers.idleUntil(scan::isFinishing);
        Activity d = next(scan);
        try { TestServers.idleUntil(() -> ((TextView) d.findViewById(R.id.activity_active_orderdetail_title)).length() > 0); } finally { print(d); System.out.println("refreshing " + ((android.support.v4.widget.SwipeRefreshLayout) d.findViewById(R.id.swipeRefreshLayout)).isRefreshing()); }
        print(d);
        d.findViewById(R.id.activity_active_orderdetail_checkbtn).performClick();
        TestServers.idleUntil(d::isFinishing);
        Activity s = next(d);
        print(s);
        s.findViewById(R.id.toolbar_btn_right).performClick();
        Activity rec = next(s);
        Thread.sleep(500);
        TestServers.idleUntil(() -> true);
        Thread.sleep(500);
        TestServers.idleUntil(() -> true);
        print(rec);
    }
}
