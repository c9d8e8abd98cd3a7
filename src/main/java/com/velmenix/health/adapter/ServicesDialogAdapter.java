/*
 * Binds each ChooseServicesDialogData entry to a choose_services_item view and shows only its
 * category name. The base adapter supplies the entry for each position through getItem and builds
 * the holder with createHolder.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.ServicesDialogViewHolder;
import com.velmenix.health.protocol.model.ChooseServicesDialogResult;

import java.util.List;

public class ServicesDialogAdapter extends BaseAdapter3<ChooseServicesDialogResult.ChooseServicesDialogData, ServicesDialogViewHolder> {

    public ServicesDialogAdapter(List<ChooseServicesDialogResult.ChooseServicesDialogData> beans) {
        super(beans);
    }

    @Override
    protected ServicesDialogViewHolder createHolder(View root) {
        return new ServicesDialogViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.choose_services_item;
    }

    @Override
    protected void setDatas(Context context, int p, ServicesDialogViewHolder holder) {
        ChooseServicesDialogResult.ChooseServicesDialogData item = getItem(p);
        holder.services_name_dialog.setText(item.getCategoryName());
    }
}
