/*
 * Binds the title, image and date views of HospitalNewsAdapter.ViewHolder for ButterKnife. bind
 * finds each view by id in the source, casts it and stores it in the holder; unbind sets those
 * fields back to null. It runs when the holder's constructor calls ButterKnife.bind, so the three
 * ids must exist in doctor_guide_item.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class HospitalNewsAdapter$ViewHolder$$ViewBinder<T extends HospitalNewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id stops binding with a message that names
     * the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.doctor_guide_itemTitle, "field 'doctorGuideItemTitle'");
        target.doctorGuideItemTitle = finder.castView(view, R.id.doctor_guide_itemTitle, "field 'doctorGuideItemTitle'");
        view = finder.findRequiredView(source, R.id.doctor_guide_itemIv, "field 'doctorGuideItemIv'");
        target.doctorGuideItemIv = finder.castView(view, R.id.doctor_guide_itemIv, "field 'doctorGuideItemIv'");
        view = finder.findRequiredView(source, R.id.doctor_guide_itemDate, "field 'doctorGuideItemDate'");
        target.doctorGuideItemDate = finder.castView(view, R.id.doctor_guide_itemDate, "field 'doctorGuideItemDate'");
    }

    /**
     * Nulls only the three bound fields and leaves the rest of the holder as it was.
     */
    @Override public void unbind(T target) {
        target.doctorGuideItemTitle = null;
        target.doctorGuideItemIv = null;
        target.doctorGuideItemDate = null;
    }
}
