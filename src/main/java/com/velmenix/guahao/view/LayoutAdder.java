/*
 * Wraps an existing layout in a pull-down refresh area. The constructor moves inner out of its
 * parent into a new ScrollView and stacks a hidden header text above it inside container. A touch
 * that starts with the ScrollView at the top and is released more than about 64 dp lower shows the
 * header and calls the listener once. The caller must then call setRefreshingCompleted to hide the
 * header and allow the next refresh.
 */
package com.velmenix.guahao.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 给一块内容加下拉刷新：内容移进一个 ScrollView，顶上有“正在刷新”的头；
 * 在顶部往下拉过头部高度就刷新，刷新完由 setRefreshingCompleted 收起头部
 */
public class LayoutAdder {

	public interface PullToRefreshListener {
		void onPullToRefreshing();
	}

	private final TextView header;
	private final ScrollView scrollView;
	private PullToRefreshListener listener;
	private boolean refreshing;
	/**
	 * Y of the ACTION_DOWN that began the current gesture, or -1 when that gesture did not start
	 * with the content scrolled to the top.
	 */
	private float downY = -1;

	public LayoutAdder(LinearLayout inner, LinearLayout container, Context context) {
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		header.setPadding(0, pad, 0, pad);
		header.setText("正在刷新…");
		header.setVisibility(View.GONE);
		scrollView = new ScrollView(context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				// Records the start point here as well, before children see the event, so it is
				// known even when a child takes the down event and the touch listener never
				// receives it.
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					downY = getScrollY() == 0 ? ev.getY() : -1;
				}
				return super.dispatchTouchEvent(ev);
			}
		};
		// A view can have only one parent, so inner is detached before it is added to the
		// ScrollView.
		if (inner.getParent() instanceof ViewGroup) {
			((ViewGroup) inner.getParent()).removeView(inner);
		}
		scrollView.addView(inner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Pull distance needed is four times the 16 dp padding: at density 2, pad is 32 px and the
		// threshold 128 px.
		final int threshold = pad * 4;
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downY = scrollView.getScrollY() == 0 ? event.getY() : -1;
					break;
				case MotionEvent.ACTION_UP:
					// Only a release more than threshold below a top-started down triggers a
					// refresh; downY is reset after every release.
					if (downY >= 0 && event.getY() - downY > threshold) {
						headerRefreshing();
					}
					downY = -1;
					break;
				}
				// Returning false leaves the event to the ScrollView, so normal scrolling still
				// works.
				return false;
			}
		});
	}

	public void setOnPullToRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	/** 显示刷新头并开始刷新 */
	public void headerRefreshing() {
		// While a refresh is running, further pulls do nothing until setRefreshingCompleted clears
		// the flag.
		if (refreshing) {
			return;
		}
		refreshing = true;
		header.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onPullToRefreshing();
		}
	}

	public void setRefreshingCompleted() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}
}
