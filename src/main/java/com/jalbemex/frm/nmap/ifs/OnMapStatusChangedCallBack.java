/*
 * Receives the map's zoom, rotation and pitch after a status change.
 */
package com.jalbemex.frm.nmap.ifs;

public interface OnMapStatusChangedCallBack {
    void onMapStatusChanged(float zoom, float rotate, float pitch);
}
