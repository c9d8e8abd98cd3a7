/*
 * Binds knowledge articles to PregKnowledgeViewHolder rows. Each row shows a rounded image taken
 * from the article's attachment path, the subject, the summary and the source hospital, and a
 * small source icon appears only when the article has attached files.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.PregKnowledgeViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PregKnowledgeResultInfo;

import java.util.List;

public class PregContextKnowledgeAdapter extends BaseAdapter3<PregKnowledgeResultInfo.PregKnowledgeResult,PregKnowledgeViewHolder> {

    public PregContextKnowledgeAdapter(List<PregKnowledgeResultInfo.PregKnowledgeResult> beans) {
        super(beans);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pregnancy_knowledge;
    }

    @Override
    protected void setDatas(Context context, int position, PregKnowledgeViewHolder holder) {
        final PregKnowledgeResultInfo.PregKnowledgeResult data = getItem(position);
        ImageParam param = new ImageParam(12, ImageParam.Type.Round);
        param.defaultImageResId = R.drawable.pregnancy_knowledge_default_image;
        PregKnowledgeResultInfo.PregKnowledgeResult.PregKnowledgeAttachments pa = data.getAttachment();
        // An article without an attachment still makes a load call, with the bare server prefix
        // and no path appended.
        if(pa != null){
            VolleyUtil.loadImage("http://www.health-app.example:8686/mom"+pa.getWebAddr(), holder.mIv_head, param);
        } else {
            VolleyUtil.loadImage("http://www.health-app.example:8686/mom", holder.mIv_head, param);
        }

        holder.mTv_title.setText(data.getSubject());
        holder.mTv_description.setText(data.getSummary());
        // The literal text "null" for the hospital name is replaced by a fixed label. Any other
        // value is shown as it is.
        holder.mTv_from.setText(data.getHospitalName().equals("null") ? "互联网医院" : data.getHospitalName());

        // The icon is shown only for a non-empty attachment list, and it is hidden again otherwise
        // so a reused row does not keep it.
        if(data.getKnowledgeAttachsList() != null && data.getKnowledgeAttachsList().size() > 0){

            // LayoutParams takes raw pixels here, giving a 30 by 30 pixel icon with a 6 pixel gap
            // on its right.
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(30, 30);
            linearParams.setMargins(0, 0, 6, 0);
            holder.mIv_source.setLayoutParams(linearParams);
            holder.mIv_source.setVisibility(View.VISIBLE);
        } else {
            holder.mIv_source.setVisibility(View.GONE);
        }
    }

    @Override
    protected PregKnowledgeViewHolder createHolder(View root) {
        return new PregKnowledgeViewHolder(root);
    }
}
