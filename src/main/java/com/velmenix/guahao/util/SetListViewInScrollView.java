package com.velmenix.guahao.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让 ScrollView 里的 ListView 显示全部行：按各行高度之和设它的高度
 */
public class SetListViewInScrollView {

	public static void setList(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, with no recycled view, and measured with no size limit.
			// Only the measured height is summed.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 3 rows of 40px with 2px dividers give 120 +
		// 2 × 2 = 124.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
