/*
 * Holds one row of the suggestion list: name and time texts plus a mark image, each
 * @ViewID-tagged; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MySuggestionViewHolder extends BaseViewHolder {
    public MySuggestionViewHolder(View view) {
        super(view);
    }

    @ViewID(R.id.tv_my_suggestion_name)
    public TextView mTv_my_suggestion_name;
    @ViewID(R.id.tv_my_suggestion_time)
    public TextView mTv_my_suggestion_time;
    /**
     * An ImageView despite the Tv prefix, so it takes an image, not text.
     */
    @ViewID(R.id.tv_suggestion_mark)
    public ImageView mTv_suggestion_mark;


}
