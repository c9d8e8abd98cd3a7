/*
 * Shows a message in a custom-styled Dialog with a close icon. The constructor builds the dialog,
 * showDalog shows it and missDalog or the icon closes it, while setText replaces the message in
 * place.
 */
package com.velmenix.guahao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;

public class ToastView {
	private Context context;
	private Dialog dialog;
	private View dialogview;
	private TextView text;

	public ToastView(Context context, String msg) {
		this.context = context;
		dialogview = View.inflate(context, R.layout.dialog_toast, null);
		text = (TextView) dialogview.findViewById(io.rong.callkit.R.id.text);
		text.setText(msg);
		ImageView del = (ImageView) dialogview.findViewById(R.id.del);
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				missDalog();
			}
		});
		// The back key and a touch outside the content close it too, besides the del icon.
		dialog = new Dialog(context, R.style.toastdialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogview);
	}

	public void showDalog() {
		dialog.show();
	}

	/**
	 * The null check only guards this call; the constructor always assigns the dialog.
	 */
	public void missDalog() {
		if (null != dialog) {
			dialog.dismiss();
		}
	}

	public void setText(String Message) {
		// Changes the shown text, even while the dialog is open.
		text.setText(Message);
	}

}
