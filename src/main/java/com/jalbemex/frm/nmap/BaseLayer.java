/*
 * The package-private constructor limits subclasses to this package, and each new layer joins the
 * MapView's listeners at once.
 */
package com.jalbemex.frm.nmap;

import com.jalbemex.frm.nmap.internal.MapChangeListener;

/**
 * 图层基类：构造时注册到 MapView，随楼层、建筑、定位变化重绘
 */
public abstract class BaseLayer implements MapChangeListener {
    protected MapView mapView;

    BaseLayer(MapView mapView) {
        this.mapView = mapView;
        mapView.addOnFloorChangedListener(this);
    }

    public abstract boolean isEmpty();

    public abstract void clearLayer();
}
