/*
 * Treats null and the zero-length string as empty; whitespace alone is not empty.
 */
package com.jalbemex.common.utils;

public class RMStringUtils {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
