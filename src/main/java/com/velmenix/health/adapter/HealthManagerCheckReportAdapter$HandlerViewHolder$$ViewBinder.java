/*
 * Looks up the title and create_time views in a row, assigns them to a HandlerViewHolder, and
 * clears both on unbind. findRequiredView throws, naming the field, if either id is absent.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class HealthManagerCheckReportAdapter$HandlerViewHolder$$ViewBinder<T extends HealthManagerCheckReportAdapter.HandlerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    }

    @Override public void unbind(T target) {
        target.mTitle = null;
        target.create_time = null;
    }
}
