/*
 * Binds the thirteen views of a ViewHolder3 row and releases them again. Unlike the ViewHolder1
 * and ViewHolder2 binders, it implements ButterKnife.ViewBinder directly instead of extending the
 * base ViewHolder binder, so none of the base lookups run and only the ids listed here must be
 * present in the row layout. bind finds each view in source by id, casts it to the type of the
 * target field and stores it. unbind nulls the same thirteen fields.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * myOrderListItemLlay and myOrderListItemRevisabilityTv5 are the only ids this binder shares with
 * the base binder; the other eleven are not among the base binder's ids.
 */
public class MyOrderAdapter$ViewHolder3$$ViewBinder<T extends MyOrderAdapter.ViewHolder3> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be present in source, because findRequiredView fails on a missing one and the
   * remaining fields are then left unassigned; the quoted string is the field name used in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.InquiryDoctorPhoto_ENIV, "field 'mInquiryDoctorPhoto_ENIV'");
    target.mInquiryDoctorPhoto_ENIV = finder.castView(view, R.id.InquiryDoctorPhoto_ENIV, "field 'mInquiryDoctorPhoto_ENIV'");
    view = finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv5, "field 'myOrderListItemRevisabilityTv5'");
    target.myOrderListItemRevisabilityTv5 = finder.castView(view, R.id.myOrderListItemRevisabilityTv5, "field 'myOrderListItemRevisabilityTv5'");
    view = finder.findRequiredView(source, R.id.WaitingPayMoney_TV, "field 'mWaitingPayMoney_TV'");
    target.mWaitingPayMoney_TV = finder.castView(view, R.id.WaitingPayMoney_TV, "field 'mWaitingPayMoney_TV'");
    view = finder.findRequiredView(source, R.id.DoctorName_TV, "field 'mDoctorName_TV'");
    target.mDoctorName_TV = finder.castView(view, R.id.DoctorName_TV, "field 'mDoctorName_TV'");
    view = finder.findRequiredView(source, R.id.DoctorPosition_TV, "field 'mDoctorPosition_TV'");
    target.mDoctorPosition_TV = finder.castView(view, R.id.DoctorPosition_TV, "field 'mDoctorPosition_TV'");
    view = finder.findRequiredView(source, R.id.SeeDoctorName_TV, "field 'mSeeDoctorName_TV'");
    target.mSeeDoctorName_TV = finder.castView(view, R.id.SeeDoctorName_TV, "field 'mSeeDoctorName_TV'");
    view = finder.findRequiredView(source, R.id.DoctorHospitalNameAndServices_TV, "field 'mDoctorHospitalNameAndServices_TV'");
    target.mDoctorHospitalNameAndServices_TV = finder.castView(view, R.id.DoctorHospitalNameAndServices_TV, "field 'mDoctorHospitalNameAndServices_TV'");
    view = finder.findRequiredView(source, R.id.DoctorGood_TV, "field 'mDoctorGood_TV'");
    target.mDoctorGood_TV = finder.castView(view, R.id.DoctorGood_TV, "field 'mDoctorGood_TV'");
    view = finder.findRequiredView(source, R.id.PayMoney_TV, "field 'mPayMoney_TV'");
    target.mPayMoney_TV = finder.castView(view, R.id.PayMoney_TV, "field 'mPayMoney_TV'");
    view = finder.findRequiredView(source, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
    target.mCancelOrder_LL = finder.castView(view, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
    view = finder.findRequiredView(source, R.id.GoPay_LL, "field 'mGoPay_LL'");
    target.mGoPay_LL = finder.castView(view, R.id.GoPay_LL, "field 'mGoPay_LL'");
    view = finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    target.myOrderListItemLlay = finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
    view = finder.findRequiredView(source, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
    target.OnceAgain_TV = finder.castView(view, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
  }

  /**
   * Nulls the same thirteen fields bind assigned, so the holder drops its view references; keep
   * this list in step with bind when a view is added or removed.
   */
  @Override public void unbind(T target) {
    target.mInquiryDoctorPhoto_ENIV = null;
    target.myOrderListItemRevisabilityTv5 = null;
    target.mWaitingPayMoney_TV = null;
    target.mDoctorName_TV = null;
    target.mDoctorPosition_TV = null;
    target.mSeeDoctorName_TV = null;
    target.mDoctorHospitalNameAndServices_TV = null;
    target.mDoctorGood_TV = null;
    target.mPayMoney_TV = null;
    target.mCancelOrder_LL = null;
    target.mGoPay_LL = null;
    target.myOrderListItemLlay = null;
    target.OnceAgain_TV = null;
  }
}
