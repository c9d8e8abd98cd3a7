/*
 * Feeds a RecyclerView with chat lines, each row showing a ChatInfo's user name, a colon and its
 * message text. The list can be replaced, extended at the front one entry at a time, or extended
 * at the end in bulk. Each change triggers a full notifyDataSetChanged.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class TextGalleryAdapter extends RecyclerView.Adapter<TextGalleryAdapter.ViewHolder> {

    private List<ChatInfo> mDatas;
    private LayoutInflater mInflater;

    public TextGalleryAdapter(Context context, List<ChatInfo> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    /**
     * Keeps the caller's list object itself, so later addData and addAllData calls change that
     * list too.
     */
    public void setDatas(List<ChatInfo> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(ChatInfo info) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // New entries go to index 0, so the newest message is the first row.
        mDatas.add(0, info);
        notifyDataSetChanged();
    }

    public void addAllData(List<ChatInfo> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Bulk additions go to the end, unlike addData.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_live_danmu_chart, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ChatInfo info = mDatas.get(i);
        // A null entry leaves whatever text the reused row held before.
        if (info != null) {
            viewHolder.name.setText(info.getUsername() + ":");
            viewHolder.text.setText(info.getMessageInfo());
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView text;

        public ViewHolder(View itemview) {
            super(itemview);
            name = (TextView) itemview.findViewById(R.id.name);
            text = (TextView)  itemview.findViewById(R.id.message);
        }
    }
}
