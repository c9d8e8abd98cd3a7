/*
 * Builds the bar through AppMsg.fill so it comes back typed as this class, with the same show and
 * cancel behaviour as AppMsg.
 */
package com.velmenix.guahao;

import android.app.Activity;

/**
 * 聊天登录状态的提示条（重新连接按钮在其布局里）
 */
public class AppLoginAnyChat extends AppMsg {

	public static AppLoginAnyChat makeText(Activity activity, CharSequence text, Style style, int layoutId) {
		return fill(new AppLoginAnyChat(), activity, text, style, layoutId);
	}
}
