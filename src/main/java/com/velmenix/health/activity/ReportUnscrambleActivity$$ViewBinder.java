/*
 * Generated ButterKnife binder: bind finds the required view activityReportUnscrambleLay in the
 * source, casts it to the field's type and stores it on the target activity, and unbind clears
 * that field again.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ReportUnscrambleActivity$$ViewBinder<T extends com.velmenix.health.activity.ReportUnscrambleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.activityReportUnscrambleLay, "field 'activityReportUnscrambleLay'");
    target.activityReportUnscrambleLay = finder.castView(view, R.id.activityReportUnscrambleLay, "field 'activityReportUnscrambleLay'");
  }

  @Override
  public void unbind(T target) {
    target.activityReportUnscrambleLay = null;
  }
}
