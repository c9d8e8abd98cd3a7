/*
 * Holds annotated references to a title text view and the RelativeLayout that wraps it. The class
 * assigns neither of them.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class SearchWikiViewHolder extends BaseViewHolder {

	public SearchWikiViewHolder(View itemView) {
		super(itemView);
	}
	@ViewID(R.id.wikipedia_tittle)
	public TextView wikipedia_tittle;
	/**
	 * The wrapping layout, which binding code can use to act on the whole row rather than only on
	 * its text.
	 */
	@ViewID(R.id.relativeLayout)
	public RelativeLayout relativeLayout;

}
