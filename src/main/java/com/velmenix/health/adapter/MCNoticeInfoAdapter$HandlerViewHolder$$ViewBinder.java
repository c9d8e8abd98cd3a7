/*
 * Looks up the title and creation-time TextViews of a handler-type notice row by resource id,
 * requiring both to exist, and casts them into a MCNoticeInfoAdapter.HandlerViewHolder. unbind
 * nulls both fields so the holder drops its view references.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MCNoticeInfoAdapter$HandlerViewHolder$$ViewBinder<T extends com.velmenix.health.adapter.MCNoticeInfoAdapter.HandlerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.create_time = null;
  }
}
