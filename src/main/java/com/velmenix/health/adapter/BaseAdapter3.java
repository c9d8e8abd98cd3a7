/*
 * Adds a bean list to BaseAdapter2: count, items and positional ids come from mBeans, which is the
 * caller's list object itself. Each mutator changes that list and then notifies observers.
 */
package com.velmenix.health.adapter;

import android.database.DataSetObserver;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter3<T, H extends BaseViewHolder> extends
		BaseAdapter2<H> {
	private final List<T> mBeans;

	public BaseAdapter3(List<T> beans) {
		mBeans = beans;
	}

	public int getCount() {
		return mBeans != null ? mBeans.size() : 0;
	}

	public T getItem(int position) {
		return mBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void addDatas(List<T> datas) {
		mBeans.addAll(datas);
		notifyDataSetChanged();
	}

	public void removeData(T data) {
		mBeans.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Inserts the batch at the front in its own order; for example [c, d] onto [a, b] gives [c, d,
	 * a, b].
	 */
	public void addReverseDatas(List<T> datas) {
		mBeans.addAll(0, datas);
		notifyDataSetChanged();
	}

	public void updataDatas(List<T> datas1) {
		mBeans.clear();
		mBeans.addAll(datas1);
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return mBeans == null ? new ArrayList<T>() : mBeans;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		Log.e("base2adapter", "msg:" + observer);
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

}
