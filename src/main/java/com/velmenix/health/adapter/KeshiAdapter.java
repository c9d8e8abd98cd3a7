/*
 * Shows department entries in a RecyclerView and reports taps to an OnItemClickListener with the
 * position, the entry and the row layout. Each label uses the hospital department name, falling
 * back to the standard department name. isClick holds one flag per item marking the last tapped
 * row. When isTwo is false, that row is drawn white and the rest light grey; when isTwo is true,
 * backgrounds are left as they are. Taps change nothing until setItemClickListener has been
 * called.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.KeShiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示科室列表的Adapter
 */
public class KeshiAdapter extends RecyclerView.Adapter<KeshiAdapter.KeShiViewHolder> {

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show up in
     * getItemCount and binding.
     */
    private ArrayList<KeShiBean> datas;
    /**
     * Sized from datas only at construction, so its length must match datas for the per-position
     * lookup while binding and for the set in the tap handlers.
     */
    private List<Boolean> isClick;
    private Context context;
    /**
     * When true, the selected-row background is never applied.
     */
    private boolean isTwo;

    public KeshiAdapter(Context context, ArrayList<KeShiBean> datas, boolean isTwo) {
        this.context = context;
        this.datas = datas;
        this.isTwo = isTwo;
        this.isClick = new ArrayList<Boolean>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                isClick.add(false);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, KeShiBean bean,LinearLayout layout);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public KeShiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        KeShiViewHolder holder = new KeShiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_keshi, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final KeShiViewHolder holder, final int position) {
       final KeShiBean addrPickBean = datas.get(position);
        // If both names are empty, the label is not set and keeps its previous text.
        if(!TextUtils.isEmpty(addrPickBean.getHospitalDepartmentName())){
            holder.tvKeshi.setText(addrPickBean.getHospitalDepartmentName());
        }else if(!TextUtils.isEmpty(addrPickBean.getStandardDepartmentName())){
            holder.tvKeshi.setText(addrPickBean.getStandardDepartmentName());
        }
        holder.itemView.setTag(holder.ll);
        if(!isTwo){    //两个recycleview的点击只有一个有背景颜色
            // Background follows the stored flag, so a rebound row shows the selection recorded by
            // the last tap.
            if (isClick.get(position)) {
                holder.ll.setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                holder.ll.setBackgroundColor(Color.parseColor("#F1F5F8"));
            }
        }
         RecyclerView mRecyclerView = (RecyclerView)LayoutInflater.from(context).inflate(R.layout.popwindow_keshi, null).findViewById(R.id.ry_one_keshi);
        holder.tvKeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared and only the tapped one set; for example, with three
                // items, tapping index 1 gives [false, true, false], and notifyDataSetChanged
                // rebinds so only that row is white.
                if (mItemClickListener != null) {
                    for(int i=0;i<isClick.size();i++){
                        isClick.set(i,false);
                    }
                    isClick.set(position, true);
                    if(!isTwo){
                        holder.ll.setBackgroundColor(Color.parseColor("#ffffff"));
                        notifyDataSetChanged();
                    }
                    mItemClickListener.onItemClick(position, addrPickBean,holder.ll);
                }
            }
        });

        // Same steps as the label handler, so a tap on the label or on the surrounding layout
        // selects and reports the row in the same way.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    for(int i=0;i<isClick.size();i++){
                        isClick.set(i,false);
                    }
                    isClick.set(position, true);
                    if(!isTwo) {
                        holder.ll.setBackgroundColor(Color.parseColor("#ffffff"));
                        notifyDataSetChanged();
                    }
                    mItemClickListener.onItemClick(position, addrPickBean,holder.ll);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    class KeShiViewHolder extends RecyclerView.ViewHolder {
        TextView tvKeshi;
        LinearLayout ll;

        public KeShiViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per created holder and reused on each bind.
            tvKeshi = (TextView) itemView.findViewById(R.id.keshi);
            ll= (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
