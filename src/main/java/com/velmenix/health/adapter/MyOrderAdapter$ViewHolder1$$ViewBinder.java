/*
 * Extends the base row binding for ViewHolder1 with one more view. bind runs the fifteen inherited
 * lookups first and then adds myOrderListItemContentItv5, and unbind clears the inherited fields
 * before nulling that one.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyOrderAdapter$ViewHolder1$$ViewBinder<T extends MyOrderAdapter.ViewHolder1> extends MyOrderAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.myOrderListItemContentItv5, "field 'myOrderListItemContentItv5'");
    target.myOrderListItemContentItv5 = finder.castView(view, R.id.myOrderListItemContentItv5, "field 'myOrderListItemContentItv5'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.myOrderListItemContentItv5 = null;
  }
}
