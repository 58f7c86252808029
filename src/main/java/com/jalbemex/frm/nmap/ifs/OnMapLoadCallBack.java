/*
 * Map load stages: begin, progress updates, completion, or an error message.
 */
package com.jalbemex.frm.nmap.ifs;

/** 地图载入回调 */
public interface OnMapLoadCallBack {
    void onMapLoadBegin();

    void onMapLoaded(float progress);

    void onMapLoadOver();

    void onMapLoadError(String msg);
}
