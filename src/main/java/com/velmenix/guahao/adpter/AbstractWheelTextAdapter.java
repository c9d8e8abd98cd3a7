/*
 * Base for wheel adapters whose items are centered text views. Subclasses supply the item count
 * and getItemText. getItem styles a view with the current size and color and records it by index
 * in getHm, so callers can recolor items after the wheel scrolls. Empty slots get a blank view
 * with the same padding.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenix.guahao.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 以文字为项的滚轮适配器；各位置的文字视图记在 getHm() 里，供滚动后重新着色
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	/**
	 * Passed to TextView.setTextSize(float), so the number is taken in sp.
	 */
	private int textSize = 16;
	private int textColor = 0xFF585858;
	private WheelView wheel;
	/**
	 * Keyed by item index. A recycled view is put under its new index while its old key may still
	 * point to it, so one view can sit under several indexes.
	 */
	private final HashMap<Integer, TextView> hm = new HashMap<Integer, TextView>();
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** 所属的滚轮 */
	public void setCity(WheelView wheel) {
		this.wheel = wheel;
	}

	public HashMap<Integer, TextView> getHm() {
		return hm;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Indexes outside 0..count-1 give null instead of a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(textSize);
		tv.setTextColor(textColor);
		// 8 dp of padding above and below; at density 2.0 that is 16 px, truncated by the int
		// cast.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setText(getItemText(index));
		hm.put(index, tv);
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setTextSize(textSize);
		// Uses the same text size and padding as getItem, so a blank slot matches the height of a
		// text item.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setText("");
		return tv;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
