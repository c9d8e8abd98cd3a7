/*
 * Offers static i, w, e, d and v methods in the style of android.util.Log, each with a String and
 * an Object overload. Every body is empty, so every call is discarded.
 */
package com.velmenix.health.widget.zxmultipdownfile;

/**
 * Log工具，类似android.util.Log，当前不输出任何日志。
 */
public class LogUtil {
	private static final boolean		isPrint	= false;

	public static void i(String tag , String msg) {
	}

	public static void i(String tag , Object msg) {
	}

	public static void w(String tag , String msg) {
	}

	public static void w(String tag , Object msg) {
	}

	public static void e(String tag , String msg) {
	}

	public static void e(String tag , Object msg) {
	}

	public static void d(String tag , String msg) {
	}

	public static void d(String tag , Object msg) {
	}

	public static void v(String tag , String msg) {
	}

	public static void v(String tag , Object msg) {
	}
}
