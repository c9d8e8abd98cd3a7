/*
 * Binds the views of a DeviceActivity layout to its fields and attaches click handlers, for use
 * through ButterKnife's ViewBinder. bind looks up each view by id in source, casts it into the
 * target's field and sets debouncing listeners that call back into the activity. unbind clears the
 * same fields, so bind must run before they are read.
 */
package com.velmenix.device.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class DeviceActivity$$ViewBinder<T extends DeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView fails
    // when the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.time_pager, "field 'timePager'");
    target.timePager = finder.castView(view, R.id.time_pager, "field 'timePager'");
    // This one view both fills timeTv and triggers selectDate.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'selectDate'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDate();
      }
    });
    view = finder.findRequiredView(source, R.id.lin_bottom, "field 'linBottom'");
    target.linBottom = finder.castView(view, R.id.lin_bottom, "field 'linBottom'");
    // tv_getdev and btn_statistics share onClick, which gets the clicked view so it can tell them
    // apart.
    view = finder.findRequiredView(source, R.id.tv_getdev, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_statistics, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvTitle = null;
    target.timePager = null;
    target.timeTv = null;
    target.linBottom = null;
  }
}
