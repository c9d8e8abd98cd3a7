package com.velmenix.health.widget.basetools;

import android.content.Intent;

/**
 * Activity返回结果回调方法
 * 
 */
public abstract class ActivityResultCallBack implements ResultCallback {

	/**
	 * A result code of 0 counts as a cancel and goes to onCancel; any other code, including
	 * negative ones, goes to onSuccess with the intent data.
	 */
	@Override
	public void invoke(Integer resultCode, Intent data) {
		if (resultCode != 0) {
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
