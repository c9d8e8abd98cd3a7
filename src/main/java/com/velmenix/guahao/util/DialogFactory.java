package com.velmenix.guahao.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 聊天连接状态的对话框；记着最近一个的 id，供连上后判断是否该关掉
 */
public class DialogFactory {

	/** 3：连接断开，正在重连 */
	public static final int DIALOG_RECONNECT = 3;

	/**
	 * Fallback context used when getDialog is given none. It must be set before any such call.
	 */
	private static Context mContext;
	private static int currentDialogId = -1;

	public static void setmContext(Context context) {
		mContext = context;
	}

	public static int getCurrentDialogId() {
		return currentDialogId;
	}

	/**
	 * @param dialogId 对话框 id
	 * @param type 样式（3：可取消的等待框）
	 * @param context 所在界面；为空时用最近一个前台界面
	 * @param msg 文字；为空时用 id 对应的默认文字
	 */
	public static Dialog getDialog(int dialogId, int type, Context context, String msg) {
		// Recorded even if the caller never shows the dialog.
		currentDialogId = dialogId;
		ProgressDialog dialog = new ProgressDialog(context != null ? context : mContext);
		if (msg == null || msg.length() == 0) {
			msg = dialogId == DIALOG_RECONNECT ? "网络连接中断，正在重新连接…" : "请稍等…";
		}
		dialog.setMessage(msg);
		// Only type 3 lets the user dismiss it. All other types stay until code closes them.
		dialog.setCancelable(type == 3);
		return dialog;
	}
}
