/*
 * Contract for a wheel picker's data source: item and empty views built with view recycling, an
 * item count, and registration of data-change observers.
 */
package com.velmenix.guahao.adpter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;


public interface WheelViewAdapter {

	View getEmptyItem(View convertView, ViewGroup parent);


	View getItem(int index, View convertView, ViewGroup parent);


	int getItemsCount();


	void registerDataSetObserver(DataSetObserver observer);


	void unregisterDataSetObserver(DataSetObserver observer);

}
