/*
 * ButterKnife binder: bind looks up both ImageViews by id in the source and assigns them to the
 * target holder's fields, and unbind sets those fields back to null.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ReportCommitGvAdapter$ViewHolder$$ViewBinder<T extends ReportCommitGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the field description is
    // used in its error message.
    view = finder.findRequiredView(source, R.id.reportCommitGvItemIv, "field 'reportCommitGvItemIv'");
    target.reportCommitGvItemIv = finder.castView(view, R.id.reportCommitGvItemIv, "field 'reportCommitGvItemIv'");
    view = finder.findRequiredView(source, R.id.reportCommitGvItemCloseIv, "field 'reportCommitGvItemCloseIv'");
    target.reportCommitGvItemCloseIv = finder.castView(view, R.id.reportCommitGvItemCloseIv, "field 'reportCommitGvItemCloseIv'");
  }

  @Override
  public void unbind(T target) {
    target.reportCommitGvItemIv = null;
    target.reportCommitGvItemCloseIv = null;
  }
}
