/*
 * Keeps the selection as an index into the list, not as a flag on each PregnantTimeBean.
 * changeSelected moves that index and notifies the list, and getView compares each row's position
 * with it to pick the colour for the bean's TimeS text.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.bean.PregnantTimeBean;

import java.util.List;

/**
 * Pregnancy weeks of the popup list; the selected week is drawn in the theme colour.
 */
public class PregnantTimeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Index of the highlighted row. A value outside 0..size-1, such as -1, highlights no row.
     */
    private int mSelected;
    private List<PregnantTimeBean> mDatas;

    public PregnantTimeAdapter(Context context, int selected, List<PregnantTimeBean> datas) {
        mContext = context;
        mSelected = selected;
        mDatas = datas;
    }

    public void changeSelected(int position) {
        mSelected = position;
        // Makes the visible rows bind again. Without it, the previously selected row would stay
        // red until its view is recycled.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public PregnantTimeBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pregnant_time, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_pregnant_time);
        tv.setText(getItem(position).TimeS);
        // The colour is set on every bind, not only for the selected row, because a recycled view
        // would otherwise keep the red of a row it showed before.
        tv.setTextColor(mContext.getResources().getColor(position == mSelected ? R.color.theme_red : R.color.tvColor808080));
        return convertView;
    }
}
