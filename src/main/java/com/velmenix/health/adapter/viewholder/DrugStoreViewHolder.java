/*
 * Holds the views of one drug store row for DrugStoreAdapter2: name, address and distance texts, a
 * phone icon that takes the dial click, and a choice marker image. Each field carries a
 * ViewBindHelper.ViewID; none is assigned here.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 药店列表项ViewHolder
 */
public class DrugStoreViewHolder extends BaseViewHolder{

    @ViewBindHelper.ViewID(R.id.drug_store_name_tv)
    public TextView drugStoreName;
    @ViewBindHelper.ViewID(R.id.drug_store_address_tv)
    public TextView drugStoreAddress;
    @ViewBindHelper.ViewID(R.id.drug_store_phone)
    public ImageView drugStorePhone;
    @ViewBindHelper.ViewID(R.id.distance)
    public TextView distance;
    @ViewBindHelper.ViewID(R.id.iv_is_choise)
    public ImageView iv_is_choise;

    public DrugStoreViewHolder(View root) {
        super(root);
    }
}
