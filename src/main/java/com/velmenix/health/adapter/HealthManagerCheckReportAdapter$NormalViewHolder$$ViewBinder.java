/*
 * Binds the four text views of a NormalViewHolder row by id and sets all four to null on unbind.
 * Each lookup uses findRequiredView, which throws with the field name in its message when the id
 * is missing. castView then turns each view into the field's TextView type.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class HealthManagerCheckReportAdapter$NormalViewHolder$$ViewBinder<T extends HealthManagerCheckReportAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.checkTheReportItemTv1, "field 'checkTheReportItemTv1'");
        target.checkTheReportItemTv1 = finder.castView(view, R.id.checkTheReportItemTv1, "field 'checkTheReportItemTv1'");
        view = finder.findRequiredView(source, R.id.checkTheReportItemTv2, "field 'checkTheReportItemTv2'");
        target.checkTheReportItemTv2 = finder.castView(view, R.id.checkTheReportItemTv2, "field 'checkTheReportItemTv2'");
        view = finder.findRequiredView(source, R.id.checkTheReportItemTv3, "field 'checkTheReportItemTv3'");
        target.checkTheReportItemTv3 = finder.castView(view, R.id.checkTheReportItemTv3, "field 'checkTheReportItemTv3'");
        view = finder.findRequiredView(source, R.id.checkTheReportItemTv4, "field 'checkTheReportItemTv4'");
        target.checkTheReportItemTv4 = finder.castView(view, R.id.checkTheReportItemTv4, "field 'checkTheReportItemTv4'");
    }

    /**
     * Clearing the fields releases the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.checkTheReportItemTv1 = null;
        target.checkTheReportItemTv2 = null;
        target.checkTheReportItemTv3 = null;
        target.checkTheReportItemTv4 = null;
    }
}
