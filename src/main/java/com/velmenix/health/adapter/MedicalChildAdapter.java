/*
 * Shows a list of titled groups, where each row holds its own grid of child medical records. The
 * group titles and the child lists are parallel lists: the same position indexes both. Each bind
 * fills the title and attaches a fresh grid adapter for that position's children.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MedicalRecordsChildViewHolder;
import com.velmenix.health.protocol.model.InquiryMedicalRecordsChildResult;

import java.util.List;

public class MedicalChildAdapter extends BaseAdapter3<String,MedicalRecordsChildViewHolder> {
    private List<String> mGroups;
    /**
     * Must have an entry for every index of mGroups, because setDatas reads
     * mChildrens.get(position) for each title row.
     */
    private List<List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>> mChildrens;
    public MedicalChildAdapter(List<String> beans, List<List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo>> childrens) {
        super(beans);
        this.mGroups = beans;
        this.mChildrens = childrens;
    }

    /**
     * Only forwards to the base class. mGroups and mChildrens keep the lists given to the
     * constructor.
     */
    @Override
    public void updataDatas(List<String> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected MedicalRecordsChildViewHolder createHolder(View root) {
        return new MedicalRecordsChildViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_inquiry_medical_child;
    }

    @Override
    protected void setDatas(Context context, int position, MedicalRecordsChildViewHolder holder) {
        String title = mGroups.get(position);
        holder.mMedicalChildTitle_TV.setText(title);
        // A new grid adapter is built on every bind, so scrolling a row back into view rebuilds
        // its grid.
        MedicalChildGridViewAdapter adapter = new MedicalChildGridViewAdapter(mChildrens.get(position));
        holder.mMedicalChildGridView.setAdapter(adapter);
    }
}
