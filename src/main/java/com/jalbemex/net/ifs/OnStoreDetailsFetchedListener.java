/*
 * Callback that receives an RMStoreDetail result through its single method.
 */
package com.jalbemex.net.ifs;

import com.jalbemex.core.model.RMStoreDetail;

public interface OnStoreDetailsFetchedListener {
	void onFetched(RMStoreDetail result);
}
