/*
 * Scales a bitmap by screen density divided by 2; a null bitmap returns null.
 */
package com.jalbemex.frm.nmap.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class ImageUtil {
    /** 按屏幕密度缩放资源图片（资源按 2x 准备） */
    public static Bitmap scale(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        float s = context.getResources().getDisplayMetrics().density / 2f;
        // Density 3 gives s 1.5, so a 40 px side becomes 60; max(1, …) stops a side from rounding
        // to 0.
        int w = Math.max(1, Math.round(bitmap.getWidth() * s));
        int h = Math.max(1, Math.round(bitmap.getHeight() * s));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
