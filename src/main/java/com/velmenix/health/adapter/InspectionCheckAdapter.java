/*
 * Shows inspection check entries in list rows by supplying the BaseAdapter3 hooks: the holder
 * type, the item_prescription_type_two layout, and a bind step that writes each entry's examine
 * name into the holder.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.InspectionCheckViewHolder;
import com.velmenix.health.protocol.model.InspectionCheckResultInfo;

import java.util.List;

public class InspectionCheckAdapter extends BaseAdapter3<InspectionCheckResultInfo.InspectionCheckData, InspectionCheckViewHolder> {
    public InspectionCheckAdapter(List<InspectionCheckResultInfo.InspectionCheckData> beans) {
        super(beans);
    }

    @Override
    protected InspectionCheckViewHolder createHolder(View view) {
        return new InspectionCheckViewHolder(view);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_prescription_type_two;
    }

    @Override
    protected void setDatas(Context context, int position, InspectionCheckViewHolder holder) {
        InspectionCheckResultInfo.InspectionCheckData data =  getItem(position);
        // With a null examine the name view is not cleared, so it keeps whatever text it already
        // had.
        if (data.examine!=null){
            holder.name.setText(data.examine.examineName);
        }
    }
}
