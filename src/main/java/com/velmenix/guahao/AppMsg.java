/*
 * Inflates a bar from the given layout, puts the text into its msg_text view and sets the style's
 * background. show adds the bar to the activity's content frame at the chosen gravity and, for a
 * positive duration, schedules cancel. cancel removes the bar from wherever it is attached.
 */
package com.velmenix.guahao;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * 贴在界面上的提示条：show 加到界面内容上，cancel 移除；时长为负时一直显示到 cancel
 */
public class AppMsg {

	/** 提示条的显示时长（毫秒，负数为一直显示）与背景色 */
	public static class Style {
		final int duration;
		final int background;

		public Style(int duration, int background) {
			this.duration = duration;
			this.background = background;
		}
	}

	private Activity activity;
	private View view;
	private int duration;
	private int gravity = android.view.Gravity.TOP;

	public static AppMsg makeText(Activity activity, CharSequence text, Style style, int layoutId) {
		return fill(new AppMsg(), activity, text, style, layoutId);
	}

	/**
	 * This is generic so that a subclass's makeText gets its own type back from the same filling
	 * steps.
	 */
	static <T extends AppMsg> T fill(T made, Activity activity, CharSequence text, Style style, int layoutId) {
		AppMsg msg = made;
		msg.activity = activity;
		msg.duration = style.duration;
		msg.view = LayoutInflater.from(activity).inflate(layoutId, null);
		msg.view.setBackgroundResource(style.background);
		View tv = msg.view.findViewById(R.id.msg_text);
		// A layout without a TextView under msg_text is still shown, just without the text.
		if (tv instanceof TextView) {
			((TextView) tv).setText(text);
		}
		return made;
	}

	public View getView() {
		return view;
	}

	public void setLayoutGravity(int gravity) {
		this.gravity = gravity;
	}

	public void show() {
		// A bar already on screen is not added again.
		if (view.getParent() != null) {
			return;
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		// Zero behaves like a negative duration: the bar stays until cancel is called.
		if (duration > 0) {
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					cancel();
				}
			}, duration);
		}
	}

	public void cancel() {
		// Calling this when the bar is not attached does nothing.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
