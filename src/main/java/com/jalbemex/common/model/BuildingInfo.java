/*
 * Immutable holder of a building's id, name and floor list; the list is stored as passed, so
 * changes the caller makes to it show through getFloors.
 */
package com.jalbemex.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * 建筑物信息
 */
public class BuildingInfo implements Serializable {
	private final String buildId;
	private final String name;
	private final List<Floor> floors;

	public BuildingInfo(String buildId, String name, List<Floor> floors) {
		this.buildId = buildId;
		this.name = name;
		this.floors = floors;
	}

	public String getBuildId() {
		return buildId;
	}

	public String getName() {
		return name;
	}

	public List<Floor> getFloors() {
		return floors;
	}
}
