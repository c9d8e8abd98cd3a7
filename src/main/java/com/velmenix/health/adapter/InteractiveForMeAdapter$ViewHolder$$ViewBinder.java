/*
 * Binds the two ImageView fields of InteractiveForMeAdapter.ViewHolder through ButterKnife's
 * Finder, looking each view up by id and casting it; the field description is passed with each
 * lookup. unbind sets both fields back to null.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class InteractiveForMeAdapter$ViewHolder$$ViewBinder<T extends InteractiveForMeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView takes the id and field description together, so the layout must contain
    // item_state and item_img.
    view = finder.findRequiredView(source, R.id.item_state, "field 'itemState'");
    target.itemState = finder.castView(view, R.id.item_state, "field 'itemState'");
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemPic'");
    target.itemPic = finder.castView(view, R.id.item_img, "field 'itemPic'");
  }

  @Override
  public void unbind(T target) {
    target.itemState = null;
    target.itemPic = null;
  }
}
