/*
 * RMSearchCatePoiUtil delivers its category search result through this callback.
 */
package com.jalbemex.net.ifs;

import com.jalbemex.core.model.RMPOIs;

public interface OnSearchPoiListener {
	void onSearchPoi(RMPOIs result);
}
