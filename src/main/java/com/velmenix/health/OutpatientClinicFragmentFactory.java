/*
 * Hands out one OutpatientFragment per page position, carrying the hospital id and the date in its
 * arguments under hospitalId and key_pre_time.
 */
package com.velmenix.health;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.fragment.OutpatientFragment;

public class OutpatientClinicFragmentFactory {

	/**
	 * Static, so the cache is shared by every caller and outlives the screens that use it.
	 */
	static SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

	/**
	 * 创建每天的门诊碎片（按位置缓存）
	 */
	public static BaseFragment createFrament(int postion, String hospitalId,
			String data) {
		BaseFragment fragment = fragments.get(postion);
		Bundle old = fragment == null ? null : fragment.getArguments();

		// A cached fragment is reused only when it is not attached and its stored hospital id and
		// date match. Example: position 2 cached for date d1 and asked for d2 gets a new fragment,
		// which replaces the old one in that slot.
		if (fragment == null || fragment.isAdded() || old == null
				|| !TextUtils.equals(hospitalId, old.getString("hospitalId"))
				|| !TextUtils.equals(data, old.getString("key_pre_time"))) {

			fragment = new OutpatientFragment();
			Bundle bun = new Bundle();
			bun.putString("key_pre_time", data);
			bun.putString("hospitalId", hospitalId);
			fragment.setArguments(bun);

			fragments.put(postion, fragment);
		}

		return fragment;
	}

}
