package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频画面
 */
public class MySurfaceVivew extends SurfaceView {

	/**
	 * Adds nothing to SurfaceView. Only the constructors are forwarded.
	 */
	public MySurfaceVivew(Context context) {
		super(context);
	}

	public MySurfaceVivew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
