/*
 * Extends the base row binding for ViewHolder2 by adding myOrderListItemContentTv7 and
 * myOrderListItemContentItv5 after the fifteen inherited lookups, so a ViewHolder2 row ends with
 * 15 + 2 = 17 bound fields.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyOrderAdapter$ViewHolder2$$ViewBinder<T extends MyOrderAdapter.ViewHolder2> extends MyOrderAdapter$ViewHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv7, "field 'myOrderListItemContentTv7'");
    target.myOrderListItemContentTv7 = finder.castView(view, R.id.myOrderListItemContentTv7, "field 'myOrderListItemContentTv7'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentItv5, "field 'myOrderListItemContentItv5'");
    target.myOrderListItemContentItv5 = finder.castView(view, R.id.myOrderListItemContentItv5, "field 'myOrderListItemContentItv5'");
  }

  /**
   * Calls the base unbind first, then nulls the two fields that only this binder assigns.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.myOrderListItemContentTv7 = null;
    target.myOrderListItemContentItv5 = null;
  }
}
