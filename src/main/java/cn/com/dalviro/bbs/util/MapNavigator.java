/*
 * Builds a route-planning deep-link URI for the Baidu or Amap app and opens it in that app only;
 * the installed checks let callers pick an app first. Coordinates go into the URI as Java prints
 * doubles, and place names are percent-encoded.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起百度地图 / 高德地图导航；起点名为空时从"我的位置"出发
 */
public class MapNavigator {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU_PACKAGE);
    }

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP_PACKAGE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiduMap(Context context, double fromLat, double fromLng, String fromName,
                                    double toLat, double toLng, String toName) {
        String uri = "baidumap://map/direction?"
                + (fromName == null ? "" : "origin=latlng:" + fromLat + "," + fromLng + "|name:" + Uri.encode(fromName) + "&")
                + "destination=latlng:" + toLat + "," + toLng + "|name:" + Uri.encode(toName)
                + "&coord_type=bd09ll&mode=driving";
        open(context, uri, BAIDU_PACKAGE);
    }

    public static void openAmap(Context context, double fromLat, double fromLng, String fromName,
                                double toLat, double toLng, String toName) {
        // The origin parameters begin with & because sourceApplication always comes first; when
        // fromName is null, only the destination parameters follow.
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + (fromName == null ? "" : "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + Uri.encode(fromName))
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + Uri.encode(toName) + "&dev=0&t=0";
        open(context, uri, AMAP_PACKAGE);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage restricts the intent to that app, so startActivity throws
        // ActivityNotFoundException when the app is absent. NEW_TASK lets a non-Activity context
        // start it.
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
