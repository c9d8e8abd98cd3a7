/*
 * Shows a list of MCNoticeData in two row layouts. Items that carry a noticeId use the first
 * layout with the normal holder, and items without one use the second layout with the handler
 * holder. getItemType returns 0 or 1, and getViewHolder maps the same value to a holder class.
 * Both holders read their item through getItem and format createDate as yyyy-MM-dd.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.MCNoticeBean;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.FinalBaseTypeAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class MCNoticeInfoAdapter extends FinalBaseTypeAdapter<MCNoticeBean.MCNoticeData> {

    /**
     * These values are returned by getItemType and switched on in getViewHolder.
     */
    private final static int NORMAL_TYPE = 0;
    private final static int HANDLER_TYPE = 1;
    private Activity mActivity;

    public MCNoticeInfoAdapter(FragmentActivity mActivity, List<MCNoticeBean.MCNoticeData> datas) {
        super(mActivity, datas, R.layout.item_mc_notice_type_one, R.layout.item_mc_notice_type_two);
        this.mActivity = mActivity;
    }

    @Override
    protected FinalViewHolder getViewHolder(int type, int position, View view, ViewGroup parent) {
        // Stays null for a type other than the two constants, but getItemType only ever returns
        // those two.
        FinalViewHolder holder = null;
        switch (type) {
            case NORMAL_TYPE:
                holder = new NormalViewHolder(view);
                break;
            case HANDLER_TYPE:
                holder = new HandlerViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    protected int getItemType(int position) {
        // Example: an item with noticeId set is type 0, and an item whose noticeId is null is type
        // 1.
        if (getItem(position).noticeId != null) return NORMAL_TYPE;
        return HANDLER_TYPE;
    }

    class HandlerViewHolder implements FinalViewHolder{
        @Bind(R.id.title) TextView mTitle;
        @Bind(R.id.create_time) TextView create_time;

        HandlerViewHolder(View view){
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            MCNoticeBean.MCNoticeData data = getItem(position);
            mTitle.setText(data.subject);
            create_time.setText(DateFormatTool.srcFormat(data.createDate,"yyyy-MM-dd"));
        }
    }

    class NormalViewHolder implements FinalViewHolder {
        @Bind(R.id.subject_tv) TextView subject_tv;
        @Bind(R.id.create_time_tv) TextView create_time_tv;
        @Bind(R.id.notice_state_iv) ImageView notice_state_iv;
        @Bind(R.id.come_form_tv) TextView come_form_tv;

        NormalViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            MCNoticeBean.MCNoticeData data = getItem(position);
            subject_tv.setText(data.subject);
            create_time_tv.setText(DateFormatTool.srcFormat(data.createDate, "yyyy-MM-dd"));
            come_form_tv.setText(data.createUserName);
            // Both branches set the icon, so a reused row never keeps the previous item's read
            // state.
            if(data.readState){//已读
                notice_state_iv.setImageResource(R.drawable.icon_notice_gray);
            }else{//未读
                notice_state_iv.setImageResource(R.drawable.icon_notice_yellow);
            }
        }
    }
}
