/*
 * A result model that adds a single Store, with a plain getter and setter, to what RMResult
 * carries.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.Store;

public class RMStoreDetail extends RMResult {
	private Store store;

	public Store getStore() {
		return store;
	}

	public void setStore(Store store) {
		this.store = store;
	}
}
