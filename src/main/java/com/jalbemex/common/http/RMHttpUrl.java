/*
 * Reads the base URL fresh on each call, so a property set later takes effect.
 */
package com.jalbemex.common.http;

public class RMHttpUrl {
	/** LBS服务地址，以"/"结尾；系统属性map.server.url可指向其他服务器 */
	public static String getWEB_URL() {
		return System.getProperty("map.server.url", "https://lbsapi.vendor.example/");
	}
}
