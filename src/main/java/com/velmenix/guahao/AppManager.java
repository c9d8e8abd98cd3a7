/*
 * Gives lazy access to one shared instance, created on first call. killActivity hands the activity
 * to the inherited finishActivity.
 */
package com.velmenix.guahao;

import android.app.Activity;

/**
 * 挂号部分的 Activity 栈：与 health 的 AppManager 同一个栈
 */
public class AppManager extends com.velmenix.health.widget.basetools.AppManager {

	private static AppManager instance;

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 出栈并结束 */
	public void killActivity(Activity activity) {
		finishActivity(activity);
	}
}
