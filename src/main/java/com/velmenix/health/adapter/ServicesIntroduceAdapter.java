/*
 * Lists ServicesIntroduce entries with the services_introduce_item layout and shows each unit's
 * name. The base adapter supplies items by position and builds the holder through createHolder.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.ServicesIntroduceViewHolder;
import com.velmenix.health.protocol.model.ServicesIntroduceResult;

import java.util.List;

public class ServicesIntroduceAdapter extends BaseAdapter3<ServicesIntroduceResult.ServicesIntroduce,ServicesIntroduceViewHolder> {

    public ServicesIntroduceAdapter(List<ServicesIntroduceResult.ServicesIntroduce> beans) {
        super(beans);
    }

    @Override
    protected ServicesIntroduceViewHolder createHolder(View root) {
        return new ServicesIntroduceViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.services_introduce_item;
    }

    @Override
    protected void setDatas(Context context, int p, ServicesIntroduceViewHolder holder) {
        ServicesIntroduceResult.ServicesIntroduce si = getItem(p);
        holder.services_name.setText(si.getUnitsName());
    }
    @Override
    public void updataDatas(List<ServicesIntroduceResult.ServicesIntroduce> datas) {
        super.updataDatas(datas);
    }
}
