package com.velmenix.guahao.swipemenulistview;

import android.content.Context;

/**
 * 列表行左滑出的菜单，由 SwipeMenuCreator 填充
 */
public class SwipeMenu {

	private Context context;

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
