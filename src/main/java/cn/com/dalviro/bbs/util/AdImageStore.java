/*
 * Stores bitmaps as PNG files in the app's files directory and reads them back, using the key
 * directly as the file name.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 启动页广告图片，以 key 为文件名保存在应用私有目录
 */
public class AdImageStore {
    public static boolean saveBitmap(Context context, Bitmap bitmap, String key) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), key))) {
            // PNG ignores the quality of 100; false comes back either from compress or when
            // opening or writing the file fails.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap loadBitmap(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        // Returns null when no file exists for the key.
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
