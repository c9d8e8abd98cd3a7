/*
 * Connects MedicLogisticDetailsActivity's view fields to the views of its inflated layout. bind
 * repeats two steps for each of the nine fields: findRequiredView looks the view up by resource id
 * inside source, and castView converts it to the field's declared type before it is assigned. The
 * quoted field name is only the text of the error ButterKnife reports when a view is missing or
 * has the wrong type. unbind sets every one of those fields back to null, so the activity no
 * longer holds its views.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class MedicLogisticDetailsActivity$$ViewBinder<T extends com.velmenix.health.activity.MedicLogisticDetailsActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * source is what the finder searches, here the activity whose layout is already set; any
	 * required id absent from that layout makes binding fail instead of leaving the field null.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
		target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
		view = finder.findRequiredView(source, R.id.logistic_image, "field 'logisticImage'");
		target.logisticImage = finder.castView(view, R.id.logistic_image, "field 'logisticImage'");
		view = finder.findRequiredView(source, R.id.logistic_state, "field 'logisticState'");
		target.logisticState = finder.castView(view, R.id.logistic_state, "field 'logisticState'");
		view = finder.findRequiredView(source, R.id.logistic_transporters, "field 'logisticTransporters'");
		target.logisticTransporters = finder.castView(view, R.id.logistic_transporters, "field 'logisticTransporters'");
		view = finder.findRequiredView(source, R.id.logistic_number, "field 'logisticNumber'");
		target.logisticNumber = finder.castView(view, R.id.logistic_number, "field 'logisticNumber'");
		view = finder.findRequiredView(source, R.id.logistic_tel, "field 'logisticTel'");
		target.logisticTel = finder.castView(view, R.id.logistic_tel, "field 'logisticTel'");
		view = finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
		target.myOrderListItemLlay = finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
		view = finder.findRequiredView(source, R.id.logistic_support_com, "field 'logisticSupportCom'");
		target.logisticSupportCom = finder.castView(view, R.id.logistic_support_com, "field 'logisticSupportCom'");
		view = finder.findRequiredView(source, R.id.mwebview, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.mwebview, "field 'mWebView'");
	}


	/**
	 * Clears the same set of fields that bind assigns.
	 */
	@Override
	public void unbind(T target) {
		target.baseTitle = null;
		target.logisticImage = null;
		target.logisticState = null;
		target.logisticTransporters = null;
		target.logisticNumber = null;
		target.logisticTel = null;
		target.myOrderListItemLlay = null;
		target.logisticSupportCom = null;
		target.mWebView = null;
	}
}
