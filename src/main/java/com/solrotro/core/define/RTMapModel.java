package com.solrotro.core.define;

public class RTMapModel extends RTOverlayInner {

	public int mPoiID = 0;
	public String mName = "";
	public String mFloor = "";
	public String mCategory = "";
	public int mStyle = 0;
	public float mWallHeight = 0.0f;
	public RTMapPointF[] mCoords = null;
	public RTMapPointF mCenter = null;
	public RTMapPointF mInterSection = null;

	public RTMapModel(String name, String floor, String category, int poiID, int style, float wallHeight,
			RTMapPointF[] coords, RTMapPointF center,
			RTMapPointF intersection) {
		this.mName = name;
		this.mPoiID = poiID;
		this.mFloor = floor;
		this.mCategory = category;
		this.mStyle = style;
		this.mWallHeight = wallHeight;
		this.mCoords = coords;
		this.mCenter = center;
		this.mInterSection = intersection;
	}

	/**
	 * 获得POI的ID
	 * 
	 * @return POI的ID
	 */
	public int getPoiID() {
		return mPoiID;
	}

	/**
	 * 设置POI的ID
	 * 
	 * @param mPoiID
	 *            POI的ID
	 */
	public void setPoiID(int mPoiID) {
		this.mPoiID = mPoiID;
	}

	/**
	 * 获得模型名称
	 * 
	 * @return 模型名称
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 设置模型名称
	 * 
	 * @param mName
	 *            模型名称
	 */
	public void setName(String mName) {
		this.mName = mName;
	}

	/**
	 * 获得模型所在楼层ID
	 * 
	 * @return 模型所在楼层ID
	 */
	public String getFloor() {
		return mFloor;
	}

	/**
	 * 设置模型楼层ID
	 * 
	 * @param mFloor
	 *            模型所在楼层
	 */
	public void setFloor(String mFloor) {
		this.mFloor = mFloor;
	}

	/**
	 * 获得模型墙高
	 * 
	 * @return 模型墙高
	 */
	public float getWallHeight() {
		return mWallHeight;
	}

	/**
	 * 设置模型高度
	 * 
	 * @param mWallHeight
	 *            模型墙高
	 */
	public void setWallHeight(float mWallHeight) {
		this.mWallHeight = mWallHeight;
	}

	/**
	 * 设置模型面坐标点（凹点）
	 * 
	 * @param coords
	 *            模型面坐标点数组
	 */
	public void setCoords(RTMapPointF[] coords) {
		this.mCoords = coords;
	}

	/**
	 * 获得模型面坐标点（凹点）
	 * 
	 * @return 模型面坐标点数组
	 */
	public RTMapPointF[] getCoords() {
		return mCoords;
	}

	/**
	 * 获得模型类别
	 * 
	 * @return 模型类别
	 */
	public String getCategory() {
		return mCategory;
	}

	/**
	 * 设置模型类别
	 * 
	 * @param mCategory
	 *            模型类别
	 */
	public void setCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	/**
	 * 获得模型样式
	 * 
	 * @return 模型样式
	 */
	public int getStyle() {
		return mStyle;
	}

	/**
	 * 设置模型样式
	 * 
	 * @param mStyle
	 *            模型样式
	 */
	public void setStyle(int mStyle) {
		this.mStyle = mStyle;
	}

	/**
	 * 获得模型中心点
	 * 
	 * @return 模型中心点
	 */
	public RTMapPointF getCenter() {
		return mCenter;
	}

	/**
	 * 设置模型中心店
	 * 
	 * @param mCenter
	 *            模型中心点
	 */
	public void setCenter(RTMapPointF mCenter) {
		this.mCenter = mCenter;
	}

	/**
	 * 获得模型标签点
	 * 
	 * @return 模型标签点
	 */
	public RTMapPointF getInterSection() {
		return mInterSection;
	}

	/**
	 * 设置模型标签点
	 * 
	 * @param mInterSection
	 *            模型标签点
	 */
	public void setInterSection(RTMapPointF mInterSection) {
		this.mInterSection = mInterSection;
	}

	/**
	 * Even-odd ray casting: counts edge crossings strictly to the right of (xx, yy); an odd count
	 * means inside. The coords array must be non-null.
	 */
	public static synchronized boolean inPolygon(RTMapModel overlay, float xx, float yy) {

		int nCount = overlay.getCoords().length;
		int nCross = 0;
		for (int i = 0; i < nCount; i++) {

			RTMapPointF p1 = overlay.getCoords()[i];
			RTMapPointF p2 = overlay.getCoords()[(i + 1) % nCount];

			/* 求解 y=p.y 与 p1 p2 的交点 */
			if (p1.y == p2.y) /* p1p2 与 y=p0.y 平行 */
				continue;

			if (yy < Math.min(p1.y, p2.y)) /* 交点在 p1p2 延长线上 */
				continue;

			// The half-open test (min inclusive, max exclusive) counts a vertex shared by two
			// edges only once.
			if (yy >= Math.max(p1.y, p2.y)) /* 交点在 p1p2 延长线上 */
				continue;

			/* 求交点的 X 坐标 */
			double x = (double) (yy - p1.y) * (double) (p2.x - p1.x)
					/ (double) (p2.y - p1.y) + p1.x;

			/* 只统计单边交点 */
			if (x > xx)
				nCross++;
		}

		/* 单边交点为偶数，点在多边形之外 */
		if (nCross % 2 == 1)
			return true;
		else
			return false;
		// Return true if the point is inside the polygon, or false if it is not.
		// If the point is exactly on the outline of the polygon then the
		// function may return true or false.
	}
}
