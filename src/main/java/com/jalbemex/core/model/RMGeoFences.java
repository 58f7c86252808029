/*
 * Result wrapper holding a list of Fence objects; the list is null until setFences is called.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.Fence;

import java.util.List;

public class RMGeoFences extends RMResult {
	private List<Fence> fences;

	public List<Fence> getFences() {
		return fences;
	}

	public void setFences(List<Fence> fences) {
		this.fences = fences;
	}
}
