/*
 * Holds one drug order row's three text views, each bound by @ViewID. The constructor forwards the
 * root to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class YaoPingOrderViewHolder extends BaseViewHolder {
    /**
     * 药品价格
     */
    @ViewID(R.id.id_drug_price_tv)
    public TextView price;

    /**
     * 药品数量
     */
    @ViewID(R.id.id_drug_unit_tv)
    public TextView unit;

    /**
     * Bound to id_drug_name_tv; unlike the two fields above, it has no doc comment.
     */
    @ViewID(R.id.id_drug_name_tv)
    public TextView medicineName_tv;

    public YaoPingOrderViewHolder(View root) {
        super(root);
    }
}
