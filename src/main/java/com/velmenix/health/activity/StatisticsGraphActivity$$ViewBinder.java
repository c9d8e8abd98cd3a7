/*
 * Ties the statistics graph screen to its layout. bind stores the title and three graph views in
 * the activity's fields. It also gives three other views click listeners that all call the
 * activity's single onClick with the tapped view. unbind clears only the four fields, and the
 * click listeners stay on their views.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.view.graph.StatisticsGraphView;

public class StatisticsGraphActivity$$ViewBinder<T extends StatisticsGraphActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        target.baseTitle = (BaseTitle) finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
        view = (View) finder.findRequiredView(source, R.id.graphView1, "field 'graphView1'");
        target.graphView1 = (StatisticsGraphView) finder.castView(view, R.id.graphView1, "field 'graphView1'");
        view = (View) finder.findRequiredView(source, R.id.graphView2, "field 'graphView2'");
        target.graphView2 = (StatisticsGraphView) finder.castView(view, R.id.graphView2, "field 'graphView2'");
        view = (View) finder.findRequiredView(source, R.id.graphView3, "field 'graphView3'");
        target.graphView3 = (StatisticsGraphView) finder.castView(view, R.id.graphView3, "field 'graphView3'");
        // This view is looked up only for its click handler and is kept in no field; the text
        // names the method for the error message if the id is missing.
        view = (View) finder.findRequiredView(source, R.id.statisticsTv1, "method 'onClick'");
        // DebouncingOnClickListener drops repeat clicks that come too close together before it
        // calls doClick. target is final so that this anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on unchanged, so the shared handler receives which of
                // the three views was clicked.
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.statisticsTv2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.statisticsTv3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are cleared, and the listeners set on the three views
        // are left in place.
        target.baseTitle = null;
        target.graphView1 = null;
        target.graphView2 = null;
        target.graphView3 = null;
    }
}
