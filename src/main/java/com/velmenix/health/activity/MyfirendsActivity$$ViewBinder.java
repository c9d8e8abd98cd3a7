/*
 * Binds the views of a MyfirendsActivity layout to the activity's fields and wires click handling,
 * in the shape ButterKnife's ViewBinder expects. bind runs once per source, looking up each view
 * by id, casting it to the field's type and storing it on the target. unbind later clears those
 * same seven fields.
 */
package com.velmenix.health.activity;

import android.view.View;

import com.velmenix.health.R;

public class MyfirendsActivity$$ViewBinder<T extends com.velmenix.health.activity.MyfirendsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is missing, and the quoted
    // text names the field in that error, so every layout given to bind must contain all seven
    // ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage' and method 'onClick'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    // The debouncing listener drops clicks that arrive too soon after one it already handled. All
    // three clickable views forward to the single target.onClick, which must tell them apart by
    // the view passed in.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.InquirySessionsListView, "field 'InquirySessionsListView'");
    target.InquirySessionsListView = finder.castView(view, R.id.InquirySessionsListView, "field 'InquirySessionsListView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.lin_search, "field 'linSearch' and method 'onClick'");
    target.linSearch = finder.castView(view, R.id.lin_search, "field 'linSearch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.leftImage = null;
    target.InquirySessionsListView = null;
    target.sidrbar = null;
    target.tvSearch = null;
    target.editSearch = null;
    target.linSearch = null;
  }
}
