/*
 * Dims a touched view to 0.6 alpha on press and restores full alpha on move or release; returning
 * false leaves the view's own touch handling in effect.
 */
package com.velmenix.health.widget.basetools;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时将View变为半透明，移动或抬起时恢复
 */
public class GradientTouch implements View.OnTouchListener {
	float downX;
	float downY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setAlpha(0.6f);
			break;
		case MotionEvent.ACTION_MOVE:
			v.setAlpha(1.0f);
			break;
		case MotionEvent.ACTION_UP:
			v.setAlpha(1.0f);
			break;
		}
		return false;
	}
}
