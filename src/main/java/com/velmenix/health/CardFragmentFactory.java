/*
 * Caches growth fragments in a static map, so each position and category pair gets one shared
 * instance.
 */
package com.velmenix.health;

import android.os.Bundle;
import android.util.SparseArray;

import com.velmenix.health.fragment.BaseFragment;
import com.velmenix.health.fragment.GrowthFragment;

public class CardFragmentFactory {

	static SparseArray<BaseFragment> fragments = new SparseArray<BaseFragment>();

	/**
	 * 创建每个碎片（按位置和类别缓存）
	 */
	public static BaseFragment createFrament(int postion, String data,
			int classId) {
		// Offsets keep categories apart, for example position 3 gives key 103 for baby_growth and
		// 1003 for momos_transfer.
		postion = R.string.baby_growth == classId ? postion + 100 : postion;
		postion = R.string.momos_transfer == classId ? postion + 1000 : postion;
		BaseFragment fragment = fragments.get(postion);

		// The data argument only reaches a newly created fragment; a cache hit ignores it.
		if (fragment == null) {

			fragment = new GrowthFragment(classId);
			Bundle bun = new Bundle();
			bun.putString("key_pre_time", data);
			fragment.setArguments(bun);

			fragments.put(postion, fragment);
		}

		return fragment;
	}

}
