/*
 * Returns the map data directory under external storage, creating it on each call if it is absent.
 */
package com.jalbemex.common.utils;

import android.os.Environment;

import java.io.File;

public class RMFileUtil {
	/** 地图数据缓存目录，以"/"结尾 */
	public static String getMapDataDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "rtmap/mdata");
		dir.mkdirs();
		return dir.getPath() + "/";
	}
}
