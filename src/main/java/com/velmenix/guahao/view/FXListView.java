package com.velmenix.guahao.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天记录列表：下拉加载更早的消息；ismPullRefreshing 说明此刻是否在加载
 */
public class FXListView extends com.velmenix.health.widget.zxlv.XListView {

	private boolean mPullRefreshing;

	public FXListView(Context context) {
		super(context);
	}

	public FXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The listener is wrapped so that a pull sets the flag before the caller's onRefresh runs. A
	 * null listener is passed through as null.
	 */
	public void setXListViewListener(final IXListViewListener l) {
		super.setXListViewListener(l == null ? null : new com.velmenix.health.widget.zxlv.XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				mPullRefreshing = true;
				l.onRefresh();
			}

			@Override
			public void onLoadMore() {
				l.onLoadMore();
			}
		});
	}

	@Override
	public void stopRefresh() {
		// The flag is cleared only here. Unless stopRefresh is called after each refresh,
		// ismPullRefreshing stays true.
		mPullRefreshing = false;
		super.stopRefresh();
	}

	public boolean ismPullRefreshing() {
		return mPullRefreshing;
	}

	public interface IXListViewListener extends com.velmenix.health.widget.zxlv.XListView.IXListViewListener {
	}
}
