/*
 * Wires the five widgets of a patient-collection row onto a MyCollectPatientAdapter.ViewHolder and
 * releases them again. The holder's constructor calls ButterKnife.bind, and bind then receives the
 * row's root view as its source. Each id is looked up there and cast into the matching holder
 * field, and unbind nulls the same five fields.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.ImageTextview;

public class MyCollectPatientAdapter$ViewHolder$$ViewBinder<T extends MyCollectPatientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field
        // description appears in the error. castView then converts the view to the field's
        // declared type, so the two ImageTextview fields need ImageTextview widgets in the layout.
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemTitleTv1, "field 'experienceTreatmentXLvItemTitleTv1'");
        target.experienceTreatmentXLvItemTitleTv1 = finder.castView(view, R.id.experienceTreatmentXLvItemTitleTv1, "field 'experienceTreatmentXLvItemTitleTv1'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemContentTv2, "field 'experienceTreatmentXLvItemContentTv2'");
        target.experienceTreatmentXLvItemContentTv2 = finder.castView(view, R.id.experienceTreatmentXLvItemContentTv2, "field 'experienceTreatmentXLvItemContentTv2'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemUpITv5, "field 'experienceTreatmentXLvItemUpITv5'");
        target.experienceTreatmentXLvItemUpITv5 = finder.castView(view, R.id.experienceTreatmentXLvItemUpITv5, "field 'experienceTreatmentXLvItemUpITv5'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemPercentTv7, "field 'experienceTreatmentXLvItemPercentTv7'");
        target.experienceTreatmentXLvItemPercentTv7 = finder.castView(view, R.id.experienceTreatmentXLvItemPercentTv7, "field 'experienceTreatmentXLvItemPercentTv7'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemDownITv6, "field 'experienceTreatmentXLvItemDownITv6'");
        target.experienceTreatmentXLvItemDownITv6 = finder.castView(view, R.id.experienceTreatmentXLvItemDownITv6, "field 'experienceTreatmentXLvItemDownITv6'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each field bound above drops the holder's references to the row's views.
        target.experienceTreatmentXLvItemTitleTv1 = null;
        target.experienceTreatmentXLvItemContentTv2 = null;
        target.experienceTreatmentXLvItemUpITv5 = null;
        target.experienceTreatmentXLvItemPercentTv7 = null;
        target.experienceTreatmentXLvItemDownITv6 = null;
    }
}
