/*
 * Wires a ShareExperienceGvAdapter.ViewHolder to its row's two ImageViews. bind looks up the
 * picture view and the close view by id through the ButterKnife Finder and stores them in the
 * holder. unbind clears both fields so the holder no longer refers to those views.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ShareExperienceGvAdapter$ViewHolder$$ViewBinder<T extends ShareExperienceGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row layout lacks this id, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.reportCommitGvItemIv, "field 'reportCommitGvItemIv'");
    target.reportCommitGvItemIv = finder.castView(view, R.id.reportCommitGvItemIv, "field 'reportCommitGvItemIv'");
    view = finder.findRequiredView(source, R.id.reportCommitGvItemCloseIv, "field 'reportCommitGvItemCloseIv'");
    target.reportCommitGvItemCloseIv = finder.castView(view, R.id.reportCommitGvItemCloseIv, "field 'reportCommitGvItemCloseIv'");
  }

  @Override public void unbind(T target) {
    target.reportCommitGvItemIv = null;
    target.reportCommitGvItemCloseIv = null;
  }
}
