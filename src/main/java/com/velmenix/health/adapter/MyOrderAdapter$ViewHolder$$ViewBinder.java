/*
 * Wires the views of one order-list row into a MyOrderAdapter.ViewHolder and releases them again.
 * bind finds each view in source by its resource id through the Finder, casts it to the type of
 * the matching field and stores it on the holder. unbind sets the same fifteen fields back to
 * null. The ViewHolder1 and ViewHolder2 binders extend this class and call its bind and unbind
 * first, so any row layout used with those holders must also contain all fifteen ids here.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * The bound T extends MyOrderAdapter.ViewHolder lets the subclass binders pass their own holder
 * types through, which requires those holders to be subtypes of ViewHolder.
 */
public class MyOrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: findRequiredView fails when the id is absent from source, and the
   * quoted description names the field in that failure. A layout missing any of these ids
   * therefore stops the bind at that point, and the fields after it are left unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view into the castView call
    // that follows.
    View view;
    view = finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    // castView converts the found View to the declared type of the field it is assigned to, so
    // each field's type in ViewHolder must match the widget class the layout uses for that id.
    target.myOrderListItemLlay = finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv5, "field 'myOrderListItemRevisabilityTv5'");
    target.myOrderListItemRevisabilityTv5 = finder.castView(view, R.id.myOrderListItemRevisabilityTv5, "field 'myOrderListItemRevisabilityTv5'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
    target.myOrderListItemRevisabilityTv1 = finder.castView(view, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentRiv, "field 'myOrderListItemContentRiv'");
    target.myOrderListItemContentRiv = finder.castView(view, R.id.myOrderListItemContentRiv, "field 'myOrderListItemContentRiv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityRatingBar, "field 'myOrderListItemRevisabilityRatingBar'");
    target.myOrderListItemRevisabilityRatingBar = finder.castView(view, R.id.myOrderListItemRevisabilityRatingBar, "field 'myOrderListItemRevisabilityRatingBar'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv1, "field 'myOrderListItemContentTv1'");
    target.myOrderListItemContentTv1 = finder.castView(view, R.id.myOrderListItemContentTv1, "field 'myOrderListItemContentTv1'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv2, "field 'myOrderListItemContentTv2'");
    target.myOrderListItemContentTv2 = finder.castView(view, R.id.myOrderListItemContentTv2, "field 'myOrderListItemContentTv2'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv3, "field 'myOrderListItemContentTv3'");
    target.myOrderListItemContentTv3 = finder.castView(view, R.id.myOrderListItemContentTv3, "field 'myOrderListItemContentTv3'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv4, "field 'myOrderListItemContentTv4'");
    target.myOrderListItemContentTv4 = finder.castView(view, R.id.myOrderListItemContentTv4, "field 'myOrderListItemContentTv4'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentTv6, "field 'myOrderListItemContentTv6'");
    target.myOrderListItemContentTv6 = finder.castView(view, R.id.myOrderListItemContentTv6, "field 'myOrderListItemContentTv6'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
    target.myOrderListItemRevisabilityTv2 = finder.castView(view, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityIv, "field 'myOrderListItemRevisabilityIv'");
    target.myOrderListItemRevisabilityIv = finder.castView(view, R.id.myOrderListItemRevisabilityIv, "field 'myOrderListItemRevisabilityIv'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv3, "field 'myOrderListItemRevisabilityTv3'");
    target.myOrderListItemRevisabilityTv3 = finder.castView(view, R.id.myOrderListItemRevisabilityTv3, "field 'myOrderListItemRevisabilityTv3'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityLlay4, "field 'myOrderListItemRevisabilityLlay4'");
    target.myOrderListItemRevisabilityLlay4 = finder.castView(view, R.id.myOrderListItemRevisabilityLlay4, "field 'myOrderListItemRevisabilityLlay4'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityLlay5, "field 'myOrderListItemRevisabilityLlay5'");
    target.myOrderListItemRevisabilityLlay5 = finder.castView(view, R.id.myOrderListItemRevisabilityLlay5, "field 'myOrderListItemRevisabilityLlay5'");
  }

  /**
   * Clears exactly the fields bind assigned, in the same order, so the holder keeps no view
   * references after unbinding; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.myOrderListItemLlay = null;
    target.myOrderListItemRevisabilityTv5 = null;
    target.myOrderListItemRevisabilityTv1 = null;
    target.myOrderListItemContentRiv = null;
    target.myOrderListItemRevisabilityRatingBar = null;
    target.myOrderListItemContentTv1 = null;
    target.myOrderListItemContentTv2 = null;
    target.myOrderListItemContentTv3 = null;
    target.myOrderListItemContentTv4 = null;
    target.myOrderListItemContentTv6 = null;
    target.myOrderListItemRevisabilityTv2 = null;
    target.myOrderListItemRevisabilityIv = null;
    target.myOrderListItemRevisabilityTv3 = null;
    target.myOrderListItemRevisabilityLlay4 = null;
    target.myOrderListItemRevisabilityLlay5 = null;
  }
}
