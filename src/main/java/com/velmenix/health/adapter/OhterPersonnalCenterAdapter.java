/*
 * A ListView adapter over two parallel arrays, where the title and the icon resource at the same
 * index make one row. A recycled row view gets both its icon and its title set again on every
 * call, so no old content stays.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * Entries of another person's centre: an icon and a title a row.
 */
public class OhterPersonnalCenterAdapter extends BaseAdapter {
    private Context mContext;
    private int[] mIcons;
    private String[] mTitles;

    public OhterPersonnalCenterAdapter(Context context, int[] icons, String[] titles) {
        mContext = context;
        mIcons = icons;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // The row count comes from the titles alone, so the icons array must be at least as long
        // or getView throws ArrayIndexOutOfBoundsException.
        return mTitles.length;
    }

    @Override
    public String getItem(int position) {
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the index, not the entry, if the arrays are
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_other_personal_center, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(mIcons[position]);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mTitles[position]);
        return convertView;
    }
}
