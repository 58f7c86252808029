/*
 * Copies one or two ARGB_8888 bitmaps into raw byte arrays, together with their sizes, a key, a
 * position and anchor points, for an image label overlay. The second constructor stores the normal
 * image in the same fields as the first and the selected image in the mSelect fields. With the
 * first constructor, the mSelect fields stay null or 0.
 */
package com.solrotro.core.define;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RTMapLabel extends RTOverlayInner {

	public byte[] mSelectImagePixels = null;
	public byte[] mImagePixels = null;

	public String mImageKey = "";

	public int mWidth = 0;
	public int mHeight = 0;
	public int mSelect_Width = 0;
	public int mSelect_Height = 0;

	public RTMapPointF mPosition;
	public RTMapPointF mAnchorPoint;
	public RTMapPointF mSelectAnchorPoint;

	public RTMapLabel(Bitmap image, String imageKey, RTMapPointF position, RTMapPointF anchorPoint)
	{
		// The failure is logged and the constructor rejects the bitmap.
		if (image == null || image.getConfig() != Bitmap.Config.ARGB_8888) {
			try {
				// Throwing and catching a throwaway Exception gives Log.e a stack trace that
				// points at the caller, before the IllegalArgumentException reaches it.
				throw new Exception();
			} catch (Exception e) {
				Log.e("RTMap", "Exception: Error: label bitmap is not ARGB_8888 or null!", e);
			}
			throw new IllegalArgumentException("label bitmap is not ARGB_8888 or null!");
		}
		int width = image.getWidth();
		int height = image.getHeight();

		// Sizes the array as (rowBytes / width) * width * height with integer division; a 10x5
		// bitmap with 40 row bytes gives 4 * 50 = 200 bytes.
		byte[] local_data_tmp = new byte[image.getRowBytes() / width * (width * height)];

		ByteBuffer dst = ByteBuffer.wrap(local_data_tmp);
		dst.order(ByteOrder.nativeOrder());
		// copyPixelsToBuffer writes the bitmap's raw pixel bytes into the wrapped array without
		// conversion, so mImagePixels holds them in the bitmap's own layout.
		image.copyPixelsToBuffer(dst);

		mImagePixels = local_data_tmp;
		mImageKey = imageKey;
		mWidth = width;
		mHeight = height;
		mPosition = position;
		mAnchorPoint = anchorPoint;
	}

	public RTMapLabel(Bitmap normalImage, Bitmap selectImage, String imageKey, RTMapPointF position, RTMapPointF anchorPoint,
			RTMapPointF selectAnchorPoint)
	{
		// As above, the failure is logged and the constructor rejects the bitmaps.
		if (normalImage == null || selectImage == null || 
				selectImage.getConfig() != Bitmap.Config.ARGB_8888 || normalImage.getConfig() != Bitmap.Config.ARGB_8888) {
			try {
				throw new Exception();
			} catch (Exception e) {
				Log.e("RTMap", "Exception: Error: label bitmap is not ARGB_8888 or null!", e);
			}
			throw new IllegalArgumentException("label bitmap is not ARGB_8888 or null!");
		}
		mImageKey = imageKey;
		
		int width = normalImage.getWidth();
		int height = normalImage.getHeight();

		byte[] local_data_tmp = new byte[normalImage.getRowBytes() / width * (width * height)];

		ByteBuffer dst = ByteBuffer.wrap(local_data_tmp);
		dst.order(ByteOrder.nativeOrder());
		normalImage.copyPixelsToBuffer(dst);

		mImagePixels = local_data_tmp;
		mWidth = width;
		mHeight = height;
		mPosition = position;
		mAnchorPoint = anchorPoint;
		
		// The selected image is measured and sized on its own, so its dimensions may differ from
		// the normal image's.
		width = selectImage.getWidth();
		height = selectImage.getHeight();

		local_data_tmp = new byte[selectImage.getRowBytes() / width * (width * height)];

		dst = ByteBuffer.wrap(local_data_tmp);
		dst.order(ByteOrder.nativeOrder());
		selectImage.copyPixelsToBuffer(dst);

		mSelectImagePixels = local_data_tmp;
		mSelect_Width = width;
		mSelect_Height = height;
		mSelectAnchorPoint = selectAnchorPoint;
	}
}
