/*
 * Adds up the bytes in Glide's photo cache directory and two WebView database files, and formats
 * the total as B, KB or MB with two decimals.
 */
package cn.com.dalviro.bbs.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public String getCacheSize(Context context) {
        // A missing directory or database file counts as 0 bytes.
        long size = sizeOf(Glide.getPhotoCacheDir(context)) + sizeOf(context.getDatabasePath("webview.db"))
                + sizeOf(context.getDatabasePath("webviewCache.db"));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // 1536 bytes gives "1.50KB" and 3145728 gives "3.00MB"; Locale.US keeps the decimal
            // separator a dot.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
    }

    private long sizeOf(File file) {
        // Files add their length and directories the sum of their children; a null from listFiles
        // counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
