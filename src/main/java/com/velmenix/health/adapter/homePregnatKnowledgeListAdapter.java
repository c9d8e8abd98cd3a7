/*
 * Binds HotKnowledgeListResultInfo entries into item_pregnant_knowledge rows through the
 * BaseAdapter3 overrides: a subject, a digest and a logo image per row. Images load through
 * VolleyUtil.loadImage with one shared ImageParam.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HotKnowledageListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HotKnowledgeListResultInfo;

import java.util.ArrayList;
import java.util.List;

public class homePregnatKnowledgeListAdapter extends BaseAdapter3<HotKnowledgeListResultInfo.HotKnowledgeListData, HotKnowledageListViewHolder> {

    /**
     * Created on the first setDatas call and reused for every later row, so all rows share one
     * round style and the same image ids.
     */
    ImageParam param;

    public homePregnatKnowledgeListAdapter(ArrayList<HotKnowledgeListResultInfo.HotKnowledgeListData> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<HotKnowledgeListResultInfo.HotKnowledgeListData> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected HotKnowledageListViewHolder createHolder(View root) {
        return new HotKnowledageListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pregnant_knowledge;
    }

    @Override
    protected void setDatas(Context context, int position, HotKnowledageListViewHolder holder) {
        HotKnowledgeListResultInfo.HotKnowledgeListData info = getItem(position);

        holder.hot_head_title.setText(info.subject);
        holder.hot_description.setText(info.digest);

        // Both the default and the error image ids are set to pregnancy_default_image.
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Round);
            param.defaultImageResId = R.drawable.pregnancy_default_image;
            param.errorImageResId = R.drawable.pregnancy_default_image;
        }
        // info.logo is appended as-is to a fixed base address, so a null logo gives the literal
        // text null at the end of the request address.
        VolleyUtil.loadImage("http://www.hospital.example:8686/mom" + info.logo, holder.tv_hot_head, param);
    }

}
