/*
 * Holds one string constant naming the broadcast action for authentication.
 */
package com.velmenix.guahao.app;

public class AppConstant {
	/**
	 * 广播action
	 */
	public static class BroadCastAction {
		public static final String ACTION_AUTHENTICATION = "action_authentication";
	}
}
