// Stand-in for uCrop (com.yalantis.ucrop): the crop options, and a plain centre crop of a picture to the requested aspect ratio.
package com.yalantis.ucrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {

    /**
     * Only the aspect ratio reaches crop. The title, colour, circle, frame and grid settings go
     * unused, whereas uCrop applies them on its crop screen.
     */
    public static class Options {
        float ratioX;
        float ratioY;
        String toolbarTitle;
        boolean circleDimmedLayer;
        boolean showCropFrame = true;
        boolean showCropGrid = true;
        int toolbarColor;
        int statusBarColor;
        int toolbarWidgetColor;

        public void withAspectRatio(float x, float y) {
            ratioX = x;
            ratioY = y;
        }

        public void setToolbarTitle(String title) {
            toolbarTitle = title;
        }

        /** setCircleDimmedLayer */
        public void a(boolean value) {
            circleDimmedLayer = value;
        }

        /** setShowCropFrame */
        public void b(boolean value) {
            showCropFrame = value;
        }

        /** setShowCropGrid */
        public void c(boolean value) {
            showCropGrid = value;
        }

        /** setToolbarColor */
        public void a(int color) {
            toolbarColor = color;
        }

        /** setStatusBarColor */
        public void b(int color) {
            statusBarColor = color;
        }

        /** setToolbarWidgetColor */
        public void c(int color) {
            toolbarWidgetColor = color;
        }
    }

    /** Crops the largest centred area of the options' aspect ratio out of src and writes it to dst as JPEG. */
    public static File crop(File src, Options options, File dst) throws IOException {
        // uCrop instead opens UCropActivity, where the user places the frame; this cuts the
        // centred area with no screen.
        Bitmap bitmap;
        try (InputStream in = new BufferedInputStream(new FileInputStream(src))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (options.ratioX > 0 && options.ratioY > 0) {
            float ratio = options.ratioX / options.ratioY;
            if (w > h * ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        try (OutputStream out = new FileOutputStream(dst)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return dst;
    }
}
