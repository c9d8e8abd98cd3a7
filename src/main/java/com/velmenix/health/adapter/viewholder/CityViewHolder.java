/*
 * RecyclerView holder for a city row that finds its one TextView, id city, with findViewById in
 * the constructor.
 */
package com.velmenix.health.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velmenix.health.R;

/*
 * 城市列表类
 */
public class CityViewHolder extends RecyclerView.ViewHolder{
    public TextView tvCity;
    public CityViewHolder(View itemView) {
        super(itemView);
        tvCity = (TextView) itemView.findViewById(R.id.city);
    }
}
