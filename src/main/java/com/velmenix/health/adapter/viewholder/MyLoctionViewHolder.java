/*
 * Holds one row of the MyLoction list, a single TextView tagged with @ViewID. The constructor only
 * passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MyLoctionViewHolder extends BaseViewHolder {


    public MyLoctionViewHolder(View view) {
        super(view);
    }

    /*
        当前市
     */
    @ViewID(R.id.tv_myloction)
    public TextView loction;
}
