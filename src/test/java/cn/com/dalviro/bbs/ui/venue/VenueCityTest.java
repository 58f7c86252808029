/*
 * Drives the home screen's venues tab and city selection end to end under Robolectric, against
 * test servers that are started once per class with a location fix supplied through a system
 * property. Each test builds a fresh HomeActivity and switches tabs through tab(). It then waits
 * on TestServers.idleUntil until the server data shows up in the views, and only then asserts. The
 * city a test picks is kept in PrefsStore, so later tabs and later activity instances see it.
 * picker() reaches the city picker through the home tab's address label.
 */
package cn.com.dalviro.bbs.ui.venue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zaaach.citypicker.CityPickerDialogFragment;
import com.zaaach.citypicker.model.LocatedCity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dalviro.bbs.R;
import cn.com.dalviro.bbs.TestServers;
import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.util.ApiErrorUtils;

import static cn.com.dalviro.bbs.ui.login.LoginSteps.next;
import static cn.com.dalviro.bbs.ui.home.Screen.find;
import static cn.com.dalviro.bbs.ui.home.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VenueCityTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before the first test. The property set next stays in force for every test in
        // the class and is removed only in noFix.
        TestServers.start();
        // Holds a comma-separated latitude, longitude and city name. The tests expect 北京市 from it
        // as the located city, for example in the offer text 切换到北京市.
        System.setProperty("baidu.location", "39.91,116.40,北京市");
    }

    @AfterClass
    public static void noFix() {
        System.clearProperty("baidu.location");
    }

    /**
     * Taps the tab by its label and then looks up the fragment under a tag equal to that label, so
     * the label text and the fragment tag must match. If they differ, findFragmentByTag returns
     * null and the getView() call fails.
     */
    private static View tab(HomeActivity home, String name) throws Exception {
        tap(home.getWindow().getDecorView(), name);
        return home.getSupportFragmentManager().findFragmentByTag(name).getView();
    }

    /** Venues of the located city, nearest first with their distance; call asks, then dials; a row opens its page. */
    @Test
    public void venuesWithDistanceCallAndPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View venues = tab(home, "场馆");
        // Venues arrive asynchronously, so nothing is checked until the nearest venue's name is on
        // screen. The absent 滨江会展中心 shows that venues of another city are left out.
        TestServers.idleUntil(() -> find(venues, "西城会堂") != null);
        assertTrue(find(venues, "2.91 km") != null);
        assertTrue(find(venues, "滨江会展中心") == null);

        venues.findViewById(R.id.callphone_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Both steps are needed. The grant lets later permission checks pass, and the explicit
        // callback delivers the answer, which Robolectric does not do by itself.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.dialog_call_phone_call).performClick();
        // The dial is expected to be the next activity started after the dialog's call button is
        // pressed.
        Intent dial = next();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010-60000003", dial.getDataString());

        // A tap on the venue row is expected to open the detail page, with the venue id in the url
        // extra.
        tap(venues, "西城会堂");
        assertEquals("https://portal.example/venue/venueDetail?venueId=v3", next().getStringExtra("url"));
    }

    /** A refused call permission offers the settings page and dials nothing. */
    @Test
    public void refusedCallPermissionOffersSettings() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View venues = tab(home, "场馆");
        TestServers.idleUntil(() -> find(venues, "西城会堂") != null);
        venues.findViewById(R.id.callphone_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        android.support.v7.app.AlertDialog settings = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled after the click so that the settings intent has been started before
        // next() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());
    }

    private static CityPickerDialogFragment picker(HomeActivity home) {
        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("首页");
        // Taps the address label by its current text and then idles, so the picker dialog fragment
        // is committed before it is looked up by the CityPicker tag.
        tap(feed.getView(), ((android.widget.TextView) feed.getView().findViewById(R.id.address)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        return (CityPickerDialogFragment) feed.getChildFragmentManager().findFragmentByTag("CityPicker");
    }

    /** The located city is offered over another chosen one; a picked city reloads the tabs and stays in the history. */
    @Test
    public void locatedCityOfferedPickedCityReloadsTabsAndIsKept() throws Exception {
        // Turns on the relocation offer. Storing 广州市 as the current city means the located 北京市
        // differs from the chosen one, which is the case in which the offer is expected.
        ApiErrorUtils.locationPromptEnabled = true;
        new PrefsStore(RuntimeEnvironment.getApplication()).setCurrentCity(new LocatedCity("440100", "440000", "广州市", "2"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View feed = home.getSupportFragmentManager().findFragmentByTag("首页").getView();
        // Waits for a dialog that is actually showing, because getLatestDialog can still return a
        // dialog that was dismissed.
        TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(find(offer.getWindow().getDecorView(), "切换到北京市"));
        offer.findViewById(R.id.dialog_location_confirm).performClick();
        TestServers.idleUntil(() -> find(feed, "北京市") != null);
        assertEquals("北京市", new PrefsStore(home).getCurrentCity().getName());

        CityPickerDialogFragment picker = picker(home);
        ((EditText) picker.getView().findViewById(R.id.citypicker_search)).setText("上海");
        // Idles after typing so the filtered search results are in the picker's views before 上海市
        // is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(picker.getView(), "上海市");
        TestServers.idleUntil(() -> find(feed, "上海市") != null);
        View venues = tab(home, "场馆");
        // the venues tab locates before it lists: it offers the located city again; the user stays
        TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_location_cancel).performClick();
        TestServers.idleUntil(() -> find(venues, "滨江会展中心") != null);
        // After cancelling, the venues list follows the picked 上海市 and no longer shows the 北京市
        // venue 西城会堂.
        assertTrue(find(venues, "上海市") != null && find(venues, "西城会堂") == null);
        View events = tab(home, "活动");
        TestServers.idleUntil(() -> find(events, "滨江人工智能峰会") != null);
        // The events tab is filtered the same way: only the 上海市 event appears.
        assertTrue(find(events, "智慧医疗论坛") == null);

        // A new activity instance has to read the stored history, so the city picked above is
        // expected as the first item of the picker list.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = picker(again).getView().findViewById(R.id.citypicker_list);
        assertEquals("上海市", cities.getAdapter().getItem(0));
    }
}
