/*
 * Hands each new holder and its root view to ViewBindHelper.bind on construction.
 */
package com.velmenix.health.adapter;

import android.view.View;

import com.velmenix.health.utils.ViewBindHelper;

public class BaseViewHolder {

	public BaseViewHolder(View root) {
		ViewBindHelper.bind(this, root);
	}
}
