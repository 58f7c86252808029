/*
 * Notified with no arguments when the map mode changes.
 */
package com.jalbemex.frm.nmap.ifs;

public interface OnMapModeChangedCallBack {
    void onMapModeChanged();
}
