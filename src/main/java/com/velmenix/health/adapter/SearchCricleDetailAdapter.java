/*
 * Fills one circle post row: the poster's avatar, name, level, comment count, read count and
 * circle name, plus a stage label. The label comes from gestationalAge, which holds either a
 * single week count or a colon-separated years:months:days baby age. The circular avatar settings
 * are built on first bind and then shared by every row.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.PatientCircleDetailOtherLetterViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.SearchCircleDetailResult;

import java.util.List;

public class SearchCricleDetailAdapter extends BaseAdapter3<SearchCircleDetailResult.SearchCircleDetailData, PatientCircleDetailOtherLetterViewHolder> {

    private int index;

    public SearchCricleDetailAdapter(List<SearchCircleDetailResult.SearchCircleDetailData> datas) {
        super(datas);
    }


    @Override
    protected void setDatas(final Context context, final int position, final PatientCircleDetailOtherLetterViewHolder holder) {
        SearchCircleDetailResult.SearchCircleDetailData info = getItem(position);
        // The image settings are built once, on first bind, and reused for every row; the same
        // default drawable is used while loading and on error.
        if (headParam == null) {
            headParam = new ImageParam(0, ImageParam.Type.Circle);
            headParam.defaultImageResId = R.drawable.default_mother_head;
            headParam.errorImageResId = R.drawable.default_mother_head;

        }
        VolleyUtil.loadImage(info.posterAvatarUrl, holder.headAver, headParam);
        holder.userName.setText(info.posterName);
        holder.Lv.setText(info.levelName);
        // Appending "" turns the count into text; passing an int to setText would be read as a
        // string resource id.
        holder.comment.setText(info.commentCount + "");
        holder.dianzan.setText(info.readTimes);
        // The circle label is shown only when the item has a circle name and hidden otherwise.
        if (info.snsName != null && !info.snsName.equals("")) {
            holder.alikeCircle.setVisibility(View.VISIBLE);
            holder.alikeCircle.setText(info.snsName);
        } else {
            holder.alikeCircle.setVisibility(View.GONE);
        }

        // The label is cleared first so a recycled row shows nothing when the age is missing or
        // has an unexpected shape.
        holder.stateType.setText("");
        if (info.gestationalAge != null && !"".equals(info.gestationalAge.trim()) && !"null".equals(info.gestationalAge.trim())) {
            // Example: "12" gives one part and the label 孕12周, while "0" gives 备孕中; "0:3:5" gives
            // three parts and 宝宝3月5天. A value with two parts matches neither branch and leaves the
            // label empty.
            String[] age = info.gestationalAge.split(":");
            if (age.length == 1) {
                try {
                    if ("0".equals(info.gestationalAge.trim())) {
                        holder.stateType.setText("备孕中");
                    } else {
                        holder.stateType.setText("孕" + info.gestationalAge + "周");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.stateType.setText("备孕中");
                }
            } else if (age.length == 3) {
                try {
                    if ("0".equals(age[0]) && "0".equals(age[1]) && "0".equals(age[2])) {
                        holder.stateType.setText("宝宝今天出生");
                    } else if ("0".equals(age[0]) && "0".equals(age[1])) {
                        holder.stateType.setText("宝宝出生" + age[2] + "天");
                    } else if ("0".equals(age[0])) {
                        holder.stateType.setText("宝宝" + age[1] + "月" + age[2] + "天");
                    } else if (!"0".equals(age[0])) {
                        holder.stateType.setText("宝宝出" + age[0] + "岁" + age[1] + "月");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.stateType.setText("宝宝今天出生");
                }

            }
        }
    }

    private ImageParam headParam;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_patient_circle;
    }


    @Override
    protected PatientCircleDetailOtherLetterViewHolder createHolder(View v) {
        return new PatientCircleDetailOtherLetterViewHolder(v);
    }
}
