/*
 * Static helpers for the audio and video screens: one formats a call length given in seconds, the
 * other shows a short toast.
 */
package com.velmenix.guahao;

import android.content.Context;
import android.widget.Toast;

/**
 * 音视频界面的小工具
 */
public class BaseMethod {

	/** 通话时长，如 65 秒为 "01:05"，一小时以上为 "01:01:05" */
	public static String getTimeShowString(int seconds) {
		// Worked example: 3725 seconds gives h 1, m 2 and s 5, so the result is "01:02:05".
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		if (h > 0) {
			return String.format("%02d:%02d:%02d", h, m, s);
		}
		return String.format("%02d:%02d", m, s);
	}

	public static void showToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
