/*
 * Copies the views of one doctor-lookup row into the five text fields of
 * DoctorFindByIcAdapter.ViewHolder, and clears them again. bind looks each view up by id in the
 * given source and casts it to TextView; unbind sets the same five fields to null.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class DoctorFindByIcAdapter$ViewHolder$$ViewBinder<T extends DoctorFindByIcAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the row layout, and the quoted string
        // names the field in that error; castView fails the same way if the view found is not a
        // TextView.
        view = (View) finder.findRequiredView(source, R.id.doctorFindByIcItemDoctorTv1, "field 'doctorFindByIcItemDoctorTv1'");
        target.doctorFindByIcItemDoctorTv1 = (TextView) finder.castView(view, R.id.doctorFindByIcItemDoctorTv1, "field 'doctorFindByIcItemDoctorTv1'");
        view = (View) finder.findRequiredView(source, R.id.doctorFindByIcItemStateTv2, "field 'doctorFindByIcItemStateTv2'");
        target.doctorFindByIcItemStateTv2 = (TextView) finder.castView(view, R.id.doctorFindByIcItemStateTv2, "field 'doctorFindByIcItemStateTv2'");
        view = (View) finder.findRequiredView(source, R.id.doctorFindByIcItemSectionsTv3, "field 'doctorFindByIcItemSectionsTv3'");
        target.doctorFindByIcItemSectionsTv3 = (TextView) finder.castView(view, R.id.doctorFindByIcItemSectionsTv3, "field 'doctorFindByIcItemSectionsTv3'");
        view = (View) finder.findRequiredView(source, R.id.doctorFindByIcItemCheckroomTv4, "field 'doctorFindByIcItemCheckroomTv4'");
        target.doctorFindByIcItemCheckroomTv4 = (TextView) finder.castView(view, R.id.doctorFindByIcItemCheckroomTv4, "field 'doctorFindByIcItemCheckroomTv4'");
        view = (View) finder.findRequiredView(source, R.id.doctorFindByIcItemDateTv5, "field 'doctorFindByIcItemDateTv5'");
        target.doctorFindByIcItemDateTv5 = (TextView) finder.castView(view, R.id.doctorFindByIcItemDateTv5, "field 'doctorFindByIcItemDateTv5'");
    }

    public void unbind(T target) {
        // Clearing the references lets the holder let go of its row's views once it is unbound.
        target.doctorFindByIcItemDoctorTv1 = null;
        target.doctorFindByIcItemStateTv2 = null;
        target.doctorFindByIcItemSectionsTv3 = null;
        target.doctorFindByIcItemCheckroomTv4 = null;
        target.doctorFindByIcItemDateTv5 = null;
    }
}
