/*
 * Binds the calendar screen's views and click handlers onto a CalenderActivity for ButterKnife,
 * and clears the view fields again on unbind. bind looks up each view by id in the source, failing
 * if a required view is absent, and castView converts it to the field's type. The up, down and
 * empty-area views get listeners that forward to the activity's calenderUp, calenderDown and
 * clickEmpty methods.
 */
package com.velmenix.device.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class CalenderActivity$$ViewBinder<T extends CalenderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.calender_layout, "field 'mLayout'");
    // No cast is needed here because mLayout is declared as a plain View.
    target.mLayout = view;
    view = finder.findRequiredView(source, R.id.calender_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.calender_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.calender_up, "method 'calenderUp'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
    // tap moves the pager one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.calenderUp();
      }
    });
    view = finder.findRequiredView(source, R.id.calender_down, "method 'calenderDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.calenderDown();
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "method 'clickEmpty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEmpty();
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.mViewPager = null;
    target.mLayout = null;
    target.tvMonth = null;
    target.timeTv = null;
  }
}
