/*
 * Downloads an image URL as a Bitmap with Glide, writes it into the system image store and reports
 * the outcome with a short toast. A successful load and a failed load each end in one toast.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 网页长按图片保存到系统相册
 */
public class ImageSaver {
    public static void saveImage(final Context context, String imageUrl) {
        Glide.with(context).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns null when the write fails, which selects the failure message
                // below; the title is IMG_ followed by the current time in milliseconds.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "IMG_" + System.currentTimeMillis(), null);
                ToastUtil.show(context, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtil.show(context, "图片保存失败", Toast.LENGTH_SHORT);
            }

            // Nothing needs releasing here, because the bitmap is used only inside onResourceReady
            // and is not kept.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
