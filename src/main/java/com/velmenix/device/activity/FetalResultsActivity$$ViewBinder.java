/*
 * Binds the six views of the fetal-movement results screen onto a FetalResultsActivity for
 * ButterKnife and clears them again on unbind. There are no click handlers here; the activity sets
 * its toolbar and menu listeners itself.
 */
package com.velmenix.device.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.anthonycr.grant.R;
import com.velmenix.device.wight.FetalStatisticsTable;

public class FetalResultsActivity$$ViewBinder<T extends FetalResultsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title id comes from com.anthonycr.grant.R while the others use
    // com.velmenix.health.R; both must resolve to the id in activity_fetal_results.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.tv_time_today, "field 'tvTimeToday'");
    target.tvTimeToday = finder.castView(view, com.velmenix.health.R.id.tv_time_today, "field 'tvTimeToday'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.tv_td_times, "field 'tvTdTimes'");
    target.tvTdTimes = finder.castView(view, com.velmenix.health.R.id.tv_td_times, "field 'tvTdTimes'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.tv_td_state, "field 'tvTdState'");
    target.tvTdState = finder.castView(view, com.velmenix.health.R.id.tv_td_state, "field 'tvTdState'");
    // The statistics table is a custom FetalStatisticsTable view, and castView converts the found
    // view to that type.
    view = finder.findRequiredView(source, com.velmenix.health.R.id.m_fetal_statisrics_table, "field 'mFetalStatisricsTable'");
    target.mFetalStatisricsTable = finder.castView(view, com.velmenix.health.R.id.m_fetal_statisrics_table, "field 'mFetalStatisricsTable'");
  }

  /**
   * Clearing the fields releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolBar = null;
    target.tvTimeToday = null;
    target.tvTdTimes = null;
    target.tvTdState = null;
    target.mFetalStatisricsTable = null;
  }
}
