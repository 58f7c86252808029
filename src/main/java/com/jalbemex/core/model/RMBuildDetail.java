/*
 * Result wrapper that adds one BuildingInfo to RMResult's common error fields.
 */
package com.jalbemex.core.model;

import com.jalbemex.common.model.BuildingInfo;

public class RMBuildDetail extends RMResult {
	private BuildingInfo build;

	public BuildingInfo getBuild() {
		return build;
	}

	public void setBuild(BuildingInfo build) {
		this.build = build;
	}
}
