/*
 * Attaches a ShareGvAdapter.ViewHolder to its cell's logo ImageView and name TextView through the
 * ButterKnife Finder. bind stores both views in the holder, and unbind nulls both fields to
 * release them.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ShareGvAdapter$ViewHolder$$ViewBinder<T extends ShareGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails when the layout lacks this id, and the message names the field.
    view = finder.findRequiredView(source, R.id.logoImageView, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.logoImageView, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
  }

  @Override public void unbind(T target) {
    target.logoImageView = null;
    target.nameTextView = null;
  }
}
