/*
 * Shows a list of UterineBean records in a RecyclerView, each as its start time in HH:mm, with an
 * optional header view at position 0. When a header is set, every data position shifts by one, so
 * getItemViewType, getItemCount and onBindViewHolder each check mHeaderView to map adapter
 * positions to list indexes.
 */
package com.velmenix.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.device.bean.UterineBean;
import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class UterineContractsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    private Context mContext;
    private List<UterineBean> mlist;
    private View mHeaderView;

    public UterineContractsAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UterineBean> data) {
        mlist = data;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 so the newest record comes first, creating the list on first use; a full
     * refresh follows.
     */
    public void AddItem(UterineBean ubean) {
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        mlist.add(0, ubean);
        notifyDataSetChanged();

    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always takes slot 0, so adding it is reported as an insertion there.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is a header only while one is set; otherwise every row is a data row.
        if (position == 0 && mHeaderView != null) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view becomes the holder's view itself, with no layout inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new UterineHolder(mHeaderView);
        return new UterineHolder(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uterine_contracts_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseholder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            UterineHolder holder = (UterineHolder) baseholder;

            // With a header, adapter position 3 reads list index 2; without one, the position is
            // the index.
            holder.itemTv1.setText(CommonUtil.getTime(mlist.get(mHeaderView != null ? position - 1 : position).starttime, "HH:mm"));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 records plus a header give 6 rows.
        return mHeaderView != null ? getdataCount() + 1 : getdataCount();
    }

    public int getdataCount() {
        // A null list counts as empty, so the adapter works before setData or AddItem is called.
        return mlist == null ? 0 : mlist.size();
    }

    class UterineHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_tv_1)
        TextView itemTv1;
        @Bind(R.id.item_tv_2)
        TextView itemTv2;
        @Bind(R.id.item_tv_3)
        TextView itemTv3;
        @Bind(R.id.item_tv_4)
        TextView itemTv4;

        public UterineHolder(View itemView) {
            super(itemView);
            // Binding is skipped for the header, which need not contain the item TextViews.
            if (itemView != mHeaderView) ButterKnife.bind(this, itemView);
        }

    }
}
