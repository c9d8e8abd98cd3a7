/*
 * Looks up the title text, the left image and the session list of a MyInquiryActivity layout and
 * stores them on its fields. A click on the left image calls target.onClick(), and unbind clears
 * the three fields.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class MyInquiryActivity$$ViewBinder<T extends com.velmenix.health.activity.MyInquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage' and method 'onClick'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onClick once; onClick takes no view because only this one view
    // is wired to it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.InquirySessionsListView, "field 'mInquirySessionsListView'");
    target.mInquirySessionsListView = finder.castView(view, R.id.InquirySessionsListView, "field 'mInquirySessionsListView'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.leftImage = null;
    target.mInquirySessionsListView = null;
  }
}
