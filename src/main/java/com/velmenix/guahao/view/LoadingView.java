package com.velmenix.guahao.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 请求中的等待框；取消时通知监听者。setShow(false) 时 showDalog 不弹框（如下拉刷新已有提示）
 */
public class LoadingView {

	public interface OnCancelListener {
		void onCancel();
	}

	/**
	 * This flag is static, so setShow affects every instance until it is set back.
	 */
	private static boolean show = true;

	private final Context context;
	private final ProgressDialog dialog;

	public LoadingView(Context context, String msg, final OnCancelListener listener) {
		this.context = context;
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
	}

	public static void setShow(boolean isShow) {
		show = isShow;
	}

	public void setMsg(String msg) {
		dialog.setMessage(msg);
	}

	public void showDalog() {
		// Showing a dialog on a finishing activity's window can throw BadTokenException.
		if (show && !(context instanceof Activity && ((Activity) context).isFinishing())) {
			dialog.show();
		}
	}

	public void missDalog() {
		// This can be called whether or not showDalog actually displayed the box.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
