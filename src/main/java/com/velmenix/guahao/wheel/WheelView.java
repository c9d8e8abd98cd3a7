package com.velmenix.guahao.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velmenix.guahao.adpter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示当前项上下各若干项，上下拖动按整项换当前项，松手时通知滚动结束
 */
public class WheelView extends LinearLayout {

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private float lastY;
	private boolean scrolling;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		rebuild();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Rows shown are currentItem ± count/2. An even count therefore shows one extra row, so 4
	 * shows 5.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped to the first or last item, not rejected.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		// Change listeners fire only when the index really moves, and before the rows are rebuilt.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
		}
		rebuild();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			// Positions outside the data get an empty row, so the current item stays in the
			// middle. A null row is not added.
			View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
					: viewAdapter.getEmptyItem(null, this);
			if (item != null) {
				addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Row height comes from the first child. It falls back to 1 with no children or before
		// layout, so the division below never divides by zero.
		int itemHeight = getChildCount() > 0 ? Math.max(getChildAt(0).getHeight(), 1) : 1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Each full row dragged moves one item. Dragging up 90px with 40px rows moves 2 items
			// and carries 10px over.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				lastY -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Finish is sent only after a start, so a stray UP or CANCEL does not notify.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}
}
