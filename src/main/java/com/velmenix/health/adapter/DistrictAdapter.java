/*
 * Shows address names from AddrPickBean entries in a RecyclerView. A tap on a name is reported to
 * the listener given through setItemClickListener, together with the row's position and bean.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.CityViewHolder;
import com.velmenix.health.bean.AddrPickBean;

import java.util.ArrayList;

public class DistrictAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private Context context;
    private ArrayList<AddrPickBean> datas;

    private OnItemClickListener mItemClickListener;

    /**
     * Can be set or replaced at any time, because the field is read when the tap happens.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public DistrictAdapter(Context context, ArrayList<AddrPickBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the XML layout params apply and
        // RecyclerView adds the view itself.
        CityViewHolder holder = new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityViewHolder cityViewHolder, final int i) {
        final AddrPickBean addrPickBean = datas.get(i);
        cityViewHolder.tvCity.setText(addrPickBean.getName());
        // i is captured at bind time, so the callback receives the position the row had when it
        // was last bound.
        cityViewHolder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(i, addrPickBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AddrPickBean data);
    }
}
