/*
 * Reads one string meta-data value from this app's own manifest entry.
 */
package com.jalbemex.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class RMConfig {
	/** manifest中application的meta-data，没有时返回null */
	public static String getMetaData(Context context, String name) {
		try {
			// GET_META_DATA is needed for metaData to be filled; getString also gives null for a
			// missing or non-string value.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
