/*
 * Result wrapper that adds one Floor to RMResult's common fields.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.Floor;

public class RMFloorDetail extends RMResult {
	private Floor floor;

	public Floor getFloor() {
		return floor;
	}

	public void setFloor(Floor floor) {
		this.floor = floor;
	}
}
