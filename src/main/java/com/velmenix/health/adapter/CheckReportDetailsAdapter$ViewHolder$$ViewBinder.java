/*
 * Fills and clears the four text-view fields of a report-details row holder. bind finds each id in
 * the row and casts it into the matching field; a missing view fails, with that field's name in
 * the message. unbind sets the same four fields back to null so the holder stops referencing the
 * row's views.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class CheckReportDetailsAdapter$ViewHolder$$ViewBinder<T extends CheckReportDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast to the field's declared type, so a view of the wrong class
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkReportDetailsItemTv1, "field 'checkReportDetailsItemTv1'");
    target.checkReportDetailsItemTv1 = finder.castView(view, R.id.checkReportDetailsItemTv1, "field 'checkReportDetailsItemTv1'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsItemTv2, "field 'checkReportDetailsItemTv2'");
    target.checkReportDetailsItemTv2 = finder.castView(view, R.id.checkReportDetailsItemTv2, "field 'checkReportDetailsItemTv2'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsItemTv3, "field 'checkReportDetailsItemTv3'");
    target.checkReportDetailsItemTv3 = finder.castView(view, R.id.checkReportDetailsItemTv3, "field 'checkReportDetailsItemTv3'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsItemTv4, "field 'checkReportDetailsItemTv4'");
    target.checkReportDetailsItemTv4 = finder.castView(view, R.id.checkReportDetailsItemTv4, "field 'checkReportDetailsItemTv4'");
  }

  @Override public void unbind(T target) {
    target.checkReportDetailsItemTv1 = null;
    target.checkReportDetailsItemTv2 = null;
    target.checkReportDetailsItemTv3 = null;
    target.checkReportDetailsItemTv4 = null;
  }
}
