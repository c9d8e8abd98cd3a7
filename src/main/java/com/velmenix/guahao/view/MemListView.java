package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 或弹窗里的 ListView：展开显示全部行
 */
public class MemListView extends ListView {

	public MemListView(Context context) {
		super(context);
	}

	public MemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large height makes the list measure every row. The shift keeps the
		// size within MeasureSpec's 30 value bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
