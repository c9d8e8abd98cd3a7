/*
 * Routes session-list broadcasts to one IXmppSessionListCallback. One receiver handles login
 * success and reconnect, and another delivers pulled conversation results carried as a
 * ConsultBean. registReceivers attaches both receivers and unRegistReceivers detaches both on the
 * same Context. An exception in either receiver is printed and the broadcast is dropped.
 */
package com.velmenix.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.velmenix.health.Constant;
import com.velmenix.health.bean.ConsultBean;

public class XmppSessionListReceiversManager {

	private IXmppSessionListCallback mCallback;

	public XmppSessionListReceiversManager(IXmppSessionListCallback mCallback) {
		super();
		this.mCallback = mCallback;
	}

	/**
	 * This listens to the same actions as the login receiver in XmppReceiversManager, so both
	 * callbacks fire when both managers are registered.
	 */
	private final BroadcastReceiver mXmppInitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try {
				if ("com.velmenix.health.action_xmpp_success".equals(action)) { // 初始化成功
					if (mCallback != null) {
						mCallback.onInitSuccess();
					}
				} else if ("com.velmenix.health.action_xmpp_reconnect".equals(action)) { // 断开连接
					if (mCallback != null) {
						mCallback.executeReconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private final BroadcastReceiver mSessionList = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.ACTION_PULL_SESSION_RESULT.equals(action)) {
				try {
					// The conversation arrives as a parcelable under the xml key. A missing extra
					// yields null, which is passed to the callback unchanged.
					ConsultBean mConsultBean = intent.getParcelableExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullConversationResult(element, namespace, mConsultBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	public void registReceivers(Context ctx) {
		IntentFilter mIntentFilter = new IntentFilter("com.velmenix.health.action_xmpp_success");
		mIntentFilter.addAction("com.velmenix.health.action_xmpp_reconnect");
		registerAppReceiver(ctx, mXmppInitReceiver, mIntentFilter);

		IntentFilter gIntentFilter = new IntentFilter(Constant.ACTION_PULL_SESSION_RESULT);
		registerAppReceiver(ctx, mSessionList, gIntentFilter);
	}

	/**
	 * From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED so other apps cannot
	 * deliver these actions. Earlier releases use the plain overload.
	 */
	private static void registerAppReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(receiver, filter);
		}
	}

	/**
	 * Both receivers must already be registered on this Context, because unregisterReceiver throws
	 * for a receiver that is not.
	 */
	public void unRegistReceivers(Context ctx) {
		ctx.unregisterReceiver(mXmppInitReceiver);
		ctx.unregisterReceiver(mSessionList);
	}



	public interface IXmppSessionListCallback {

		/**
		 * 登陆成功
		 */
		void onInitSuccess();

		/**
		 * 获取成员会话
		 *
		 * @param element
		 * @param namespace
		 * @param mConsultBean
		 */
		void onPullConversationResult(String element, String namespace, ConsultBean mConsultBean);


		/**
		 * 重新登录
		 */
		void executeReconnect();

	}


}
