/*
 * Shows medical record search results, one title per row in the wiki group row layout. Rows have
 * no click handling here.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.SearchWikiViewHolder;
import com.velmenix.health.protocol.model.MedicalRecodesSerachListResult;

import java.util.List;

public class MedicalRecordsSreachListAdapter extends BaseAdapter3<MedicalRecodesSerachListResult.MedicalRecordInfo,SearchWikiViewHolder> {

    public MedicalRecordsSreachListAdapter(List<MedicalRecodesSerachListResult.MedicalRecordInfo> beans) {
        super(beans);
    }

    /**
     * Passes the new results straight to the base class.
     */
    @Override
    public void updataDatas(List<MedicalRecodesSerachListResult.MedicalRecordInfo> datas) {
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
    protected void setDatas(Context context, int position, SearchWikiViewHolder holder) {
        // Only the title is shown; the record's other fields are not read.
        MedicalRecodesSerachListResult.MedicalRecordInfo info = getItem(position);
        holder.wikipedia_tittle.setText(info.title);
    }
}
