package com.velmenix.guahao.bussinesscenter;

import android.content.Intent;

import com.velmenix.health.WishCloudApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音视频通话的共用状态：自己的 id 与名字、当前会话、视频服务的 Intent、好友在线状态
 */
public class BussinessCenter {

	/** 一次视频会话：主叫、被叫和房间号 */
	public static class SessionItem {
		public int sessionId;
		public int roomId;
		public int callerUserId;
		public int targetUserId;

		/** 会话里对方的 id */
		public int getPeerUserItem(int selfUserId) {
			// Returns callerUserId whenever selfUserId is not the caller, including when
			// selfUserId is neither party.
			return callerUserId == selfUserId ? targetUserId : callerUserId;
		}
	}

	/**
	 * These statics are shared by every caller and are not guarded by the singleton lock.
	 */
	public static int selfUserId;
	public static String selfUserName;
	public static SessionItem sessionItem;
	/** 启动视频通话服务的 Intent，结束时用它停止 */
	public static Intent intent;

	private static BussinessCenter instance;
	private final Map<Integer, Integer> friendStatus = new HashMap<Integer, Integer>();

	/**
	 * Synchronized so that concurrent first calls cannot create two instances with separate friend
	 * maps.
	 */
	public static synchronized BussinessCenter getBussinessCenter() {
		if (instance == null) {
			instance = new BussinessCenter();
		}
		return instance;
	}

	/** 呼叫控制（请求、回复、开始、结束），交给 AnyChat */
	public static void VideoCallControl(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam,
			String szUserStr) {
		// Forwards straight to the shared AnyChat SDK object with no local state change.
		WishCloudApplication.anyChatSDK.VideoCallControl(dwEventType, dwUserId, dwErrorCode, dwFlags, dwParam,
				szUserStr);
	}

	/** 在线好友的 id */
	public synchronized List<Integer> getOnlineFriendDatas() {
		// Returns a new list, so callers may change it freely. Its order follows HashMap and is
		// unspecified.
		List<Integer> online = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> entry : friendStatus.entrySet()) {
			// Status 0 counts as offline and any other value as online. Users never reported are
			// absent.
			if (entry.getValue() != 0) {
				online.add(entry.getKey());
			}
		}
		return online;
	}

	public synchronized void onUserOnlineStatusNotify(int dwUserId, int dwStatus) {
		// The latest report replaces the earlier one, and entries are never removed.
		friendStatus.put(dwUserId, dwStatus);
	}
}
