/*
 * Confirms the purchase of a video course. Its message states the episode count and the price, and
 * is built in onCreate from the constructor's strings. The cancel and pay buttons call
 * PayVideoListener and leave dismissing to it.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velmenix.health.R;

public class PayVideoDialog extends Dialog implements View.OnClickListener {
	private TextView title, content;
	private String collect, price;
	private Button cancel,pay;
	public PayVideoListener mListener;

	public PayVideoDialog(Context context, int theme,String collect, String price, PayVideoListener listener) {
		super(context, theme);
		mListener =listener;
		this.collect = collect;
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
		content.setText("本期课程共"+collect+"集，购买视频需"+price+"元");
	}
	/**
	 * The setters use views that exist only after onCreate, so call them once the dialog is shown;
	 * a later call replaces the default text.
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
	 * Takes color values, not resource ids.
	 */
	public void setShowBtnColor(int leftColor,int rightColor){
		cancel.setTextColor(leftColor);	
		pay.setTextColor(rightColor);
	}

	public interface PayVideoListener{
		public abstract void pay();
		public abstract void cancel();
	}
	/**
	 * Clicks on any other view fall through the switch and do nothing.
	 */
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
