/*
 * Callback that receives an RMBusinessClasses result through its single method.
 */
package com.jalbemex.net.ifs;

import com.jalbemex.core.model.RMBusinessClasses;

public interface OnBusinessClassesFetchedListener {
	void onBusinessClassesFetched(RMBusinessClasses result);
}
