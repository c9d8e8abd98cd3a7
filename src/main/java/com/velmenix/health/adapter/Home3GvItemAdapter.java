/*
 * Shows a grid of Home3GvItem tiles, each a text view with its own background resource and text.
 * Every tile, whatever its position, opens the menstruation calendar screen when tapped.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.activity.MenstruationCalendarActivity;
import com.velmenix.health.protocol.model.Home3GvItem;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class Home3GvItemAdapter extends FinalBaseAdapter<Home3GvItem,Home3GvItemAdapter.ViewHolder> {
    public Home3GvItemAdapter(FragmentActivity context, List<Home3GvItem>data) {
        super(context,data,R.layout.home3_gvforsv_item);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.home3GvForSvItemTv)
        TextView home3GvForSvItemTv;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void initWeight(int postion) {

            // bgResource is a drawable resource id and tvText is the label; both are read by
            // position from getData().
            home3GvForSvItemTv.setBackgroundResource(getData().get(postion).bgResource);
            home3GvForSvItemTv.setText(getData().get(postion).tvText);
        }
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(MenstruationCalendarActivity.class);
            }
        });
    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // Each new holder binds its text view from convertView through ButterKnife.
        return new ViewHolder(convertView);
    }

}
