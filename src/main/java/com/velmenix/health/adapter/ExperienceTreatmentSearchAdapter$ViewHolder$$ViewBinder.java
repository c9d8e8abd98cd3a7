/*
 * Binds the search row's two text views to ExperienceTreatmentSearchAdapter.ViewHolder by id, and
 * clears those fields again on unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;

import com.velmenix.health.R;

public class ExperienceTreatmentSearchAdapter$ViewHolder$$ViewBinder<T extends com.velmenix.health.adapter.ExperienceTreatmentSearchAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the quoted field name when an id is missing from the row, so
     * both views must exist in the layout.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.experienceTreatmentSearchLvItemTv1, "field 'experienceTreatmentSearchLvItemTv1'");
        target.experienceTreatmentSearchLvItemTv1 = finder.castView(view, R.id.experienceTreatmentSearchLvItemTv1, "field 'experienceTreatmentSearchLvItemTv1'");
        view = finder.findRequiredView(source, R.id.experienceTreatmentSearchLvItemTv2, "field 'experienceTreatmentSearchLvItemTv2'");
        target.experienceTreatmentSearchLvItemTv2 = finder.castView(view, R.id.experienceTreatmentSearchLvItemTv2, "field 'experienceTreatmentSearchLvItemTv2'");
    }

    /**
     * Nulls both fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.experienceTreatmentSearchLvItemTv1 = null;
        target.experienceTreatmentSearchLvItemTv2 = null;
    }
}
