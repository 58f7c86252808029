/*
 * Reports a selected POI together with its map location.
 */
package com.jalbemex.frm.nmap.ifs;

import com.jalbemex.common.model.POI;
import com.jalbemex.core.model.Location;

public interface OnPoiSelectedCallBack {
    /** poi 为空表示点在无名区域 */
    void onPoiSelected(POI poi, Location location);
}
