package com.solrotro.core.define;

/**
 * An axis-aligned rectangle stored as two corner points; the no-argument constructor leaves both
 * corners null.
 */
public class RTMapRectF {

	public RTMapPointF leftTop;
	public RTMapPointF rightBottom;
	
	public RTMapRectF(){}
	public RTMapRectF(RTMapPointF leftTop, RTMapPointF rightBottom) {
		this.leftTop = leftTop;
		this.rightBottom = rightBottom;
	}
	
	/**
	 * Builds the corners from an origin and a size: (2, 3, 10, 4) gives leftTop (2, 3) and
	 * rightBottom (12, 7).
	 */
	public RTMapRectF(float x, float y, float width, float height) {
		leftTop = new RTMapPointF();
		rightBottom = new RTMapPointF();
		
		leftTop.x = x;
		leftTop.y = y;
		rightBottom.x = leftTop.x + width;
		rightBottom.y = leftTop.y + height;
	}
}
