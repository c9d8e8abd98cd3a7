/*
 * Shows a custom-view dialog at a given size and later closes it. The single instance keeps only
 * the dialog shown last, so closeAlert dismisses that one.
 */
package com.velmenix.health.widget.showalter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.velmenix.health.R;

public class AlertFactory {
	private AlertFactory() {
	}

	/**
	 * Class loading creates the instance once, on the first getInstance call.
	 */
	private static class AlterFactoryHolder {
		private static AlertFactory instance = new AlertFactory();
	}

	public static final AlertFactory getInstance() {
		return AlterFactoryHolder.instance;
	}

	private AlertDialog aDialog;

	public void showAllAlert(Context context, View view, int wwidth, int wheight) {
		aDialog = new AlertDialog.Builder(context, R.style.MyDialog2).create();
		aDialog.show();
		// The content view and size are set after show(), once the dialog's window exists.
		aDialog.getWindow().setContentView(view);
		aDialog.getWindow().setLayout(wwidth, wheight);
		aDialog.setCanceledOnTouchOutside(false);
	}

	public void closeAlert() {
		if (aDialog != null) {
			aDialog.dismiss();
			aDialog = null;
		}
	}
}
