/*
 * Binds an order-verification screen's views to fields of its activity and routes four of those
 * views' clicks to one handler. bind looks up each view by resource id in source, casts it to the
 * field's type and assigns it to target. Four views also get a debounced click listener that calls
 * target.onClick with the clicked view. unbind later clears every field that bind set, so bind
 * must come first.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class OrderVerifyActivity$$ViewBinder<T extends OrderVerifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until its field and
    // listener are set.
    View view;
    // A required lookup fails at once if the id is absent from source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    // castView converts to the declared field type, so a layout element of the wrong class fails
    // here rather than later.
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.orderVerifyPayTitleTv, "field 'orderVerifyPayTitleTv'");
    target.orderVerifyPayTitleTv = finder.castView(view, R.id.orderVerifyPayTitleTv, "field 'orderVerifyPayTitleTv'");
    view = finder.findRequiredView(source, R.id.orderVerifyWechatChtv1, "field 'orderVerifyWechatChtv1'");
    target.orderVerifyWechatChtv1 = finder.castView(view, R.id.orderVerifyWechatChtv1, "field 'orderVerifyWechatChtv1'");
    // The description names both the field and the onClick method because this view also gets a
    // listener below.
    view = finder.findRequiredView(source, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1' and method 'onClick'");
    target.orderVerifyWechatPayLlay1 = finder.castView(view, R.id.orderVerifyWechatPayLlay1, "field 'orderVerifyWechatPayLlay1'");
    // The debouncing base class ignores a click that follows another too quickly, so double taps
    // do not repeat the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same target.onClick, which must tell the views apart by p0's
        // id.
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
    view = finder.findRequiredView(source, R.id.orderVerifyPayMoneyTv, "field 'orderVerifyPayMoneyTv'");
    target.orderVerifyPayMoneyTv = finder.castView(view, R.id.orderVerifyPayMoneyTv, "field 'orderVerifyPayMoneyTv'");
    view = finder.findRequiredView(source, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn' and method 'onClick'");
    target.orderVerifyPayBtn = finder.castView(view, R.id.orderVerifyPayBtn, "field 'orderVerifyPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id it binds, so the description strings use the field name.
    view = finder.findRequiredView(source, R.id.orderVerifyBskPay, "field 'llBskPay' and method 'onClick'");
    target.llBskPay = finder.castView(view, R.id.orderVerifyBskPay, "field 'llBskPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderVerifyBskCtv, "field 'ctvBskPay'");
    target.ctvBskPay = finder.castView(view, R.id.orderVerifyBskCtv, "field 'ctvBskPay'");
  }

  @Override
  public void unbind(T target) {
    // Clears the ten fields set in bind; the click listeners stay on the views.
    target.baseTitle = null;
    target.orderVerifyPayTitleTv = null;
    target.orderVerifyWechatChtv1 = null;
    target.orderVerifyWechatPayLlay1 = null;
    target.orderVerifyAlipayChtv2 = null;
    target.orderVerifyAlipayPayLlay2 = null;
    target.orderVerifyPayMoneyTv = null;
    target.orderVerifyPayBtn = null;
    target.llBskPay = null;
    target.ctvBskPay = null;
  }
}
