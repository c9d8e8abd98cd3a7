/*
 * Holds one row of the published letters list: a RelativeLayout container, a delete text, the
 * subject, a red dot image and three generic texts tv1 to tv3. Each is tagged with @ViewID, and
 * the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MyPublishLetterViewHolder extends BaseViewHolder {
    @ViewID(R.id.ll)
    public RelativeLayout mLl_container;
    @ViewID(R.id.tv_del)
    public TextView tv_del;
    @ViewID(R.id.tv_subject)
    public TextView mTv_subject;
    @ViewID(R.id.iv_reddot)
    public ImageView iv_reddot;
    @ViewID(R.id.tv1)
    public TextView mTv1;
    @ViewID(R.id.tv2)
    public TextView mTv2;
    @ViewID(R.id.tv3)
    public TextView mTv3;

    public MyPublishLetterViewHolder(View view) {
        super(view);
    }
}
