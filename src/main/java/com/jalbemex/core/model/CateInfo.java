/*
 * Serializable id and name pair for one POI category, set only through the constructor.
 */
package com.jalbemex.core.model;

import java.io.Serializable;

/**
 * POI分类
 */
public class CateInfo implements Serializable {
	private String id;
	private String name;

	public CateInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
