// Stand-in for Baidu location's LocationClient: each start() delivers one fix from the system property baidu.location ("lat,lng,city"); without it, a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * Baidu's client needs this context to locate the device; this stub ignores it and never
     * positions anything, so a fix only comes from the baidu.location property.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(this::deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        BDLocation location = new BDLocation();
        String[] fix = System.getProperty("baidu.location", "").split(",", 3);
        if (fix.length == 3) {
            location.latitude = Double.parseDouble(fix[0].trim());
            location.longitude = Double.parseDouble(fix[1].trim());
            if (option.isNeedAddress) {
                location.city = fix[2].trim();
                location.addrStr = location.city;
            }
            location.locType = BDLocation.TypeNetWorkLocation;
        } else {
            location.locType = BDLocation.TypeCriteriaException;
        }
        for (BDAbstractLocationListener l : listeners) {
            l.onReceiveLocation(location);
        }
    }
}
