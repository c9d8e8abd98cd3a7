/*
 * Wires the five widgets of a collected-video row into a MyCollectVideoAdapter.ViewHolder and
 * clears them again. When the holder's constructor calls ButterKnife.bind, bind receives the row
 * root as its source. It looks up each id as a required view and casts it into the matching field,
 * and unbind sets the same fields back to null.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyCollectVideoAdapter$ViewHolder$$ViewBinder<T extends MyCollectVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with the quoted field named in the error.
        // castView gives the ImageView field an ImageView and the other four fields TextViews.
        view = finder.findRequiredView(source, R.id.mycollectVideoIv, "field 'mycollectVideoIv'");
        target.mycollectVideoIv = finder.castView(view, R.id.mycollectVideoIv, "field 'mycollectVideoIv'");
        view = finder.findRequiredView(source, R.id.mycollectVideoSubjectTv, "field 'mycollectVideoSubjectTv'");
        target.mycollectVideoSubjectTv = finder.castView(view, R.id.mycollectVideoSubjectTv, "field 'mycollectVideoSubjectTv'");
        view = finder.findRequiredView(source, R.id.mycollectVideoDoctorNameTv, "field 'mycollectVideoDoctorNameTv'");
        target.mycollectVideoDoctorNameTv = finder.castView(view, R.id.mycollectVideoDoctorNameTv, "field 'mycollectVideoDoctorNameTv'");
        view = finder.findRequiredView(source, R.id.mycollectVideoDoctorPositionTv, "field 'mycollectVideoDoctorPositionTv'");
        target.mycollectVideoDoctorPositionTv = finder.castView(view, R.id.mycollectVideoDoctorPositionTv, "field 'mycollectVideoDoctorPositionTv'");
        view = finder.findRequiredView(source, R.id.mycollectVideoDoctorHosNameTv, "field 'mycollectVideoDoctorHosNameTv'");
        target.mycollectVideoDoctorHosNameTv = finder.castView(view, R.id.mycollectVideoDoctorHosNameTv, "field 'mycollectVideoDoctorHosNameTv'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each field that bind assigned, so the holder stops referencing the row's views.
        target.mycollectVideoIv = null;
        target.mycollectVideoSubjectTv = null;
        target.mycollectVideoDoctorNameTv = null;
        target.mycollectVideoDoctorPositionTv = null;
        target.mycollectVideoDoctorHosNameTv = null;
    }
}
