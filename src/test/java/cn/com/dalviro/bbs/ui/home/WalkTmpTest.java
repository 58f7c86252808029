package cn.com.dalviro.bbs.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.TestServers;

@RunWith(RobolectricTestRunner.class)
public class WalkTmpTest {
    @BeforeClass
    public static void servers() throws Exception { TestServers.start(); }

    static void dump(String label, View v) {
        List<String> t = new ArrayList<>(); collect(v, t, 0); System.out.println("== " + label + ": " + t);
    }
    static void collect(View view, List<String> texts, int d) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, d + 1);
    }

    @Test
    public void walk() throws Exception {
        Activity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try { TestServers.idleUntil(() -> false); } catch (AssertionError e) { }
        dump("home", a.getWindow().getDecorView());
    }
}
