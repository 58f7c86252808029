/*
 * Serializable floor record holding a building id, a floor value and a description, reachable
 * through plain getters and setters.
 */
package com.jalbemex.common.model;

import java.io.Serializable;

/**
 * 楼层信息
 */
public class Floor implements Serializable{

	/**
	 * Fixed at 1 so serialized Floor data stays readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	// 建筑物ID
	private String buildid;

	// 楼层
	private String mFloor;

	// 楼层描述
	private String mDescription;

	public String getBuildid() {
		return buildid;
	}

	public void setBuildid(String buildid) {
		this.buildid = buildid;
	}

	/**
	 * The accessor names drop the m prefix of the backing fields mFloor and mDescription.
	 */
	public String getFloor() {
		return mFloor;
	}

	public void setFloor(String mFloor) {
		this.mFloor = mFloor;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
}
