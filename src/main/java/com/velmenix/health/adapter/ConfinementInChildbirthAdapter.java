/*
 * Binds the rows of a month-by-month guide list. Each row gets a time label built from its months
 * and days, a title, a marker icon and a round logo fetched from the server. The marker turns red
 * on the row whose months and days equal the second and third ":"-separated parts of the stored
 * baby age. While no bound row has matched yet, the last row gets the red marker instead.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.CICListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.MustCICListResultInfo;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfinementInChildbirthAdapter extends BaseAdapter3<MustCICListResultInfo.CICData, CICListViewHolder> {
    /**
     * Starts true and is only ever set false. Once any bound row matches the stored age, the last
     * row loses its red fallback for the rest of the adapter's life.
     */
    private boolean isHave = true;

    public ConfinementInChildbirthAdapter(ArrayList<MustCICListResultInfo.CICData> confinementInChildbirthArrayList) {
        super(confinementInChildbirthArrayList);
    }
    /**
     * Read once when the adapter is built, so later changes to the stored age are not seen.
     */
    private String[] mBabiAges = CommonUtil.getUserBabiAge().split(":");
    @Override
    public void updataDatas(List<MustCICListResultInfo.CICData> datas) {
        super.updataDatas(datas);
    }

    @Override
    protected CICListViewHolder createHolder(View convertView) {
        return new CICListViewHolder(convertView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_zuoyuezi_guide;
    }

    @Override
    protected void setDatas(Context context, int position, CICListViewHolder holder) {
        MustCICListResultInfo.CICData data = getItem(position);
        // Both zero marks the birth entry, which gets a fixed label; otherwise months "3" and days
        // "10" give "3月10天".
        if ("0".equals(data.months) && "0".equals(data.days)) {
            holder.TVTime.setText("出生");
        } else {
            holder.TVTime.setText(data.months + "月" + data.days + "天");
        }
        holder.TVTitle.setText(data.title);
        // Reset to gray first, because a recycled holder may still show the red marker of an
        // earlier row.
        holder.IVCurrentFlag.setImageResource(R.drawable.small_gray);
        if(mBabiAges.length > 1 && data.months.equals(mBabiAges[1]) && data.days.equals(mBabiAges[2])){
            holder.IVCurrentFlag.setImageResource(R.drawable.loops_red);
            isHave = false;
        }
        if (isHave&&position == getCount() - 1) {
            holder.IVCurrentFlag.setImageResource(R.drawable.loops_red);
        }

        // Built on the first bind and shared by every later row.
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Round);
            param.defaultImageResId = R.drawable.must_read_default_img;
            param.errorImageResId = R.drawable.must_read_default_img;
        }
        VolleyUtil.loadImage("http://www.health-app.example:8686/mom" + data.logo, holder.EIVLogo, param);
    }

    private ImageParam param;
}
