/*
 * Holds app-wide values: the database name and path, server URL prefixes, the preferences name,
 * and storage paths built from the external storage root.
 */
package com.velmenix.guahao;

import android.os.Environment;

public class Constants {
	
	 /**
	  * Starts empty; it is public, static and not final, so any code may reassign it.
	  */
	 public static String BSURL="";
	
	public final static String DATABASE_NAME = "Clientdb1";
	public final static String DATABASE_PATH = "/data/data/com.jksc/databases/";
	public static String PONO = "";
	public static String Leo = "";

	// 服务器地址
	public static final String HOST_URL = "http://203.0.113.10:8080/studioms/staticmedia/images/#";
	public static final String IMAGE_URL = "http://203.0.113.10:8080/uplaod/images/#";

	public static String Leoone = "";

	public static String Leotwo = "";

	public static String Leothree = "";
	
	public static String LeoF = "";

	public static String APP_NAME = "";
	/**
	 * sp
	 */
	public static final String SHARED_PREFERENCE_NAME = "qukanbing_prefs";

	// 手机SD卡根目录
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	// 应用SD卡根目录
	public static final String BASE_PATH = SD_PATH + "/jq/jksc/";
	// 图片cache
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
}
