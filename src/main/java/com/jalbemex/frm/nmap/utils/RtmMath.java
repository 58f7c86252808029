/*
 * Static 2D helpers for points and line segments: a between-endpoints test, the foot of a
 * perpendicular onto a line, and decimal rounding.
 */
package com.jalbemex.frm.nmap.utils;

import java.math.BigDecimal;

public class RtmMath {
	/**
	 * True when (x, y) lies strictly between the endpoints: only the y range is checked for a
	 * vertical segment, only the x range for a horizontal one, and both otherwise.
	 */
	public static boolean getNearlyPoint(double x, double y, double x1, double y1, double x2, double y2) {
		double y1sy = (y - y1);
		double y2sy = (y - y2);
		double x1so = (x - x1);
		double xsx2 = (x - x2);
		if(x1 == x2 && y1sy * y2sy < 0) {
			return true;
		} else if(y1 == y2 && x1so * xsx2 < 0) {
			return true;
		} else if(x1 != x2 && y1 != y2 && x1so * xsx2 < 0 && y1sy * y2sy < 0) {
			return true;
		}
		return false;
	}
	
	public static float[] getVerticalPoint(float x, float y, float x1, float y1, float x2, float y2) {
		float[] temp = new float[2];
		if(y1 == y2) {
			temp[0] = x;
			temp[1] = y1;
		} 
		if(x1 == x2) {
			temp[0] = x1;
			temp[1] = y;
		}
		// Foot of the perpendicular on a sloped line; e.g. the line through (0,0) and (1,1) with
		// point (2,0) gives kk 1, x (0 + 0 + 2) / 2 = 1, then y 1.
		if(x1 != x2 && y1 != y2) {
			float kk = (y1 - y2) / (x1 - x2);
			temp[0] = (kk * kk * x1 + kk * (y - y1) + x) / (1 + kk * kk);
			temp[1] = kk * (temp[0] - x1) + y1;
		}
		return temp;
	}
	
	/**
	 * 取位数点
	 */
	public static float toScaleNumber(float number, int scale) {
		//number = 1234.5678, scale = 2  -> number = 1234.57
		//number = 1234.5678, scale = -2  -> number = 1200
		BigDecimal bg = new BigDecimal(number);  
		float num = bg.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		return num;
	}
}
