package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 挂号部分的下拉刷新、上拉加载列表：health 的 XListView，加上 onLoad、setMore 和 startLoadMore
 */
public class XListView extends com.velmenix.health.widget.zxlv.XListView {

	private IXListViewListener listener;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A separate reference is kept so startLoadMore can call the listener directly.
	 */
	public void setXListViewListener(IXListViewListener l) {
		listener = l;
		super.setXListViewListener(l);
	}

	/** 结束刷新和加载，记下刷新时间 */
	public void onLoad() {
		stopRefresh();
		stopLoadMore();
		// Shows hours and minutes only, for example "14:05".
		setRefreshTime(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()));
	}

	/** 还有没有更多：没有时去掉“加载更多”的脚 */
	public void setMore(boolean more) {
		if (more) {
			addmFooterView();
		} else {
			removemFooterView();
		}
	}

	/** 点“更多”行时加载下一页 */
	public void startLoadMore() {
		// Does nothing until a listener is set.
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public interface IXListViewListener extends com.velmenix.health.widget.zxlv.XListView.IXListViewListener {
	}
}
