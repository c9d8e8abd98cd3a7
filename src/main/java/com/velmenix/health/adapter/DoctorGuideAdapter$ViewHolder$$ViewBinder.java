/*
 * Finds the title text, image and date text views of one guide row by id and stores them in
 * DoctorGuideAdapter.ViewHolder; unbind sets all three back to null.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class DoctorGuideAdapter$ViewHolder$$ViewBinder<T extends DoctorGuideAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.doctor_guide_itemTitle, "field 'doctorGuideItemTitle'");
        target.doctorGuideItemTitle = (TextView) finder.castView(view, R.id.doctor_guide_itemTitle, "field 'doctorGuideItemTitle'");
        // The image is cast to ImageView to match its field; a missing id or a view of another
        // type makes binding fail with the quoted field name.
        view = (View) finder.findRequiredView(source, R.id.doctor_guide_itemIv, "field 'doctorGuideItemIv'");
        target.doctorGuideItemIv = (ImageView) finder.castView(view, R.id.doctor_guide_itemIv, "field 'doctorGuideItemIv'");
        view = (View) finder.findRequiredView(source, R.id.doctor_guide_itemDate, "field 'doctorGuideItemDate'");
        target.doctorGuideItemDate = (TextView) finder.castView(view, R.id.doctor_guide_itemDate, "field 'doctorGuideItemDate'");
    }

    public void unbind(T target) {
        target.doctorGuideItemTitle = null;
        target.doctorGuideItemIv = null;
        target.doctorGuideItemDate = null;
    }
}
