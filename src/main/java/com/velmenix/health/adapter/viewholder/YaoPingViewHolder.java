/*
 * Holds a drug row's two text views, for usage and medicine info, each bound by @ViewID. The
 * constructor only forwards the root view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class YaoPingViewHolder extends BaseViewHolder {
    /**
     * 用法
     */
    @ViewID(R.id.tv_yongfa_yongliang)
    public TextView tv_yongfa_yongliang;
    /**
     * 药品信息（规格·数量）
     */
    @ViewID(R.id.medicineName_tv)
    public TextView medicineName_tv;

    public YaoPingViewHolder(View root) {
        super(root);
    }
}
