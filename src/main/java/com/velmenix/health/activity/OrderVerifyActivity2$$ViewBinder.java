/*
 * Connects the views of the order-verification screen to the activity. bind looks up each required
 * view by id in source, casts it into the matching field of target, and attaches listeners that
 * pass check changes to target.onCheckedChanged and clicks to target.onClick. unbind clears the
 * same fields that bind assigned. bind must run before the activity reads any of these fields, and
 * the text passed with each lookup names the field or method that needed that view.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * Generic over T, so one binder serves OrderVerifyActivity2 and any subclass of it. Fields are
 * written directly on target, so they must be visible to this package and cannot be private.
 */
public class OrderVerifyActivity2$$ViewBinder<T extends com.velmenix.health.activity.OrderVerifyActivity2> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order. findRequiredView throws when an id is missing from source, so
   * binding stops at that view and the fields after it stay unset. The description string is used
   * only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup. Each listener captures target rather than view, so
    // assigning a new view here does not change which object receives the events.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.orderVerify2ChooseHosTv, "field 'orderVerify2ChooseHosTv'");
    target.orderVerify2ChooseHosTv = finder.castView(view, R.id.orderVerify2ChooseHosTv, "field 'orderVerify2ChooseHosTv'");
    view = finder.findRequiredView(source, R.id.orderVerify2PhoneEt, "field 'orderVerify2PhoneEt'");
    target.orderVerify2PhoneEt = finder.castView(view, R.id.orderVerify2PhoneEt, "field 'orderVerify2PhoneEt'");
    view = finder.findRequiredView(source, R.id.orderVerify2WechatChtv1, "field 'orderVerify2WechatChtv1'");
    target.orderVerify2WechatChtv1 = finder.castView(view, R.id.orderVerify2WechatChtv1, "field 'orderVerify2WechatChtv1'");
    view = finder.findRequiredView(source, R.id.orderVerify2AlipayChtv2, "field 'orderVerify2AlipayChtv2'");
    target.orderVerify2AlipayChtv2 = finder.castView(view, R.id.orderVerify2AlipayChtv2, "field 'orderVerify2AlipayChtv2'");
    view = finder.findRequiredView(source, R.id.orderVerify2ProtocolChtv3, "field 'orderVerify2ProtocolChtv3'");
    target.orderVerify2ProtocolChtv3 = finder.castView(view, R.id.orderVerify2ProtocolChtv3, "field 'orderVerify2ProtocolChtv3'");
    view = finder.findRequiredView(source, R.id.orderVerify2PayMoneyTv, "field 'orderVerify2PayMoneyTv'");
    target.orderVerify2PayMoneyTv = finder.castView(view, R.id.orderVerify2PayMoneyTv, "field 'orderVerify2PayMoneyTv'");
    view = finder.findRequiredView(source, R.id.orderVerify2DepositTv, "field 'orderVerify2DepositTv'");
    target.orderVerify2DepositTv = finder.castView(view, R.id.orderVerify2DepositTv, "field 'orderVerify2DepositTv'");
    view = finder.findRequiredView(source, R.id.orderVerify2Listv, "field 'orderVerify2Listv'");
    target.orderVerify2Listv = finder.castView(view, R.id.orderVerify2Listv, "field 'orderVerify2Listv'");
    view = finder.findRequiredView(source, R.id.orderVerify2Rb1, "field 'orderVerify2Rb1'");
    target.orderVerify2Rb1 = finder.castView(view, R.id.orderVerify2Rb1, "field 'orderVerify2Rb1'");
    // This view is needed both as a field and as a source of check changes, so it is cast into
    // radioBtnOnline and then given a listener.
    view = finder.findRequiredView(source, R.id.radio_btn_online, "field 'radioBtnOnline' and method 'onCheckedChanged'");
    target.radioBtnOnline = finder.castView(view, R.id.radio_btn_online, "field 'radioBtnOnline'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Both delivery radio buttons send their events to this one handler, which tells them
          // apart by the button's id.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.radio_btn_inhos, "field 'radioBtnInhos' and method 'onCheckedChanged'");
    target.radioBtnInhos = finder.castView(view, R.id.radio_btn_inhos, "field 'radioBtnInhos'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Same forwarding as for radio_btn_online. A check change here reaches the handler
          // whether the user taps the button or code calls setChecked.
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.mradio_group, "field 'mradioGroup'");
    target.mradioGroup = finder.castView(view, R.id.mradio_group, "field 'mradioGroup'");
    view = finder.findRequiredView(source, R.id.orderVerify2editName, "field 'orderVerify2editName'");
    target.orderVerify2editName = finder.castView(view, R.id.orderVerify2editName, "field 'orderVerify2editName'");
    view = finder.findRequiredView(source, R.id.orderVerify2adrEdt, "field 'orderVerify2adrEdt'");
    target.orderVerify2adrEdt = finder.castView(view, R.id.orderVerify2adrEdt, "field 'orderVerify2adrEdt'");
    view = finder.findRequiredView(source, R.id.orderVerify2ChooseAdress, "field 'orderVerify2ChooseAdress'");
    target.orderVerify2ChooseAdress = finder.castView(view, R.id.orderVerify2ChooseAdress, "field 'orderVerify2ChooseAdress'");
    view = finder.findRequiredView(source, R.id.orderVerify2ChooseHosLlay, "field 'orderVerify2ChooseHosLlay' and method 'onClick'");
    target.orderVerify2ChooseHosLlay = finder.castView(view, R.id.orderVerify2ChooseHosLlay, "field 'orderVerify2ChooseHosLlay'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a quick double
    // tap on the hospital row opens the chooser once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_detail_info, "field 'linDetailInfo'");
    target.linDetailInfo = finder.castView(view, R.id.lin_detail_info, "field 'linDetailInfo'");
    view = finder.findRequiredView(source, R.id.orderVerify2DepositLlay, "field 'orderVerify2DepositLlay'");
    target.orderVerify2DepositLlay = finder.castView(view, R.id.orderVerify2DepositLlay, "field 'orderVerify2DepositLlay'");
    view = finder.findRequiredView(source, R.id.orderVerify2WriteLlay, "field 'orderVerify2WriteLlay'");
    target.orderVerify2WriteLlay = finder.castView(view, R.id.orderVerify2WriteLlay, "field 'orderVerify2WriteLlay'");
    view = finder.findRequiredView(source, R.id.orderVerify2RentLlay, "field 'orderVerify2RentLlay'");
    target.orderVerify2RentLlay = finder.castView(view, R.id.orderVerify2RentLlay, "field 'orderVerify2RentLlay'");
    // The payment rows, pay button and protocol rows are bound only for clicks. The activity keeps
    // no field for them, so the description names only the method.
    view = finder.findRequiredView(source, R.id.orderVerify2WechatPayLlay1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderVerify2AlipayPayLlay2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pay button goes through the same debounced listener, so a double tap does not start two
    // payments from one gesture.
    view = finder.findRequiredView(source, R.id.orderVerify2PayBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderVerify2ProtocolLlay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderVerify2ProtocolLlay2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets the same 21 fields that bind assigned back to null. The click and check listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.orderVerify2ChooseHosTv = null;
    target.orderVerify2PhoneEt = null;
    target.orderVerify2WechatChtv1 = null;
    target.orderVerify2AlipayChtv2 = null;
    target.orderVerify2ProtocolChtv3 = null;
    target.orderVerify2PayMoneyTv = null;
    target.orderVerify2DepositTv = null;
    target.orderVerify2Listv = null;
    target.orderVerify2Rb1 = null;
    target.radioBtnOnline = null;
    target.radioBtnInhos = null;
    target.mradioGroup = null;
    target.orderVerify2editName = null;
    target.orderVerify2adrEdt = null;
    target.orderVerify2ChooseAdress = null;
    target.orderVerify2ChooseHosLlay = null;
    target.linDetailInfo = null;
    target.orderVerify2DepositLlay = null;
    target.orderVerify2WriteLlay = null;
    target.orderVerify2RentLlay = null;
  }
}
