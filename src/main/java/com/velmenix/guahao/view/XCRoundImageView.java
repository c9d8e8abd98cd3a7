package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velmenix.health.widget.basetools.RoundImageView;

/**
 * 圆形头像（同 health 的 RoundImageView）
 */
public class XCRoundImageView extends RoundImageView {

	/**
	 * Constructors only. Rounding comes from RoundImageView.
	 */
	public XCRoundImageView(Context context) {
		super(context);
	}

	public XCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
