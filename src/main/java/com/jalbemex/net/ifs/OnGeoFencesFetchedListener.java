/*
 * Callback that receives an RMGeoFences result through its single method.
 */
package com.jalbemex.net.ifs;

import com.jalbemex.core.model.RMGeoFences;

public interface OnGeoFencesFetchedListener {
	void onGeoFencesFetched(RMGeoFences result);
}
