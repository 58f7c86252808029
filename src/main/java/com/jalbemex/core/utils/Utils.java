/*
 * Density conversions, caller details for log lines, and an error log under a fixed tag.
 */
package com.jalbemex.core.utils;

import android.content.Context;

public class Utils {
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest value for positive input: 10dp at density 1.5 gives
		// 15.5, which truncates to 15.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float px2dip(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	/** 调用者的类名、方法名、行号，用于日志 */
	public static String getClassInfo() {
		return caller().getClassName() + " ";
	}

	public static String getMethodName() {
		return caller().getMethodName() + " ";
	}

	public static String getLineInfo() {
		return "line " + caller().getLineNumber() + " ";
	}

	private static StackTraceElement caller() {
		// Index 0 is caller itself, index 1 is the public getter, and index 2 is the code that
		// called the getter.
		return new Throwable().getStackTrace()[2];
	}

	public static class Log {
		public static void e(String msg) {
			android.util.Log.e("rtmap", msg);
		}
	}
}
