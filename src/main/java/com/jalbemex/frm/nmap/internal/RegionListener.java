package com.jalbemex.frm.nmap.internal;

import com.jalbemex.frm.nmap.ifs.OnRegionHandledCallBack;

/** 围栏进出，MapView 据此切换定位图标 */
public interface RegionListener extends OnRegionHandledCallBack {
}
