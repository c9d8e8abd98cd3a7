/*
 * Displays a list of address entries in a RecyclerView, one item_city row per entry, with the
 * entry's name as the row text. Tapping the name passes its position and entry to a listener that
 * the caller registers through setItemClickListener; if no listener is set, taps are ignored.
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

public class CityAdapter extends RecyclerView.Adapter<CityViewHolder> {


    private Context context;
    private ArrayList<AddrPickBean> datas;

    public CityAdapter(Context context, ArrayList<AddrPickBean> datas) {
        this.context = context;
        this.datas = datas;
    }






    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent but not attached, which RecyclerView needs so it can
        // attach the row itself.
        CityViewHolder holder = new CityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        final AddrPickBean addrPickBean = datas.get(position);
        holder.tvCity.setText(addrPickBean.getName());

        // The position and entry are fixed when the row is bound, so a tap reports the values from
        // that bind.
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
        // A null list counts as empty, so nothing is drawn and onBindViewHolder is never called.
        return datas == null ? 0 : datas.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position, AddrPickBean addrPickBean);
    }
}
