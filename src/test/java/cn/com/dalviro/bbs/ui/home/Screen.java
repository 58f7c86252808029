package cn.com.dalviro.bbs.ui.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalviro.bbs.base.application.App;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.model.BaseData;
import cn.com.dalviro.bbs.model.LoginData;
import cn.com.dalviro.bbs.util.EncryptUtil;

/** Reads and taps what a screen shows, as a user sees it (test support). */
public final class Screen {
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Signs the user in on the server, as the sign-in screen leaves it in the prefs. */
    public static void signIn(String tel) {
        App app = (App) RuntimeEnvironment.getApplication();
        ArrayMap<String, Object> p = new ArrayMap<>();
        p.put("username", tel);
        p.put("password", EncryptUtil.encrypt("123456"));
        p.put("userTypeEnum", tel.endsWith("2") ? "1020" : "1010");
        BaseData reply = app.getComponent().getServiceComponent().fetchComment(p).blockingFirst();
        new PrefsStore(app).setLoginData(new Gson().fromJson(new Gson().toJson(reply.data), LoginData.class));
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown TextView whose text is exactly this one, or null. */
    public static TextView find(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, new ArrayList<>(), out);
        for (TextView v : out) if (v.getText().toString().equals(text)) return v;
        return null;
    }

    /** The last shown TextView with this text (in a pop-up over a list: the pop-up's), or null. */
    public static TextView last(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, new ArrayList<>(), out);
        TextView found = null;
        for (TextView v : out) if (v.getText().toString().equals(text)) found = v;
        return found;
    }

    /** Taps the shown text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        click(find(root, text), root, text);
    }

    /** Taps the last shown view with this text. */
    public static void tapLast(View root, String text) {
        click(last(root, text), root, text);
    }

    private static void click(View v, View root, String text) {
        if (v == null) throw new AssertionError("\"" + text + "\" not shown in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, views);
        }
    }
}
