/*
 * Receives the raw MotionEvent of a touch on the map.
 */
package com.jalbemex.frm.nmap.ifs;

import android.view.MotionEvent;

public interface OnMapTouchCallBack {
    void OnMapTouch(MotionEvent event);
}
