/*
 * Describes a filled area overlay that is either a polygon given by coords or a circle given by
 * center and radius, with a fill colour, a border colour and a border width. type records which
 * constructor built it, and only that shape's fields carry caller data.
 */
package com.solrotro.core.define;

public class RTMapEnclosure extends RTOverlayInner {

	public static final int CIRCLE_ENCLOSURE = 0;
	public static final int POLYGON_ENCLOSURE = 1;

	private RTMapPointF[] coords = null;
	private RTMapColor color = new RTMapColor(255.0f, 0.0f, 0.0f, 255.0f); // 可选
	private RTMapColor borderColor = new RTMapColor(255.0f, 0.0f, 0.0f, 255.0f);
	private float borderWidth = 2.0f;
	private RTMapPointF center = new RTMapPointF();
	private float radius = 0;
	private int type = POLYGON_ENCLOSURE;

	public RTMapEnclosure(RTMapPointF[] coords, RTMapColor inColor,
			RTMapColor inBorderColor, float inBorderWidth) {
		// For a polygon, center stays a fresh RTMapPointF and radius stays 0.
		type = POLYGON_ENCLOSURE;
		this.coords = coords;
		// The constructors copy both colours, so the caller may reuse its RTMapColor objects
		// afterwards; setColor and setBorderColor store the passed reference instead.
		this.color = new RTMapColor(inColor);
		this.borderColor = new RTMapColor(inBorderColor);
		this.borderWidth = inBorderWidth;
	}

	// circle
	public RTMapEnclosure(RTMapPointF c, float r, RTMapColor inColor,
			RTMapColor inBorderColor, float inBorderWidth) {
		type = CIRCLE_ENCLOSURE;
		// getCoords returns null for a circle, so check getType before using the coords.
		coords = null;
		this.center = c;
		this.radius = r;
		this.color = new RTMapColor(inColor);
		this.borderColor = new RTMapColor(inBorderColor);
		this.borderWidth = inBorderWidth;
	}

	/**
	 * 设置多边形面填充色
	 * */
	public void setColor(RTMapColor inColor) {
		this.color = inColor;
	}

	/**
	 * 获取多边形面填充色
	 * */
	public RTMapColor getColor() {
		return this.color;
	}

	/**
	 * 设置多边形面边线颜色
	 * */
	public void setBorderColor(RTMapColor inColor) {
		this.borderColor = inColor;
	}

	/**
	 * 获取多边形面边线颜色
	 * */
	public RTMapColor getBorderColor() {
		return this.borderColor;
	}

	/**
	 * 获取多边形面边线宽度
	 * */
	public float getBorderWidth() {
		return this.borderWidth;
	}

	/**
	 * 获取多边形面点
	 * */
	public RTMapPointF[] getCoords() {
		return this.coords;
	}

	/**
	 * 获取多边形面类型
	 * */
	public int getType() {
		return this.type;
	}

	/**
	 * 获取圆型面半径
	 * */
	public float getRadius() {
		return this.radius;
	}

	/**
	 * 获取圆形面圆心
	 * */
	public RTMapPointF getCenter() {
		return this.center;
	}
}
