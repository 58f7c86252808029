/*
 * Base for the screen tests: it starts the LBS server once per class, builds MapMainActivity
 * through Robolectric's ActivityController, and offers user actions that each end with a few idle
 * ticks so posted work lands before the next assertion. The device position travels in the
 * map.location system property. tearDown clears it and closes the activity, so neither leaks into
 * the next test. await polls in idle ticks and, on timeout, returns without failing, leaving the
 * following assertion to fail.
 */
package com.norvitra.indoornavimap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotro.core.RTMapView;
import com.solrotro.core.define.RTMapModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.LbsServer;

/** Drives the map screen as a user: launch, click by tag, type, tap the map, answer dialogs. */
abstract class MapScreen {
    /**
     * Building id that starts every map.location value.
     */
    static final String BUILD = "860100010030500029";
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Null while no activity is open; close depends on that.
     */
    ActivityController<MapMainActivity> controller;
    /**
     * Activity from the latest launch; it stays set but is stale after close.
     */
    MapMainActivity a;

    @BeforeClass
    public static void server() throws Exception {
        LbsServer.start();
    }

    @After
    public void tearDown() {
        // Cleared first so that the next test starts with no fix unless it calls at.
        System.clearProperty("map.location");
        close();
    }

    /** The user leaves the screen. */
    void close() {
        // Runs pause, stop and destroy in lifecycle order. The null check lets close run twice,
        // which happens when a test closes the activity and tearDown closes again.
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
    }

    /** Waits until the map shows the indoor fix. */
    void located() {
        await(() -> a.mapView.getCurrentLocation() != null);
    }

    static void at(String floor, float x, float y) {
        // For example, at("F1", 12, 21) sets 860100010030500029,F1,12.0,21.0; the floats keep
        // their .0.
        System.setProperty("map.location", BUILD + "," + floor + "," + x + "," + y);
    }

    MapMainActivity launch(boolean findCar, boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before setup runs create, start and resume, so the activity sees
        // them from the start.
        if (grant) shadowOf(app).grantPermissions(PERMISSIONS);
        Intent intent = new Intent(app, MapMainActivity.class);
        if (findCar) intent.putExtra("isFindCarEnter", true);
        controller = Robolectric.buildActivity(MapMainActivity.class, intent).setup();
        a = controller.get();
        // Waits for the first floor only when permissions were granted.
        if (grant) await(() -> a.mapView.isLoadOver());
        return a;
    }

    /** Runs the main looper (and the clock) while the server threads answer, until the condition holds. */
    static void await(BooleanSupplier done) {
        // Stops after 300 ticks, which is about 3 s of real time and 30 s of looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) idle(1);
    }

    static void idle(int ticks) {
        for (int i = 0; i < ticks; i++) {
            try {
                // The real sleep gives background threads time to answer. idleFor then advances
                // Robolectric's clock by 100 ms and runs the tasks that are due.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    View view(String tag) {
        // Returns null for an unknown tag, so click then fails with a NullPointerException.
        return a.getWindow().getDecorView().findViewWithTag(tag);
    }

    void click(String tag) {
        view(tag).performClick();
        idle(3);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        // Checks only the view's own visibility, not its parents', unlike isShown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Types into the search box and presses the keyboard's search key. */
    void search(String word) {
        a.searchEdit.setText(word);
        // Fires the search action directly on the field, so the activity's editor-action handling
        // runs without a keyboard.
        a.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(3);
    }

    /** Picks the row that shows this name in a list. */
    static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built with a null convertView. findViewsWithText matches by
            // case-insensitive containment, so the first row whose text contains the name is
            // clicked, with the position also used as the id.
            View row = list.getAdapter().getView(i, null, list);
            if (rowHas(row, name)) {
                list.performItemClick(row, i, i);
                idle(3);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static boolean rowHas(View row, String text) {
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** A finger tap on the named POI of the shown floor. */
    void tap(String name) {
        RTMapModel model = null;
        // The loop does not break, so the last model with the name wins. An unknown name leaves
        // model null and fails on the next line.
        for (RTMapModel m : engine().getModels()) if (name.equals(m.getName())) model = m;
        // The engine's y axis runs opposite to the model's, so y is negated here and again in
        // centre.
        PointF p = a.mapView.toScreenCoordinate(model.mCenter.x, -model.mCenter.y);
        long t = SystemClock.uptimeMillis();
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        a.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(3);
    }

    /** A finger swipe from right to left across the view (next page). */
    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        // Drags from 90% to 10% of the width at mid height, in 100 ms steps. It uses the view's
        // laid-out size, so the view must already be measured.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, v.getWidth() * 0.5f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
        idle(3);
    }

    /** The engine view inside the map view. */
    RTMapView engine() {
        return (RTMapView) a.mapView.getChildAt(0);
    }

    /** Where the map is centred, in map units. */
    String centre() {
        // Truncates toward zero after flipping y; for example, a look-at of (40.7, -20.3) gives
        // "40,20".
        return (int) engine().mapState().mLookAtPostion.x + "," + (int) -engine().mapState().mLookAtPostion.y;
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one was dismissed.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_msg)).getText().toString();
    }

    static void answer(int buttonId) {
        // Clicks on the latest dialog even if it is no longer showing.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        idle(3);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
