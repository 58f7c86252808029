/*
 * RMSearchPoiUtil delivers its keyword search result through this callback.
 */
package com.jalbemex.net.ifs;

import com.jalbemex.core.model.RMPOIExts;

public interface OnSearchPOIExtListener {
	void onSearchPOI(RMPOIExts result);
}
