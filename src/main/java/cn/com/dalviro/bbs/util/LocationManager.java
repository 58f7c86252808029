/*
 * Holds one shared Baidu LocationClient that is set to return addresses, and forwards listener
 * registration and start and stop calls to it. init must run before getInstance, which otherwise
 * returns null.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位 LocationClient 的单例封装，App.onCreate 中 init
 */
public class LocationManager {
    private static LocationManager instance;
    private final LocationClient client;

    private LocationManager(Context context) {
        // The application context keeps the client from holding on to an Activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public static void init(Context context) {
        // Later init calls keep the first instance and ignore their context.
        if (instance == null) {
            instance = new LocationManager(context);
        }
    }

    public static LocationManager getInstance() {
        return instance;
    }

    /**
     * Returns this so calls can chain, e.g. registerListener(l).start().
     */
    public LocationManager registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
        return this;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public boolean isStarted() {
        return client.isStarted();
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    /** 单例保留，下次 registerListener 仍可用 */
    public void destroy() {
        client.stop();
    }
}
