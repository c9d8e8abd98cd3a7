/*
 * Wheel adapter backed by a fixed array. It turns each element into a centred TextView for
 * WheelView and keeps the wheel's data-change observers in a DataSetObservable. WheelView
 * registers its observer through setAdapter, and that observer rebuilds the rows when notified.
 */
package com.velmenix.health.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Array wheel adapter: each item is shown as a centred TextView with the item's toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final Context context;
    private final T[] items;
    /**
     * Holds the observers registered by WheelView.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A cached TextView is reused, and any other cached view, or none, leads to a new one.
        TextView tv = cachedView instanceof TextView ? (TextView) cachedView : newTextView();
        // String.valueOf turns a null element into "null", and an index outside the array gives a
        // blank row.
        tv.setText(index >= 0 && index < items.length ? String.valueOf(items[index]) : "");
        return tv;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView tv = cachedView instanceof TextView ? (TextView) cachedView : newTextView();
        tv.setText("");
        return tv;
    }

    private TextView newTextView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // The plain float setter uses sp units, so the text follows the user's font scaling.
        tv.setTextSize(18);
        // 8 dp of padding is converted to pixels, so a density of 2 gives 16 px above and below.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
