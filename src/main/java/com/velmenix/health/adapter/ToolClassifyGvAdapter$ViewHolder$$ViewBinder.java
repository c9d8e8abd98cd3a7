/*
 * Looks up the image and caption views of ToolClassifyGvAdapter.ViewHolder by id, casts them into
 * its two fields, and clears them again on unbind. Each lookup names its field so that a missing
 * id can be reported.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ToolClassifyGvAdapter$ViewHolder$$ViewBinder<T extends ToolClassifyGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolClassifyGvItemIv, "field 'toolClassifyGvItemIv'");
    target.toolClassifyGvItemIv = finder.castView(view, R.id.toolClassifyGvItemIv, "field 'toolClassifyGvItemIv'");
    view = finder.findRequiredView(source, R.id.toolClassifyGvItemTv, "field 'toolClassifyGvItemTv'");
    target.toolClassifyGvItemTv = finder.castView(view, R.id.toolClassifyGvItemTv, "field 'toolClassifyGvItemTv'");
  }

  /**
   * Nulls both fields set by bind; the holder must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolClassifyGvItemIv = null;
    target.toolClassifyGvItemTv = null;
  }
}
