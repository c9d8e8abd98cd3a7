/*
 * Binds the order confirmation screen's nine views and one string resource onto the activity, and
 * wires clicks for the pay button and the two payment-method rows. All three click views call the
 * activity's single onClick, which tells them apart by view id. bind must run before the activity
 * touches these fields. unbind afterwards nulls the view fields but leaves the string in place.
 */
package com.velmenix.health.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class OrderVerifyActivity3$$ViewBinder<T extends OrderVerifyActivity3> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the source, and the quoted
    // description goes into that error message.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.myOrderListItemContentRiv, "field 'myOrderListItemContentRiv'");
    target.myOrderListItemContentRiv = finder.castView(view, R.id.myOrderListItemContentRiv, "field 'myOrderListItemContentRiv'");
    view = finder.findRequiredView(source, R.id.orderVerifyPayTitleTv, "field 'orderVerifyPayTitleTv'");
    target.orderVerifyPayTitleTv = finder.castView(view, R.id.orderVerifyPayTitleTv, "field 'orderVerifyPayTitleTv'");
    view = finder.findRequiredView(source, R.id.orderVerifyPayMoneyTv, "field 'orderVerifyPayMoneyTv'");
    target.orderVerifyPayMoneyTv = finder.castView(view, R.id.orderVerifyPayMoneyTv, "field 'orderVerifyPayMoneyTv'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn' and method 'onClick'");
    target.orderVerifyPayBtn = finder.castView(view, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished dispatching, so a double tap on the pay button triggers one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener forwards to the same target.onClick, which branches on the clicked view's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderVerifyWechatChtv1, "field 'orderVerifyWechatChtv1'");
    target.orderVerifyWechatChtv1 = finder.castView(view, R.id.orderVerifyWechatChtv1, "field 'orderVerifyWechatChtv1'");
    view = finder.findRequiredView(source, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1' and method 'onClick'");
    target.orderVerifyWechatPayLlay1 = finder.castView(view, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderVerifyAlipayChtv2, "field 'orderVerifyAlipayChtv2'");
    target.orderVerifyAlipayChtv2 = finder.castView(view, R.id.orderVerifyAlipayChtv2, "field 'orderVerifyAlipayChtv2'");
    view = finder.findRequiredView(source, R.id.orderVerifyAlipayPayLlay2, "field 'orderVerifyAlipayPayLlay2' and method 'onClick'");
    target.orderVerifyAlipayPayLlay2 = finder.castView(view, R.id.orderVerifyAlipayPayLlay2, "field 'orderVerifyAlipayPayLlay2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string comes from the context's resources rather than a view lookup, so it is read once
    // here at bind time.
    Resources res = finder.getContext(source).getResources();
    target.taijianzixun = res.getString(R.string.taijianzixun);
  }

  @Override
  public void unbind(T target) {
    // Only view references are cleared; taijianzixun keeps its value after unbind.
    target.baseTitle = null;
    target.myOrderListItemContentRiv = null;
    target.orderVerifyPayTitleTv = null;
    target.orderVerifyPayMoneyTv = null;
    target.orderVerifyPayBtn = null;
    target.orderVerifyWechatChtv1 = null;
    target.orderVerifyWechatPayLlay1 = null;
    target.orderVerifyAlipayChtv2 = null;
    target.orderVerifyAlipayPayLlay2 = null;
  }
}
