/*
 * Routes the app's chat broadcasts to one IXmppCallback through six receivers: login status,
 * history pull results, incoming chat, group member detail, group member list and a close-page
 * signal. registReceivers attaches all six and unRegistReceivers detaches the same six, so the two
 * calls must be paired on one Context. Each receiver matches its action, reads its extras,
 * forwards them to the callback if one is set, and prints any exception instead of letting it
 * leave onReceive. Member details and pull results both arrive through onPullMessageResult.
 */
package com.velmenix.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.heaven7.xml.XmlReader;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;

import java.util.ArrayList;

public class XmppReceiversManager {

	private IXmppCallback mCallback;

	/**
	 * The callback is set only here. A null callback is allowed, and then every receiver ignores
	 * its broadcast.
	 */
	public XmppReceiversManager(IXmppCallback mCallback) {
		super();
		this.mCallback = mCallback;
	}

	/**
	 * XmppSessionListReceiversManager listens for these same two actions. When both managers are
	 * registered, one success broadcast reaches both callbacks.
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

	private final BroadcastReceiver mPullResultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();


			if ("com.velmenix.health.action_pull_success".equals(action)) { // 拉取成功
				try {
					String xml = intent.getStringExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						Log.e("ssssss", "获取聊天记录2" + xml);
						// Parsing happens before the callback runs. If a missing or malformed xml
						// extra makes parse throw, the exception is caught and the result is
						// dropped.
						mCallback.onPullMessageResult(element, namespace, new XmlReader().parse(xml));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private final BroadcastReceiver mChatReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();


			if ("com.velmenix.health.action_chat".equals(action)) { // 聊天消息
				try {
					String xml = intent.getStringExtra("xml");
					if (mCallback != null) {
						mCallback.onReceiveMessage(xml);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * This receiver listens for a bare action with no package prefix, so senders must use exactly
	 * that string.
	 */
	private final BroadcastReceiver mCloseActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();


			if ("action_close_activity".equals(action)) { // 关闭页面
				try {
					if (mCallback != null) {
						mCallback.onCloseActivity();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	private final BroadcastReceiver mGroupMemberReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();


			if ("com.velmenix.health.action_group_member_detail".equals(action)) { // 成员详情
				try {
					String xml = intent.getStringExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						// This uses the same callback method as the pull result receiver, so
						// element and namespace are the only way the implementer can tell a member
						// detail from a history pull.
						mCallback.onPullMessageResult(element, namespace, new XmlReader().parse(xml));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private final BroadcastReceiver mGroupMember = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();


			if ("com.velmenix.health.action_group_member".equals(action)) { // 群成员列表
				try {
					// Here the xml key holds a parcelable list, not a string. The list is handed
					// over as read and is null if the extra is absent.
					ArrayList<PullGroupMemberResult1> mMemList = intent.getParcelableArrayListExtra("xml");
					String element = intent.getStringExtra("element");
					String namespace = intent.getStringExtra("namespace");
					if (mCallback != null) {
						mCallback.onPullMessageResult2(element, namespace, mMemList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * There is one filter per receiver. The first holds two actions because its receiver branches
	 * on both.
	 */
	public void registReceivers(Context ctx) {
		IntentFilter mIntentFilter = new IntentFilter("com.velmenix.health.action_xmpp_success");
		mIntentFilter.addAction("com.velmenix.health.action_xmpp_reconnect");
		registerAppReceiver(ctx, mXmppInitReceiver, mIntentFilter);

		IntentFilter mIntentFilter2 = new IntentFilter("com.velmenix.health.action_pull_success");
		registerAppReceiver(ctx, mPullResultReceiver, mIntentFilter2);

		IntentFilter mIntentFilter3 = new IntentFilter("com.velmenix.health.action_chat");
		registerAppReceiver(ctx, mChatReceiver, mIntentFilter3);

		IntentFilter mIntentFilter4 = new IntentFilter("com.velmenix.health.action_group_member_detail");
		registerAppReceiver(ctx, mGroupMemberReceiver, mIntentFilter4);

		IntentFilter mIntentFilter5 = new IntentFilter("com.velmenix.health.action_group_member");
		registerAppReceiver(ctx, mGroupMember, mIntentFilter5);

		IntentFilter mIntentFilter6 = new IntentFilter("action_close_activity");
		registerAppReceiver(ctx, mCloseActivityReceiver, mIntentFilter6);
	}

	/**
	 * This method is public static so other code can reuse it. From API 33 the receiver is
	 * registered with RECEIVER_NOT_EXPORTED so other apps cannot send these actions in, while
	 * earlier releases use the plain overload.
	 */
	public static void registerAppReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(receiver, filter);
		}
	}

	/**
	 * The order mirrors registReceivers. unregisterReceiver throws IllegalArgumentException for an
	 * unregistered receiver, so this must only follow a completed registReceivers on the same
	 * Context.
	 */
	public void unRegistReceivers(Context ctx) {
		ctx.unregisterReceiver(mXmppInitReceiver);
		ctx.unregisterReceiver(mPullResultReceiver);
		ctx.unregisterReceiver(mChatReceiver);
		ctx.unregisterReceiver(mGroupMemberReceiver);
		ctx.unregisterReceiver(mGroupMember);
		ctx.unregisterReceiver(mCloseActivityReceiver);
	}

	public interface IXmppCallback {

		/**
		 * 登陆成功
		 */
		void onInitSuccess();

		/**
		 * 接收到消息
		 *
		 * @param xml
		 */
		void onReceiveMessage(String xml);

		/**
		 * 获取成员详情
		 *
		 * @param element
		 * @param namespace
		 * @param root
		 */
		void onPullMessageResult(String element, String namespace, XmlReader.Element root);

		/**
		 * Receives the group member list exactly as the sender parcelled it, together with the
		 * element and namespace extras.
		 */
		void onPullMessageResult2(String element, String namespace, ArrayList<PullGroupMemberResult1> mMemList);

		/**
		 * 重新登录
		 */
		void executeReconnect();


		/**
		 * Called with no data when the close-page broadcast arrives.
		 */
		void onCloseActivity();

	}


}
