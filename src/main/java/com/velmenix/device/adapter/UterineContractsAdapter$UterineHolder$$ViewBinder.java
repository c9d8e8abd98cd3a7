/*
 * Looks up the four text views of a UterineHolder by id and stores them in its fields; unbind
 * clears the same four fields.
 */
package com.velmenix.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class UterineContractsAdapter$UterineHolder$$ViewBinder<T extends UterineContractsAdapter.UterineHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView
    // narrows the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.item_tv_1, "field 'itemTv1'");
    target.itemTv1 = finder.castView(view, R.id.item_tv_1, "field 'itemTv1'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_2, "field 'itemTv2'");
    target.itemTv2 = finder.castView(view, R.id.item_tv_2, "field 'itemTv2'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_3, "field 'itemTv3'");
    target.itemTv3 = finder.castView(view, R.id.item_tv_3, "field 'itemTv3'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_4, "field 'itemTv4'");
    target.itemTv4 = finder.castView(view, R.id.item_tv_4, "field 'itemTv4'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be released while the holder lives on.
    target.itemTv1 = null;
    target.itemTv2 = null;
    target.itemTv3 = null;
    target.itemTv4 = null;
  }
}
