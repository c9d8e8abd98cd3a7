/*
 * Generated ButterKnife binder that fills the seven view fields of
 * MyCollectConsultAdapter.ViewHolder from a row view and clears them again. bind looks up each id
 * in the source with findRequiredView, then casts the result to the field's type with castView.
 * unbind sets the same seven fields back to null. The type parameter only requires a ViewHolder
 * subtype, so the ViewHolder2 binder can extend this class and reuse both methods.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyCollectConsultAdapter$ViewHolder$$ViewBinder<T extends MyCollectConsultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is not in the row layout, so both row layouts must
     * contain all seven ids. The quoted field name is only used in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        //ImageView
        View view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaIv, "field 'mycollectZhuanjiaIv'");
        target.mycollectZhuanjiaIv = (ImageView) finder.castView(view, R.id.mycollectZhuanjiaIv, "field 'mycollectZhuanjiaIv'");
        //TextView
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaSubjectTv, "field 'mycollectZhuanjiaSubjectTv'");
        target.mycollectZhuanjiaSubjectTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaSubjectTv, "field 'mycollectZhuanjiaSubjectTv'");
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaTypeTv, "field 'mycollectZhuanjiaTypeTv'");
        target.mycollectZhuanjiaTypeTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaTypeTv, "field 'mycollectZhuanjiaTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaDoctorNameTv, "field 'mycollectZhuanjiaDoctorNameTv'");
        target.mycollectZhuanjiaDoctorNameTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaDoctorNameTv, "field 'mycollectZhuanjiaDoctorNameTv'");
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaDoctorPositionTv, "field 'mycollectZhuanjiaDoctorPositionTv'");
        target.mycollectZhuanjiaDoctorPositionTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaDoctorPositionTv, "field 'mycollectZhuanjiaDoctorPositionTv'");
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaDoctorHosNameTv, "field 'mycollectZhuanjiaDoctorHosNameTv'");
        target.mycollectZhuanjiaDoctorHosNameTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaDoctorHosNameTv, "field 'mycollectZhuanjiaDoctorHosNameTv'");
        view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaStartEndTimeTv, "field 'mycollectZhuanjiaStartEndTimeTv'");
        target.mycollectZhuanjiaStartEndTimeTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaStartEndTimeTv, "field 'mycollectZhuanjiaStartEndTimeTv'");
    }

    /**
     * Clears every reference that bind set, so the holder no longer points at the row's views.
     */
    @Override
    public void unbind(T target) {

        target.mycollectZhuanjiaIv = null;
        target.mycollectZhuanjiaSubjectTv = null;
        target.mycollectZhuanjiaTypeTv = null;
        target.mycollectZhuanjiaDoctorNameTv = null;
        target.mycollectZhuanjiaDoctorPositionTv = null;
        target.mycollectZhuanjiaDoctorHosNameTv = null;
        target.mycollectZhuanjiaStartEndTimeTv = null;
    }
}
