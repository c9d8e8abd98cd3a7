/*
 * Shows a single-wheel popup over the strings passed in, keeping the value under the wheel in
 * mSelectedMoth as it turns. The confirm button gives that value to the listener set with
 * setMothCallbackListener, writes it into the view set with setTextView, and dismisses; both must
 * be set before the user can confirm.
 */
package com.velmenix.health.widget.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.wheel.widget.OnWheelChangedListener;
import com.velmenix.health.wheel.widget.WheelView;
import com.velmenix.health.wheel.widget.adapters.ArrayWheelAdapter;

public class SelectedMothPopueWindowWheelView extends PopupWindow implements OnWheelChangedListener {

	private Button mDeterminBut;
	private WheelView mMoth;
	private String[] mMothData;
	// 选定的默认数据
	private String mSelectedMoth = "1";
	private TextView mDstTextView;
	
	@SuppressLint("InflateParams")
	public SelectedMothPopueWindowWheelView(Context context, String[] mData) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.select_moth_pw_wv, null);
		this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.white_frame));

		mMoth = (WheelView) view.findViewById(R.id.id_moth);
		mMoth.setValuePaintColor(0xfffd787f);
		mDeterminBut = (Button) view.findViewById(R.id.determine);
		
		// Kept so onChanged can turn a wheel index back into its string; mData[0] is read below,
		// so the array must not be empty.
		mMothData = mData;
		mMoth.setAdapter(new ArrayWheelAdapter<String>(context, mData));
		mMoth.setCurrentItem(0);
		mSelectedMoth = mData[0];
		mMoth.addChangingListener(this);
		// 设置可见条目数量
		mMoth.setVisibleItems(5);

		initDetermineButton();
		
		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);

		this.setAnimationStyle(R.style.popwin_anim_style_down);
	}
	
	private void initDetermineButton() {
		
		mDeterminBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.mothCallback(mSelectedMoth);
				mDstTextView.setText(mSelectedMoth);
				
				SelectedMothPopueWindowWheelView.this.dismiss();
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mMoth) {
			mSelectedMoth = mMothData[newValue];
		}
	}
	
	/**
	 * Returns this for chaining; setMothCallbackListener returns nothing.
	 */
	public SelectedMothPopueWindowWheelView setTextView(TextView et){
		mDstTextView = et;
		return this;
	}
	
	public void setMothCallbackListener(mothCallbackListener listener){
		this.listener = listener;
	}
	
	public interface mothCallbackListener{
		public void mothCallback(String moth);
	}
	mothCallbackListener listener;
	
}
