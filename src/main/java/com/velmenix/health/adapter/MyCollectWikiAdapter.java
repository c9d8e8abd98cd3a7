/*
 * Lists collected wiki entries by subject and sends a tap to one of two detail screens, chosen by
 * the entry's module. The overridden hooks give BaseAdapter3 the item layout, a
 * SearchWikiViewHolder per row, and the per-position filling in setDatas.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.activity.ExperienceMedicalTreatmentDetailsActivity;
import com.velmenix.health.activity.KnowledgeDetailActivity;
import com.velmenix.health.adapter.viewholder.SearchWikiViewHolder;
import com.velmenix.health.protocol.model.MyCollectResult;

import java.util.List;

public class MyCollectWikiAdapter extends BaseAdapter3<MyCollectResult.MyCollectData,SearchWikiViewHolder> {

    public MyCollectWikiAdapter(List<MyCollectResult.MyCollectData> beans) {
        super(beans);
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
        // The click listener is set on the title's parent view, so the whole containing area
        // responds. Each call replaces the listener, so a recycled row takes the listener for its
        // current entry.
        MyCollectResult.MyCollectData infor = getItem(position);
        holder.wikipedia_tittle.setText(infor.getCollectionSubject());
        ((View) holder.wikipedia_tittle.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                // Only the exact string patient opens the experience screen, with the record id
                // under the patientId resource key. Any other module, null included, opens the
                // knowledge screen with the id under the key id.
                if ("patient".equals(infor.getCollectionModule())) {
                    Intent intent = new Intent(ctx, ExperienceMedicalTreatmentDetailsActivity.class);
                    intent.putExtra(context.getString(R.string.patientId), infor.getCollectionRecordId());
                    intent.putExtra("tittle", infor.getCollectionSubject());
                    ctx.startActivity(intent);

                } else {
                    Intent  intent= new Intent(ctx, KnowledgeDetailActivity.class);
                    intent.putExtra("id", infor.getCollectionRecordId());
                    intent.putExtra("tittle", infor.getCollectionSubject());
                    ctx.startActivity(intent);
                }
                ((Activity)context).overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        });
    }
}
