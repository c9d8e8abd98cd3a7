/*
 * Reads and writes string entries in one SharedPreferences file whose name is the key given to
 * getInstance. Map values are saved as JSON text. Each write commits at once and returns true
 * unless an exception was thrown.
 */
package com.velmenix.guahao;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

/**
 * 连接数据库层 保存、读取实现SharedPreferences存储
 */
public class Dao {

	private static Dao dao = null;
	
	/**
	 * Key of the cached instance; getInstance compares requests against it.
	 */
	public static String listKey = "lcm.save";
	
	/**
	 * Name of the preferences file every method of this instance opens.
	 */
	private final String prefsKey;
	
	private Dao(String key) {
		listKey = key;
		prefsKey = key;
	}
	
	public static Dao getInstance(String key) {
		// A single instance is kept; requesting a different key replaces it and changes listKey,
		// while holders of the old instance keep using their own key.
		if(dao == null || !listKey.equals(key)) {
			dao = new Dao(key);
		}
		return dao;
	}

	// 保存数据
	public boolean save(Context c, String key, String str) {

		boolean bool = false;
		try {
			SharedPreferences p = c.getSharedPreferences(prefsKey,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = p.edit();
			// The literal text "null" is stored as an empty string.
			if("null".equals(str)){
				str="";
			}
			editor.putString(key, str);
			// commit's own result is ignored, so true here only means no exception.
			editor.commit();
			bool = true;
			Log.d(Dao.class.getName(), "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(Dao.class.getName(), "保存失败");
		}
		return bool;
	}

	public boolean save(Context c, String key, Map str) {
		boolean bool = false;
		try {
			SharedPreferences p = c.getSharedPreferences(prefsKey,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = p.edit();
			editor.putString(key, switchsave(str));
			editor.commit();
			bool = true;
			Log.d(Dao.class.getName(), "保存成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(Dao.class.getName(), "保存失败");
		}
		return bool;
	}

	public String switchsave(Map str) {
		// Builds a JSON object from the map's entries; toString gives compact text.
		JSONObject json = new JSONObject(str);
		return json.toString();
	}

	// 读取数据
	public String getData(Context c, String key) {
		String str = "";
		SharedPreferences p = c.getSharedPreferences(prefsKey,
				Context.MODE_APPEND);
		// "0000" marks a missing key, so a missing key and a stored "0000" both return "".
		str = p.getString(key, "0000");
		if (str.equals("0000")) {
			str = "";
		}
		return str;
	}

	// 删除全部
	public boolean delAll(Context c) {
		boolean bool = false;
		try {
			SharedPreferences p = c.getSharedPreferences(prefsKey,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = p.edit();
			editor.clear();
			editor.commit();
			bool = true;
			Log.d(Dao.class.getName(), "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(Dao.class.getName(), "删除失败");
		}
		return bool;
	}

	// 删除指定项
	public boolean del(Context c, String name) {
		boolean bool = false;
		try {
			SharedPreferences p = c.getSharedPreferences(prefsKey,
					Context.MODE_APPEND);
			SharedPreferences.Editor editor = p.edit();
			// Removing a key that is not there still returns true.
			editor.remove(name);
			editor.commit();
			bool = true;
			Log.d(Dao.class.getName(), "删除成功");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(Dao.class.getName(), "删除失败");
		}
		return bool;
	}
}
