package cn.com.dalviro.bbs.ui.manage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.login.SelectRoleActivity;
import cn.com.dalviro.bbs.ui.login.SigInActivity;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WodeFragmentTest {
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    private static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        return home;
    }

    private static String opens(HomeActivity home, int row) {
        home.findViewById(row).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        return started.getComponent().getShortClassName() + (started.hasExtra("url") ? " " + started.getStringExtra("url") : "");
    }

    @Test
    public void walk() throws Exception {
        SigInActivity signIn = signIn("13800000002", "123456");
        SelectRoleActivity role = open(SelectRoleActivity.class, shadowOf(signIn).getNextStartedActivity());
        role.findViewById(R.id.activity_role_select_login).performClick();
        cn.com.dalviro.bbs.TestServers.idleUntil(role::isFinishing);
        HomeActivity home = meTab();
        TextView name = home.findViewById(R.id.fragment_wode_username);
        TestServers.idleUntil(() -> name.getText().toString().equals("李四"));
        ImageView head = home.findViewById(R.id.iv_head_img);
        try { TestServers.idleUntil(() -> false); } catch (AssertionError e) { }
        System.out.println("head " + ((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap().getWidth() + " " + head.getDrawable() + " badge " + name.getCompoundDrawables()[2] + " job " + ((TextView) home.findViewById(R.id.fragment_wode_userjob)).getText());
    }
}
