/*
 * Renders a string into an ALPHA_8 bitmap and returns its coverage bytes behind an 8-byte width
 * and height header, or only measures that same size. getTextMouldPixels and getTextPixelLength
 * both scale the requested size by the system scaledDensity and subtract 4. Both then build a
 * white, anti-aliased, default-typeface paint through createPaint, so the sizes they report agree.
 * getTextMouldPixels keeps its paint and size in fields and rebuilds the paint only when the
 * scaled size changes.
 */
package com.solrotro.core.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RTFontCreator {

	private float baseline = 0;
	private float textX = 0.0f;
	private Paint paint = null;

	private float fontSize = 30;

	/**
	 * 获取Mould的像素，如果获取失败，返回的字节数组为null
	 * 
	 * @param str
	 * @param fontsize
	 * @return 前8字节为宽和高，其后为ALPHA_8像素；失败时为null
	 */
	public byte[] getTextMouldPixels(String str, float fontsize) {
		Bitmap bitmap = null;
		byte[] rawbuff = null;
		try {
			/** 按屏幕缩放密度换算字号 */
			float density = Resources.getSystem().getDisplayMetrics().scaledDensity;
			// Example: a size of 10 at a scaledDensity of 2.0 becomes 16.
			fontsize = fontsize * density-4;
			/** 首次调用或字号变化时创建画笔 **/
			if (paint == null || fontSize!=fontsize) {
				fontSize = fontsize;
				paint = createPaint(null, fontSize, 49);
				textX = 1.0f;
			}
            float descent;
            // This fallback ascent is used only if reading the metrics throws.
            float ascent = -27.832031f;
            try {
                descent = paint.getFontMetrics().descent;
                ascent = paint.getFontMetrics().ascent;
            } catch (Exception ignored) {

            }
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			// Width and height are truncated to whole pixels; an empty string gives width 0, which
			// createBitmap rejects, so the method returns null.
			int width = (int) paint.measureText(str);

			int height = (int) (fontMetrics.descent - fontMetrics.ascent);
			/** 文字的baseline到bitmap top的距离 **/
			baseline = -ascent;
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ALPHA_8);
			Canvas canvas = new Canvas(bitmap);

			byte[] pixels = new byte[width * height];
			rawbuff = new byte[width * height + 8];

			/** wrap builder **/
			ByteBuffer bufferPixels = ByteBuffer.wrap(pixels);
			ByteBuffer bufferRawbuff = ByteBuffer.wrap(rawbuff);

			/** 设置byteorder **/
			bufferPixels.order(ByteOrder.nativeOrder());
			bufferRawbuff.order(ByteOrder.nativeOrder());
			/** 将str绘制到bitmap **/
			canvas.drawText(str, this.textX, this.baseline, paint);
			/** 将缓冲区所有字节复制到pixels数组 **/
			bitmap.copyPixelsToBuffer(bufferPixels);
			/** 将数据复制到 rawbuff中 **/
			/** 解析指定源数组中的数据到目标数组中 */
			System.arraycopy(pixels, 0, rawbuff, 8, pixels.length);
			/** 在头部写入宽和高 **/
			bufferRawbuff.position(0);
			// The header ints follow native byte order, so a reader must use the same order to
			// decode them.
			bufferRawbuff.putInt(width);
			bufferRawbuff.putInt(height);

			bitmap.recycle();
		} catch (OutOfMemoryError e1) {
			rawbuff = null;
		} catch (Exception e1) {
			rawbuff = null;
		}
		return rawbuff;
	}

	public static float textHeight(Paint paint, int align) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		return (float) (fontMetrics.descent - fontMetrics.ascent);
	}

	private static Paint createPaint(String typeface, float fontsize, int align) {
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(fontsize);
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		textPaint.setTypeface(Typeface.DEFAULT);
		switch (align) {
		// The 49 that callers pass is the code of '1', so they get left alignment.
		case (int) '1':
			textPaint.setTextAlign(Paint.Align.LEFT);
			break;
		case (int) '2':
			textPaint.setTextAlign(Paint.Align.RIGHT);
			break;
		case (int) '3':
			textPaint.setTextAlign(Paint.Align.CENTER);
			break;
		default:
			textPaint.setTextAlign(Paint.Align.LEFT);
		}
		return textPaint;
	}

	public static float getFontlength(Paint paint, String str) {
		return paint.measureText(str);
	}

	public int[] getTextPixelLength(String str, float fontsize) {
		int[] res = null;
		float density = Resources.getSystem().getDisplayMetrics().scaledDensity;
		fontsize = fontsize * density-4;
		Paint paint = createPaint(null, fontsize, 49);
		try {
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			int width = (int) paint.measureText(str);

			int height = (int) (fontMetrics.descent - fontMetrics.ascent);
			// These are the same values as the header of getTextMouldPixels for equal input; the
			// result is null if measuring throws.
			res = new int[] { width, height };
		} catch (Exception e) {
		}
		return res;
	}
}
