/*
 * Three change hooks: only the location hook carries data, while the floor and building hooks take
 * none.
 */
package com.jalbemex.frm.nmap.internal;

import com.jalbemex.core.model.Location;

/** 楼层、建筑、定位变化，图层据此重绘 */
public interface MapChangeListener {
    void onFloorChanged();

    void onBuildChanged();

    void onLocationChanged(Location location);
}
