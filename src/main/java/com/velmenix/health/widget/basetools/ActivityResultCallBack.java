package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity返回结果回调方法
 * 
 */
public abstract class ActivityResultCallBack implements ResultCallback {

	/**
	 * RESULT_CANCELED counts as a cancel and goes to onCancel; any other code, including
	 * negative ones, goes to onSuccess with the intent data.
	 */
	@Override
	public void invoke(Integer resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			onSuccess(resultCode, data);
		} else {
			onCancel();
		}
	}

	/**
	 * Empty by default, so subclasses only override it when a cancel needs handling.
	 */
	public void onCancel() {

	}
}
