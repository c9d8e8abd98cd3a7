/*
 * Binds the ten views of a ViewHolder4 row and releases them again. Like the ViewHolder3 binder,
 * it implements ButterKnife.ViewBinder directly rather than extending the base ViewHolder binder,
 * so the base lookups do not run for this holder. bind looks each id up in source, casts the view
 * to its field's type and stores it; unbind later clears those same ten fields.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * myOrderListItemRevisabilityTv1, myOrderListItemLlay and myOrderListItemRevisabilityTv2 are also
 * bound by the base binder; the duration, date, amount, cancel, pay and state views here are not
 * among the base binder's ids.
 */
public class MyOrderAdapter$ViewHolder4$$ViewBinder<T extends MyOrderAdapter.ViewHolder4> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail before the later fields are assigned, and castView
   * requires each found view to match its field's declared type; the quoted field name identifies
   * the view in either failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
    target.myOrderListItemRevisabilityTv1 = finder.castView(view, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
    view = finder.findRequiredView(source, R.id.myOrderListItemDurationTv, "field 'myOrderListItemDurationTv'");
    target.myOrderListItemDurationTv = finder.castView(view, R.id.myOrderListItemDurationTv, "field 'myOrderListItemDurationTv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'");
    target.myOrderListItemDateTv = finder.castView(view, R.id.myOrderListItemDateTv, "field 'myOrderListItemDateTv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    target.myOrderListItemLlay = finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
    target.myOrderListItemRevisabilityTv2 = finder.castView(view, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
    view = finder.findRequiredView(source, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'");
    target.myOrderListItemAmountTv = finder.castView(view, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemCancelLlay, "field 'myOrderListItemCancelLlay'");
    target.myOrderListItemCancelLlay = finder.castView(view, R.id.myOrderListItemCancelLlay, "field 'myOrderListItemCancelLlay'");
    view = finder.findRequiredView(source, R.id.myOrderListItemPayLlay, "field 'myOrderListItemPayLlay'");
    target.myOrderListItemPayLlay = finder.castView(view, R.id.myOrderListItemPayLlay, "field 'myOrderListItemPayLlay'");
    view = finder.findRequiredView(source, R.id.myOrderListItemStateTv, "field 'myOrderListItemStateTv'");
    target.myOrderListItemStateTv = finder.castView(view, R.id.myOrderListItemStateTv, "field 'myOrderListItemStateTv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemStateIv, "field 'myOrderListItemStateIv'");
    target.myOrderListItemStateIv = finder.castView(view, R.id.myOrderListItemStateIv, "field 'myOrderListItemStateIv'");
  }

  /**
   * Clears the ten fields from bind in the same order, leaving the holder with no view references
   * until it is bound again.
   */
  @Override public void unbind(T target) {
    target.myOrderListItemRevisabilityTv1 = null;
    target.myOrderListItemDurationTv = null;
    target.myOrderListItemDateTv = null;
    target.myOrderListItemLlay = null;
    target.myOrderListItemRevisabilityTv2 = null;
    target.myOrderListItemAmountTv = null;
    target.myOrderListItemCancelLlay = null;
    target.myOrderListItemPayLlay = null;
    target.myOrderListItemStateTv = null;
    target.myOrderListItemStateIv = null;
  }
}
