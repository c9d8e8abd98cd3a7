/*
 * Lists doctor-lookup records, one row of the doctor_findbyic_item layout per DoctorFindByIcItem.
 * FinalBaseAdapter asks getViewHolder for a holder for a row view; the holder's constructor binds
 * its five text views through ButterKnife, and initWeight fills them from the item at the given
 * position.
 */
package com.velmenix.health.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.DoctorFindByIcItem;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;

import java.util.List;

public class DoctorFindByIcAdapter extends FinalBaseAdapter<DoctorFindByIcItem, DoctorFindByIcAdapter.ViewHolder> {

    public DoctorFindByIcAdapter(FragmentActivity context, List<DoctorFindByIcItem> data) {
        super(context, data, R.layout.doctor_findbyic_item);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup group, ViewHolder viewHolder) {

    }

    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup group) {
        return new ViewHolder(convertView);
    }

    /**
     * An inner, non-static class, so initWeight can call the enclosing adapter's getItem.
     */
    class ViewHolder implements FinalViewHolder{

        @Bind(R.id.doctorFindByIcItemDoctorTv1)
        TextView doctorFindByIcItemDoctorTv1;
        @Bind(R.id.doctorFindByIcItemStateTv2)
        TextView doctorFindByIcItemStateTv2;
        @Bind(R.id.doctorFindByIcItemSectionsTv3)
        TextView doctorFindByIcItemSectionsTv3;
        @Bind(R.id.doctorFindByIcItemCheckroomTv4)
        TextView doctorFindByIcItemCheckroomTv4;
        @Bind(R.id.doctorFindByIcItemDateTv5)
        TextView doctorFindByIcItemDateTv5;

        ViewHolder(View view) {
            // Binding happens in the constructor so that the five fields are set before initWeight
            // reads them; without it they would still be null.
            ButterKnife.bind(this, view);
        }

        @Override
        public void initWeight(int position) {
            // Fills the five views from the item's doctor, checkState, sections, checkroom and
            // checkDate fields, looking the item up again by position for each one and applying no
            // formatting.
            doctorFindByIcItemDoctorTv1.setText(getItem(position).doctor);
            doctorFindByIcItemStateTv2.setText(getItem(position).checkState);
            doctorFindByIcItemSectionsTv3.setText(getItem(position).sections);
            doctorFindByIcItemCheckroomTv4.setText(getItem(position).checkroom);
            doctorFindByIcItemDateTv5.setText(getItem(position).checkDate);
        }
    }

}
