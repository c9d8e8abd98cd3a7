/*
 * Shows hospitals as rows of choose_hospital_item, each with a rounded logo loaded through
 * VolleyUtil, the hospital name and its distance text. BaseAdapter3 calls setDatas for each
 * position, and one ImageParam is built on the first bind and shared by all rows.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.HospitalViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.HospitalResult;

import java.util.List;

public class HospitalAdapter extends BaseAdapter3<HospitalResult.HospitalData, HospitalViewHolder> {

    callbackListener listener;
    /**
     * Starts null and is created in setDatas on the first bind, so every later row reuses the same
     * shape and default image.
     */
    ImageParam param;

    /**
     * The listener is only stored; no method in this class calls it.
     */
    public HospitalAdapter(List<HospitalResult.HospitalData> deaths, callbackListener listener) {
        super(deaths);
        this.listener = listener;
    }

    @Override
    protected HospitalViewHolder createHolder(View convertView) {
        return new HospitalViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.choose_hospital_item;
    }

    @Override
    protected void setDatas(Context context, int position, HospitalViewHolder holder) {
        HospitalResult.HospitalData info = getItem(position);
        if (param == null) {
            float radius = -10;
            param = new ImageParam(radius, ImageParam.Type.Round);
            // The default drawable is set on the shared ImageParam, so every row uses it.
            param.defaultImageResId = R.drawable.eate_default;
        }
        VolleyUtil.loadImage(info.getLogo(), holder.iv_1, param);
        holder.tv_1.setText(info.getHospitalName());
        holder.tv_2.setText(info.getDistance());
    }


    /**
     * Callback that receives an id and a name; implementations are supplied through the
     * constructor.
     */
    public interface callbackListener {
        void refresh(String id, String name);
    }

}
