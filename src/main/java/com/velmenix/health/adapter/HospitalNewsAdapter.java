/*
 * Lists news entries as rows of doctor_guide_item, each showing the entry's title and its
 * createTime text. FinalBaseAdapter receives the list and layout and asks getViewHolder for a
 * holder per row; the holder's initWeight then fills that row by position.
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

public class HospitalNewsAdapter extends FinalBaseAdapter<CategoryContlist.ListEntity, HospitalNewsAdapter.ViewHolder> {

    public HospitalNewsAdapter(FragmentActivity context, List<CategoryContlist.ListEntity> list) {
        super(context, list, R.layout.doctor_guide_item);
    }


    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }


    /**
     * Nothing is prepared here; the rows are filled only through initWeight.
     */
    @Override
    protected void beforSetTag(int position, View view, ViewGroup parent, ViewHolder holder) {

    }

    public class ViewHolder implements FinalViewHolder {
        @Bind(R.id.doctor_guide_itemTitle)
        TextView doctorGuideItemTitle;
        @Bind(R.id.doctor_guide_itemIv)
        ImageView doctorGuideItemIv;
        @Bind(R.id.doctor_guide_itemDate)
        TextView doctorGuideItemDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * doctorGuideItemIv is bound but not set here, so it keeps whatever image the layout or a
         * recycled row gave it.
         */
        @Override
        public void initWeight(int position) {
            // getItem is called once per field, and both calls return the same entry for this
            // position.
            doctorGuideItemTitle.setText(getItem(position).title);
            doctorGuideItemDate.setText(getItem(position).createTime);
        }
    }
}
