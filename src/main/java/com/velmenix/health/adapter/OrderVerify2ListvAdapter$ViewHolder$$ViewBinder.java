/*
 * Connects the four view fields of OrderVerify2ListvAdapter.ViewHolder to the views with matching
 * ids in a row layout, and releases them. bind runs findRequiredView and then castView for each id
 * in turn, assigning each result to the target field of the same name; unbind sets those same
 * fields back to null, so the holder keeps no reference to the row.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class OrderVerify2ListvAdapter$ViewHolder$$ViewBinder<T extends OrderVerify2ListvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup carries its field name in the description, so a view missing from the layout is
    // reported against that field; castView returns the view as the type the target field
    // declares.
    view = finder.findRequiredView(source, R.id.orderVerify2ListvItemChtv, "field 'orderVerify2ListvItemChtv'");
    target.orderVerify2ListvItemChtv = finder.castView(view, R.id.orderVerify2ListvItemChtv, "field 'orderVerify2ListvItemChtv'");
    view = finder.findRequiredView(source, R.id.orderVerify2ListvItemTv1, "field 'orderVerify2ListvItemTv1'");
    target.orderVerify2ListvItemTv1 = finder.castView(view, R.id.orderVerify2ListvItemTv1, "field 'orderVerify2ListvItemTv1'");
    view = finder.findRequiredView(source, R.id.orderVerify2ListvItemTv2, "field 'orderVerify2ListvItemTv2'");
    target.orderVerify2ListvItemTv2 = finder.castView(view, R.id.orderVerify2ListvItemTv2, "field 'orderVerify2ListvItemTv2'");
    view = finder.findRequiredView(source, R.id.orderVerify2ListvItemTv3, "field 'orderVerify2ListvItemTv3'");
    target.orderVerify2ListvItemTv3 = finder.castView(view, R.id.orderVerify2ListvItemTv3, "field 'orderVerify2ListvItemTv3'");
  }

  /**
   * After this call the four fields are null, so the holder must not use them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.orderVerify2ListvItemChtv = null;
    target.orderVerify2ListvItemTv1 = null;
    target.orderVerify2ListvItemTv2 = null;
    target.orderVerify2ListvItemTv3 = null;
  }
}
