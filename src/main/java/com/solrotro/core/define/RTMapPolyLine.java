/*
 * Describes a line overlay as an array of points, a type code from the constants, a width and an
 * RGBA colour held in a four-float array. Each constructor fixes the type and the colour. Those
 * without colour arguments use opaque red (1, 0, 0, 1), and the one without a width keeps the
 * default of 40.
 */
package com.solrotro.core.define;

public class RTMapPolyLine extends RTOverlayInner{
	public static final int highlight_line = 0;
	public static final int normal_line = 1;
	public static final int dash_line = 2;
	public static final int transparent_line = 3;
	public static final int color_line = 4;
	public static final int colorLine_overlay = 5;
	public static final int normalLine_overlay = 6;
	private int highlightStart = -1,highlightEnd = -1;
	private RTMapPointF[] coords = null;
	private int type = normal_line;
	private float lineWidth = 40;
	/**
	 * lineColor is allocated once and filled in place by the constructors and setLineColor;
	 * getLineColor returns this same array, so writing to it changes the line's colour.
	 */
	private float[] lineColor = new float[4];

	public RTMapPolyLine(RTMapPointF[] coords){
		this.coords = coords;
		this.type = RTMapPolyLine.normal_line;

		lineColor[0] = 1.0f;
		lineColor[1] = 0.0f;
		lineColor[2] = 0.0f;
		lineColor[3] = 1.0f;

	}
	
	
	public RTMapPolyLine(RTMapPointF[] coords,boolean isColorLine,float lineWidth,float r,float g,float b,float a){
		this.coords = coords;

		// true selects colorLine_overlay (5); false selects color_line (4).
		this.type = isColorLine==true ? RTMapPolyLine.colorLine_overlay : RTMapPolyLine.color_line;
		this.lineWidth = lineWidth;

		lineColor[0] = r;
		lineColor[1] = g;
		lineColor[2] = b;
		lineColor[3] = a;

	}
	
	public RTMapPolyLine(RTMapPointF[] coords,int type,float lineWidth){
		this.coords = coords;
		// type is stored as given, with no check against the constants.
		this.type = type;
		this.lineWidth = lineWidth;

		lineColor[0] = 1.0f;
		lineColor[1] = 0.0f;
		lineColor[2] = 0.0f;
		lineColor[3] = 1.0f;

	}
	
	
	public RTMapPolyLine(RTMapPointF[] coords,float lineWidth,float r,float g,float b,float a){
		this.coords = coords;

		this.type = RTMapPolyLine.color_line;
		this.lineWidth = lineWidth;

		lineColor[0] = r;
		lineColor[1] = g;
		lineColor[2] = b;
		lineColor[3] = a;

	}

	public RTMapPointF[] lineCoords(){

		return coords;

	}
	public int getType(){

		return type;

	}
	public float getLineWidth(){
		return this.lineWidth;

	}



	public void setLineColor(float r,float g,float b,float a){

		lineColor[0] = r;
		lineColor[1] = g;
		lineColor[2] = b;
		lineColor[3] = a;

	}

	public float[] getLineColor(){

		return lineColor;

	}

	/**
	 * Stores both indexes as given; they stay -1 until this is called.
	 */
	public void setHighligthSegment(int startIndx, int endIndx) {
		highlightStart = startIndx;
		highlightEnd = endIndx;
	}
}
