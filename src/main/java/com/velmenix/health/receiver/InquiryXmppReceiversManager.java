/*
 * Routes three kinds of app broadcasts about the XMPP inquiry chat to one callback: connection
 * success or reconnect requests, pulled-message results parsed from XML, and raw incoming chat
 * messages. A caller builds the manager with a callback, calls registReceivers with a context, and
 * later calls unRegistReceivers with the same context. All three receivers share the one callback
 * field and drop broadcasts while it is null.
 */
package com.velmenix.health.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;

/**
 * 问诊聊天的广播接收者管理类
 */
public class InquiryXmppReceiversManager {
	/**
	 * Receivers registered without a handler run onReceive on the main thread, so these methods
	 * are called there.
	 */
	public interface InquiryXmppCallback {
		/**
		 * 消息拉取后返回的xml 数据
		 * @param element 元素节点的名称
		 * @param nameSpace 命名空间
		 * @param result 拉取消息的响应
		 */
		void onPullMessageResult(String element, String nameSpace, XmlReader.Element result);
		/**
		 * 在注册接收者后收到消息回调此方法
		 * @param result 收到的消息xml
		 */
		void onReceiveMessage(String result);

		/**
		 * 当xmpp连接成功时回调此方法
		 */
		public void onInitSuccess();

		/**
		 * 需要重连
		 */
		public void executeReconnect();
	}

	/**
	 * May be null; every receiver checks it before calling, so broadcasts are then ignored.
	 */
	private InquiryXmppCallback mCallback;

	public InquiryXmppReceiversManager(InquiryXmppCallback icb) {
		this.mCallback = icb;
	}

	/**
	 * mXmppInitReceiver 的广播接收者 ， xmpp连接的广播
	 */
	private final BroadcastReceiver mXmppInitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try {
				// Other actions are ignored here, and any exception thrown by the callback is
				// caught and printed so it does not escape onReceive.
				if (Constant.INQUIRY_ACTION_XMPP_CONNECTION_SUCCESS.equals(action)) {
					if (mCallback != null) {
						mCallback.onInitSuccess();
					}
				} else if (Constant.INQUIRY_ACTION_XMPP_NEED_RECONNECT.equals(action)) {
					if (mCallback != null) {
						mCallback.executeReconnect();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 消息拉取结果的接收者
	 */
	private final BroadcastReceiver mPullResultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.INQUIRY_ACTION_PULL_MESSAGE_RESULT.equals(action)) {
				try {
					// 服务端返回的xml字符串
					String s = intent.getStringExtra("xml");
					// 元素节点的名称
					String element = intent.getStringExtra("element");
					// 命名空间
					String nameSpace = intent.getStringExtra("namespace");

					// The sender must put the "xml", "element" and "namespace" extras. The XML is
					// only parsed when a callback exists.
					if (mCallback != null) {
						Log.e("ssssss","获取聊天记录2"+s);
						XmlReader xmlReader = new XmlReader();
						// If parsing throws, the exception is caught below and onPullMessageResult
						// is not called.
						XmlReader.Element res = xmlReader.parse(s);
						mCallback.onPullMessageResult(element, nameSpace, res);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * 聊天接收者，接收聊天消息的广播
	 */
	private final BroadcastReceiver mChatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Constant.INQUIRY_ACTION_CHAT.equals(action)) {
				try {
					String s = intent.getStringExtra("xml");
					if (mCallback != null) {
						// The XML is passed on unparsed, and is null if the "xml" extra is absent.
						mCallback.onReceiveMessage(s);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	/**
	 * 注册所有的广播接收者
	 *
	 * @param ctx 用于注册的上下文
	 */
	public void registReceivers(Context ctx) {

		// 接收xmpp连接成功和需要重连的广播
		IntentFilter filter_init = new IntentFilter(
				Constant.INQUIRY_ACTION_XMPP_CONNECTION_SUCCESS);
		filter_init.addAction(Constant.INQUIRY_ACTION_XMPP_NEED_RECONNECT);
		registerAppReceiver(ctx, mXmppInitReceiver, filter_init);

		// 消息拉取结果
		IntentFilter filter_pull = new IntentFilter(
				Constant.INQUIRY_ACTION_PULL_MESSAGE_RESULT);
		registerAppReceiver(ctx, mPullResultReceiver, filter_pull);

		// 聊天消息的接收者
		IntentFilter filter_chat = new IntentFilter(Constant.INQUIRY_ACTION_CHAT);

		registerAppReceiver(ctx, mChatReceiver, filter_chat);
	}

	private static void registerAppReceiver(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 (TIRAMISU) the receiver is registered as not exported, so other apps'
		// broadcasts do not reach it. Earlier versions use the overload without an export flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ctx.registerReceiver(receiver, filter);
		}
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * Calling this before registReceivers or twice fails at the first call, and the later
	 * receivers are not unregistered.
	 */
	public void unRegistReceivers(Context ctx) {
		ctx.unregisterReceiver(mXmppInitReceiver);
		ctx.unregisterReceiver(mPullResultReceiver);
		ctx.unregisterReceiver(mChatReceiver);
	}
}
