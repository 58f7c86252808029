/*
 * Entering a region passes the Fence entered; exiting passes nothing.
 */
package com.jalbemex.frm.nmap.ifs;

import com.jalbemex.common.model.Fence;

public interface OnRegionHandledCallBack {
    void onEnterRegion(Fence fence);

    void onExitRegion();
}
