/*
 * Lists CategoryContlist.ListEntity entries, one doctor_guide_item row each. getViewHolder wraps a
 * row view in a ViewHolder whose constructor binds its views through ButterKnife, and initWeight
 * puts the entry's title and creation time into the two text views.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.CategoryContlist;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class DoctorGuideAdapter extends FinalBaseAdapter<CategoryContlist.ListEntity, DoctorGuideAdapter.ViewHolder> {
    public DoctorGuideAdapter(FragmentActivity context, List<CategoryContlist.ListEntity> data ) {
        super(context, data,R.layout.doctor_guide_item);

    }
    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        ViewHolder viewHolder=new ViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Public and non-static, so it reaches the adapter's getItem through the enclosing instance.
     */
    public class ViewHolder implements FinalViewHolder{

        @Bind(R.id.doctor_guide_itemTitle)
        TextView doctorGuideItemTitle;
        @Bind(R.id.doctor_guide_itemIv)
        ImageView doctorGuideItemIv;
        @Bind(R.id.doctor_guide_itemDate)
        TextView doctorGuideItemDate;

        /**
         * Binding in the constructor sets the fields before initWeight reads them.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        @Override
        public void initWeight(int position) {
            // Both values come from the item at the given position, fetched once per view.
            doctorGuideItemTitle.setText(getItem(position).title);
            doctorGuideItemDate.setText(getItem(position).createTime);
        }
    }
}
