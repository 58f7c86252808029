/*
 * Process-wide singleton that, on init, reads the manifest key and the device's ANDROID_ID and
 * broadcasts the licence check result through Handlerlist. Before init, getApiKey and getUserId
 * return null.
 */
package com.jalbemex.core;

import android.content.Context;
import android.provider.Settings;

import com.jalbemex.common.utils.RMConfig;
import com.jalbemex.core.utils.Handlerlist;

/**
 * 地图SDK入口：保存manifest中的RTMAP_KEY，并校验key（结果以Handlerlist消息100/903发出）
 */
public class XunluMap {
	private static XunluMap instance;
	private String apiKey;
	private String userId;

	public static synchronized XunluMap getInstance() {
		if (instance == null) {
			instance = new XunluMap();
		}
		return instance;
	}

	public void init(Context context) {
		apiKey = RMConfig.getMetaData(context, "RTMAP_KEY");
		userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Only Handlers registered before this call receive the result message.
		Handlerlist.getInstance().notifications(100, 903, LicenceService.verify(apiKey, context.getPackageName()));
	}

	public String getApiKey() {
		return apiKey;
	}

	public String getUserId() {
		return userId;
	}
}
