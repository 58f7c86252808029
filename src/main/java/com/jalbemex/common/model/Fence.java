/*
 * Fence data with a setter for each field, plus a test of whether x,y map coordinates fall inside
 * the fence. Equality and hashing use only id and buildid.
 */
package com.jalbemex.common.model;

import com.jalbemex.core.model.Location;

import java.io.Serializable;
import java.util.List;

/**
 * 地理围栏：type 1为圆形（points[0]为圆心，radius为半径），2为多边形
 */
public class Fence implements Serializable {
	private int id;
	private int type;
	private String buildid;
	private String floor;
	private float radius;
	private String title;
	private String content;
	private String linkUrl;
	private String enable;
	private String createTime;
	private String validityTime;
	private List<Location> points;

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBuildid() {
		return buildid;
	}

	public void setBuildid(String buildid) {
		this.buildid = buildid;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}

	public List<Location> getPoints() {
		return points;
	}

	public void setPoints(List<Location> points) {
		this.points = points;
	}

	/**
	 * Type 1 needs at least one point and compares the straight-line distance to points[0], so a
	 * point on the circle counts as inside: centre 0,0, radius 5 and point 3,4 give 5 <= 5. Type 2
	 * uses ray casting, and any other type returns false.
	 */
	public boolean isInFence(float x, float y) {
		if (type == 1) {
			Location c = points.get(0);
			return Math.hypot(x - c.getX(), y - c.getY()) <= radius;
		}
		boolean in = false;
		// j starts at the last point, so the closing edge back to the first point is tested too.
		for (int i = 0, j = points.size() - 1; type == 2 && i < points.size(); j = i++) {
			Location a = points.get(i), b = points.get(j);
			// The edge must straddle y, which also keeps the divisor nonzero, and the flag flips
			// when the crossing lies to the right of x. For the square 0,0 10,0 10,10 0,10 and the
			// point 5,5, only the two vertical edges straddle; the edge at x 10 passes and the
			// edge at x 0 fails, so the result is true.
			if ((a.getY() > y) != (b.getY() > y)
					&& x < (b.getX() - a.getX()) * (y - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
				in = !in;
			}
		}
		return in;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Fence)) return false;
		Fence fence = (Fence) o;
		return id == fence.id && (buildid == null ? fence.buildid == null : buildid.equals(fence.buildid));
	}

	@Override
	public int hashCode() {
		return 31 * id + (buildid == null ? 0 : buildid.hashCode());
	}
}
