/*
 * Loads the map file for a building and floor into MapView, downloading it first when no cached
 * copy exists and updating is on. init must supply the MapView and Handler before loadMap, which
 * stores the building and floor in fields that the finish callback reads back. Handlerlist gets
 * code 100 with 1 at start and with 2 once the file is found, and every failure ends as a Handler
 * message with what -5.
 */
package com.jalbemex.frm.nmap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalbemex.common.utils.RMD5Util;
import com.jalbemex.common.utils.RMFileUtil;
import com.jalbemex.core.XunluMap;
import com.jalbemex.core.utils.Handlerlist;
import com.jalbemex.net.RMDownLoadMapUtil;
import com.jalbemex.net.ifs.OnMapDownLoadFinishListener;

import java.io.File;

public class MapDownloadLoader implements OnMapDownLoadFinishListener {
    private static final Object lock = new Object();
    private MapView mapView;
    private Handler handler;
    private String buildingId;
    private String floor;

    public void init(MapView mapView, Handler handler) {
        this.mapView = mapView;
        this.handler = handler;
    }

    public synchronized void loadMap(String buildingIdTmp, String flooderTmp) {
        synchronized (lock) {
            buildingId = buildingIdTmp;
            floor = flooderTmp;
            loadOrDownload();
        }
    }

    private synchronized void loadOrDownload() {
        Handlerlist.getInstance().notifications(100, 1, null);
        // The whole string, ".imap" included, goes through RMD5Util.md5, so the cache path for a
        // building and floor is the map directory plus that hash.
        String path = RMFileUtil.getMapDataDir() + RMD5Util.md5(buildingId +
                "_" + floor + ".imap");
        if (new File(path).exists()) {
            //本地有 直接加载本地图
            OnMapDownLoadFinish();
            if (mapView.isUpdateMap()) {
                /**
                 * 再去服务器端进行校验
                 * {@link OnMapDownLoadFinishListener#OnMapDownLoadError(java.lang.String)}
                 * 该方法将不被回调
                 */
                RMDownLoadMapUtil.downLoadMap(XunluMap.getInstance().getApiKey(), buildingId, floor, mapView.getDataVersion
                        (path), null);
            }
        } else {
            // With no cached file and updates off, nothing is loaded and an error is sent.
            if (mapView.isUpdateMap()) {
                /** 重新下载 */
                RMDownLoadMapUtil.downLoadMap(XunluMap.getInstance().getApiKey(), buildingId, floor, -1, this);
            } else {
                OnMapDownLoadFinish();
            }
        }
    }

    @Override
    public void OnMapDownLoadFinish() {
        // The path is rebuilt from the fields rather than passed in, so this loads whichever
        // building and floor loadMap set last.
        String path = RMFileUtil.getMapDataDir() + RMD5Util.md5(buildingId +
                "_" + floor + ".imap");
        if (new File(path).exists()) {
            Handlerlist.getInstance().notifications(100, 2, null);
            // The current building and floor are set before loadScene runs, so they keep the new
            // values even when loading fails.
            mapView.currentBuildId = buildingId;
            mapView.currentFloor = floor;
            if (!mapView.mapView.loadScene(path)) {
                OnMapDownLoadError("Load scene error");
            }
        } else {
            OnMapDownLoadError("Not find the map");
        }
    }

    @Override
    public void OnMapDownLoadError(String message) {
        // Errors reach the app only when init gave a non-null handler, and the message carries the
        // text under the key "emsg".
        if (handler != null) {
            Message msg = handler.obtainMessage(-5);
            Bundle bundle = new Bundle();
            bundle.putString("emsg", message);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }
}
