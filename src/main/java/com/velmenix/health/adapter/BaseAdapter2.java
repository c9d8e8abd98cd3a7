/*
 * Base list adapter that runs the view-holder pattern for subclasses. getView inflates
 * getItemLayoutId only when no recycled view is given, stores the holder from createHolder in the
 * view's tag, and then calls setDatas to bind the row on every call. It also holds an optional
 * BusinessCallback and skips null observers on unregister.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseAdapter2<H extends BaseViewHolder> extends BaseAdapter {

	public interface BusinessCallback {
		public void launchActivity(Context ctx, Intent intent);
	}

	private BusinessCallback mBusinessCallback;

	public BusinessCallback getBusinessCallback() {
		return mBusinessCallback;
	}

	public void setBusinessCallback(BusinessCallback mBusinessCallback) {
		this.mBusinessCallback = mBusinessCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context ctx = parent.getContext();
		H holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(getItemLayoutId(),
					null);
			holder = createHolder(convertView);
			convertView.setTag(holder);
		} else {
			// Unchecked cast: a recycled view must come from this adapter, so its tag is the H
			// stored at inflation.
			holder = (H) convertView.getTag();
		}

		setDatas(ctx, position, holder);
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		Log.e("base1adapter", "msg:" + observer);
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	protected abstract void setDatas(Context ctx, int position, H holder);

	protected abstract H createHolder(View root);

	protected abstract int getItemLayoutId();

}
