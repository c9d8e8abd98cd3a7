/*
 * RecyclerView adapter that lists AddrPickBean names as text rows and reports a tapped row's
 * position and bean to an optional listener.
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

public class ProvinceAdapter extends RecyclerView.Adapter<CityViewHolder> {
    private Context context;
    private ArrayList<AddrPickBean> datas;
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener mItemClickListener;

    public ProvinceAdapter(Context context, ArrayList<AddrPickBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false takes layout params from the
        // RecyclerView without adding the view to it.
        CityViewHolder holder = new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        final AddrPickBean addrPickBean = datas.get(position);
        holder.tvCity.setText(addrPickBean.getName());
        // A new listener is created on each bind and captures the position and bean as they were
        // at bind time.
        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, addrPickBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Callback for a tapped row, receiving its position and its AddrPickBean.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, AddrPickBean bean);
    }
}
