/*
 * Lists child medical records by title in a grid. Tapping a cell opens
 * InquiryMedicalRecordsDetailsActivity with the record's id in the intent extras under the key
 * "id". The Context passed to setDatas is the one used to start the activity.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.activity.InquiryMedicalRecordsDetailsActivity;
import com.velmenix.health.adapter.viewholder.SearchWikiViewHolder;
import com.velmenix.health.protocol.model.InquiryMedicalRecordsChildResult;

import java.util.List;

public class MedicalChildGridViewAdapter extends BaseAdapter3<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo,SearchWikiViewHolder> {
    public MedicalChildGridViewAdapter(List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<InquiryMedicalRecordsChildResult.MedicalRecordChildInfo> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected SearchWikiViewHolder createHolder(View root) {
        return new SearchWikiViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_wiki_group;
    }

    @Override
    protected void setDatas(final Context context, int position, SearchWikiViewHolder holder) {
        // Declared final so the click listener below can capture the record for this position.
        final InquiryMedicalRecordsChildResult.MedicalRecordChildInfo info = getItem(position);
        holder.wikipedia_tittle.setText(info.title);
        // The listener is set again on every bind, so a recycled cell always opens the record it
        // now shows.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id",info.id);
                // Started from the bind-time context, with the bundle's "id" copied into the
                // intent extras.
                Intent intent = new Intent(context, InquiryMedicalRecordsDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
