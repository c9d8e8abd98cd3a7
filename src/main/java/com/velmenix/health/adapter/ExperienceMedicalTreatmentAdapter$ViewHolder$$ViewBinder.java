/*
 * Binds and releases the seven child views of one treatment list row for
 * ExperienceMedicalTreatmentAdapter.ViewHolder. bind finds each view by id under the row and
 * stores it in the holder's matching field, and unbind nulls those same fields. The holder's
 * constructor calls ButterKnife.bind, which runs bind, so every field is set before the holder is
 * used.
 */
package com.velmenix.health.adapter;

import android.view.View;

import com.velmenix.health.R;

public class ExperienceMedicalTreatmentAdapter$ViewHolder$$ViewBinder<T extends com.velmenix.health.adapter.ExperienceMedicalTreatmentAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls looks up one id under source and casts the view to the field's type.
     * findRequiredView fails with the quoted field name when the id is absent, so the row layout
     * must contain all seven ids. The pairs do not depend on each other, so their order does not
     * matter; for example, the percent view is bound before the down view.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemTitleTv1, "field 'experienceTreatmentXLvItemTitleTv1'");
        target.experienceTreatmentXLvItemTitleTv1 = finder.castView(view, R.id.experienceTreatmentXLvItemTitleTv1, "field 'experienceTreatmentXLvItemTitleTv1'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemContentTv2, "field 'experienceTreatmentXLvItemContentTv2'");
        target.experienceTreatmentXLvItemContentTv2 = finder.castView(view, R.id.experienceTreatmentXLvItemContentTv2, "field 'experienceTreatmentXLvItemContentTv2'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemImgsGv3, "field 'experienceTreatmentXLvItemImgsGv3'");
        target.experienceTreatmentXLvItemImgsGv3 = finder.castView(view, R.id.experienceTreatmentXLvItemImgsGv3, "field 'experienceTreatmentXLvItemImgsGv3'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemDateTv4, "field 'experienceTreatmentXLvItemDateTv4'");
        target.experienceTreatmentXLvItemDateTv4 = finder.castView(view, R.id.experienceTreatmentXLvItemDateTv4, "field 'experienceTreatmentXLvItemDateTv4'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemUpITv5, "field 'experienceTreatmentXLvItemUpITv5'");
        target.experienceTreatmentXLvItemUpITv5 = finder.castView(view, R.id.experienceTreatmentXLvItemUpITv5, "field 'experienceTreatmentXLvItemUpITv5'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemPercentTv7, "field 'experienceTreatmentXLvItemPercentTv7'");
        target.experienceTreatmentXLvItemPercentTv7 = finder.castView(view, R.id.experienceTreatmentXLvItemPercentTv7, "field 'experienceTreatmentXLvItemPercentTv7'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentXLvItemDownITv6, "field 'experienceTreatmentXLvItemDownITv6'");
        target.experienceTreatmentXLvItemDownITv6 = finder.castView(view, R.id.experienceTreatmentXLvItemDownITv6, "field 'experienceTreatmentXLvItemDownITv6'");
    }

    /**
     * Clears every field that bind sets, so the holder no longer keeps references to the row's
     * views.
     */
    @Override public void unbind(T target) {
        target.experienceTreatmentXLvItemTitleTv1 = null;
        target.experienceTreatmentXLvItemContentTv2 = null;
        target.experienceTreatmentXLvItemImgsGv3 = null;
        target.experienceTreatmentXLvItemDateTv4 = null;
        target.experienceTreatmentXLvItemUpITv5 = null;
        target.experienceTreatmentXLvItemPercentTv7 = null;
        target.experienceTreatmentXLvItemDownITv6 = null;
    }
}
