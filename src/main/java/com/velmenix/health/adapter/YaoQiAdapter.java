/*
 * Shows a list of YaoQiBean.Content entries in a RecyclerView, one item_yaoqi row each, with the
 * entry's institution name as its text. onCreateViewHolder inflates a row, and YaoQiViewHolder
 * looks up its views once. onBindViewHolder then fills the name and passes clicks on the row's
 * root layout to the listener set through setItemClickListener. The constructor keeps the given
 * list by reference rather than copying it.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.YaoQiBean;

import java.util.ArrayList;

public class YaoQiAdapter extends RecyclerView.Adapter<YaoQiAdapter.YaoQiViewHolder> {
    private Context context;
    private ArrayList<YaoQiBean.Content> datas;
    private OnItemClickListener mItemClickListener;

    public YaoQiAdapter(Context context, ArrayList<YaoQiBean.Content> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public YaoQiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself, while passing
        // parent still lets the row's layout params be resolved against it.
        YaoQiViewHolder holder = new YaoQiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_yaoqi, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(YaoQiViewHolder holder, final int position) {
        // position comes from RecyclerView, so datas must hold at least getItemCount() entries; a
        // null datas gives a count of 0, so this is never reached then.
        final YaoQiBean.Content content = datas.get(position);
        holder.tvName.setText(content.getInstitutionName());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new click listener is set on every bind. If no item listener is registered,
                // taps do nothing; otherwise the listener gets the position this row was bound
                // with.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class YaoQiViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout root;

        public YaoQiViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }
}
