/*
 * Asks the user to confirm a paid text consultation at the given price. Its cancel and pay buttons
 * forward to PayInquiryListener without dismissing the dialog, and the default message is built
 * from the price in onCreate.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmenix.health.R;

public class PayInquiryDialog extends Dialog implements View.OnClickListener {
	private TextView title, content;
	private String  price;
	private Button cancel,pay;
	public PayInquiryListener mListener;

	public PayInquiryDialog(Context context, int theme,String price, PayInquiryListener listener) {
		super(context, theme);
		mListener =listener;
		this.price = price;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_video_dialog);
		content = (TextView) findViewById(R.id.content);
		title = (TextView) findViewById(R.id.tv_index);
		cancel = (Button) findViewById(R.id.cancel);
		pay = (Button) findViewById(R.id.pay);
		cancel.setOnClickListener(this);
		pay.setOnClickListener(this);
		// Set here rather than in the constructor because the TextView exists only after
		// setContentView.
		content.setText("一天只能购买一次义诊,是否要花"+price+"元购买该医生的图文资讯");
	}
	/**
	 * Like the other setters, this uses views found in onCreate, so call it only after the dialog
	 * has been created, for example after show().
	 */
	public void SetShowTitle(String str){
		title.setText(str);
	}
	public void SetShowContent(String str){
		content.setText(str);
	}
	public void SetShowButton(String left, String right){
		cancel.setText(left);
		pay.setText(right);
	}
	
	/**
	 * Both arguments are color values, not resource ids.
	 */
	public void setShowBtnColor(int leftColor,int rightColor){
		cancel.setTextColor(leftColor);
		pay.setTextColor(rightColor);
	}

	public interface PayInquiryListener{
		public abstract void pay();
		public abstract void cancel();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pay:
			mListener.pay();
			break;
		case R.id.cancel:
			mListener.cancel();
			break;
		}
	}


}
