/*
 * Single callback receiving an item position, its view and the parent group.
 */
package com.velmenix.health.widget.basetools;

import android.view.View;
import android.view.ViewGroup;

public interface AdapterOnItemClick {
	public abstract void setTagBefore(int position, View v,
			ViewGroup parent);
}
