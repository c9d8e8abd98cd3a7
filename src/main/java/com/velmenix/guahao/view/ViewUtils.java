package com.velmenix.guahao.view;

import android.widget.TextView;

/**
 * 视图小工具
 */
public class ViewUtils {

	private static final int COLLAPSED_LINES = 3;

	/** 在收起（3 行）与展开全部之间切换 */
	public static void expandTextView(TextView textView) {
		// Any limit other than unlimited, including one set in XML, counts as collapsed.
		if (textView.getMaxLines() == Integer.MAX_VALUE) {
			textView.setMaxLines(COLLAPSED_LINES);
		} else {
			textView.setMaxLines(Integer.MAX_VALUE);
		}
	}
}
