/*
 * Keeps two small preference stores. One holds a newest-first search history of at most five
 * entries, packed into a single '|'-joined string. The other holds one saved description and its
 * photo paths. The constructor fills the static stores and editors, so an instance must be built
 * before any static method is called, or those methods dereference null.
 */
package com.velmenix.guahao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmenix.guahao.beans.PhotoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreUtil {

	private static SharedPreferences searchSharedPreferences;
	private static SharedPreferences.Editor searchEditor;

	private static SharedPreferences ZhuSuSearchSharedPreferences;
	private static SharedPreferences.Editor ZhuSuSearchEditor;

	private static Context context;

	public SharedPreUtil(Context context) {
		SharedPreUtil.context = context;

		searchSharedPreferences = context.getSharedPreferences(
				"Search_History", Context.MODE_PRIVATE);
		searchEditor = searchSharedPreferences.edit();

		ZhuSuSearchSharedPreferences = context.getSharedPreferences(
				"Zhusu_History", Context.MODE_PRIVATE);
		ZhuSuSearchEditor = ZhuSuSearchSharedPreferences.edit();
	}

	/**
	 * Saving a term that is already stored returns early without moving it to the front. Example:
	 * an empty store loads as [""], so saving a gives "a|". Saving b then gives "b|a|". Saving c
	 * strips the trailing bar and gives "c|b|a". Once five entries are stored, the oldest is cut
	 * off at the last bar.
	 */
	public static void saveSearchHistory(String search) {
		ArrayList<String> histories = SharedPreUtil.loadSearchHistory();
		for (String his : histories) {
			if (his.equals(search)) {
				return;
			}
		}

		String searchHistory = searchSharedPreferences.getString(
				"Search_History", "");
		if (histories.size() == 1) {
			searchHistory = search + "|" + searchHistory;
		} else if (histories.size() == 2) {
			searchHistory = searchHistory.substring(0,
					searchHistory.length() - 1);
			searchHistory = search + "|" + searchHistory;
		} else if (histories.size() < 5) {
			searchHistory = search + "|" + searchHistory;
		} else {
			int endpathIndex = searchHistory.lastIndexOf("|");
			searchHistory = searchHistory.substring(0, endpathIndex);
			searchHistory = search + "|" + searchHistory;
		}

		searchEditor.putString("Search_History", searchHistory);
		searchEditor.commit();
	}

	public static ArrayList<String> loadSearchHistory() {
		// An empty store splits into a one-element list holding an empty string, not an empty
		// list.
		String uri = searchSharedPreferences.getString("Search_History", "");

		ArrayList<String> searchHistory = new ArrayList<String>(
				Arrays.asList(uri.split("\\|")));

		return searchHistory;
	}

	public static void clearSearchHistory() {
		searchEditor.clear();
		searchEditor.commit();
	}

	public static void saveZhusu(String zhuSuDesp, List<PhotoBean> pbs) {	
		ZhuSuSearchEditor.putString("zhuSuDesp", zhuSuDesp);
		// Paths are written only when the first photo has a non-empty path; otherwise any earlier
		// paths are overwritten with an empty string.
		if(pbs !=null && pbs.size()>0 && !"".equals(pbs.get(0).getPhotoPath())){
			StringBuilder sb = new StringBuilder();
			for(PhotoBean pb : pbs){
				sb.append(pb.getPhotoPath()).append("|");
			}
			String pathsStr = sb.toString();
		
			pathsStr = pathsStr.substring(0, pathsStr.length() - 1);
			ZhuSuSearchEditor.putString("pathsStr", pathsStr);
		}else{
			ZhuSuSearchEditor.putString("pathsStr", "");
		}
		ZhuSuSearchEditor.commit();
	}

	public static ArrayList<String> loadZhusuHistory() {
		String pathsStr = ZhuSuSearchSharedPreferences.getString("pathsStr","");
		String zhuSuDesp = ZhuSuSearchSharedPreferences.getString("zhuSuDesp", "");
		// The description goes at index 0 and the paths follow it; with no paths the list is
		// [description, ""].
		ArrayList<String> ZhusuHistory = new ArrayList<String>(Arrays.asList(pathsStr.split("\\|")));
		ZhusuHistory.add(0, zhuSuDesp);

		return ZhusuHistory;
	}
}
