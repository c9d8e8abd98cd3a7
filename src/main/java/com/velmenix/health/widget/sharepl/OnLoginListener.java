package com.velmenix.health.widget.sharepl;

import java.util.HashMap;

/**
 * Callback for a finished sign-in; the platform name and result map are passed through as the
 * caller supplies them.
 */
public interface OnLoginListener
{

	/**
	 * 登录成功回调
	 * 
	 * @param platform
	 * @param res
	 */
	public void onSignin(String platform, HashMap<String, Object> res);
}
