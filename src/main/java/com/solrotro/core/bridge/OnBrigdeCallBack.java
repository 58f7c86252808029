/*
 * Three callbacks, carrying a picked RTMapModel, map load progress as a float, and RTMapState
 * changes.
 */
package com.solrotro.core.bridge;

import com.solrotro.core.define.RTMapModel;
import com.solrotro.core.define.RTMapState;

/**
 * RTMapView把地图状态传给App
 */
public interface OnBrigdeCallBack {
    void onPickUp(RTMapModel model);

    void onMapLoaded(float progress);

    void onMapStatusChanged(RTMapState state);
}
