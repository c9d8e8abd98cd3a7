/*
 * Passes both constructors straight to the library's horizontal list view, so layouts can name it
 * under the app's own package.
 */
package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横向列表（同 Bugtags 的 HorizontalListView）
 */
public class HorizontalListView extends io.bugtags.ui.view.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
