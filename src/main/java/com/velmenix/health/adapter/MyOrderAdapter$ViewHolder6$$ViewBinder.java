/*
 * Connects the thirteen views of a MyOrderAdapter.ViewHolder6 row to the holder's fields. bind
 * finds each view by id through the ButterKnife Finder, casts it to the field's type and stores
 * it, and unbind sets the same thirteen fields back to null. No resources or listeners are
 * touched, so the only state this binder shares with the holder is those fields. They hold valid
 * views only between a bind and the next unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;

/**
 * Bound to ViewHolder6 or a subclass; ButterKnife locates it by the holder's class name plus
 * $$ViewBinder.
 */
public class MyOrderAdapter$ViewHolder6$$ViewBinder<T extends MyOrderAdapter.ViewHolder6> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the quoted field, when an id is missing from source, and
     * castView throws when the view's class does not fit the field. The first failure ends the
     * method with only the earlier fields assigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The view under this id must be an ExpandNetworkImageView from the volley extra package,
        // or a subclass of it, or castView throws.
        View view = (View) finder.findRequiredView(source, R.id.InquiryDoctorPhoto_ENIV, "field 'mInquiryDoctorPhoto_ENIV'");
        target.mInquiryDoctorPhoto_ENIV = (ExpandNetworkImageView) finder.castView(view, R.id.InquiryDoctorPhoto_ENIV, "field 'mInquiryDoctorPhoto_ENIV'");
        view = (View) finder.findRequiredView(source, R.id.WaitingPayMoney_TV, "field 'mWaitingPayMoney_TV'");
        target.mWaitingPayMoney_TV = (TextView) finder.castView(view, R.id.WaitingPayMoney_TV, "field 'mWaitingPayMoney_TV'");
        view = (View) finder.findRequiredView(source, R.id.DoctorName_TV, "field 'mDoctorName_TV'");
        target.mDoctorName_TV = (TextView) finder.castView(view, R.id.DoctorName_TV, "field 'mDoctorName_TV'");
        view = (View) finder.findRequiredView(source, R.id.DoctorPosition_TV, "field 'mDoctorPosition_TV'");
        target.mDoctorPosition_TV = (TextView) finder.castView(view, R.id.DoctorPosition_TV, "field 'mDoctorPosition_TV'");
        view = (View) finder.findRequiredView(source, R.id.DoctorHospitalNameAndServices_TV, "field 'mDoctorHospitalNameAndServices_TV'");
        target.mDoctorHospitalNameAndServices_TV = (TextView) finder.castView(view, R.id.DoctorHospitalNameAndServices_TV, "field 'mDoctorHospitalNameAndServices_TV'");
        // The id carries a _tv suffix that the field doctor_service_long_time lacks; the
        // description string uses the field name.
        view = (View) finder.findRequiredView(source, R.id.doctor_service_long_time_tv, "field 'doctor_service_long_time'");
        target.doctor_service_long_time = (TextView) finder.castView(view, R.id.doctor_service_long_time_tv, "field 'doctor_service_long_time'");
        view = (View) finder.findRequiredView(source, R.id.PayMoney_TV, "field 'mPayMoney_TV'");
        target.mPayMoney_TV = (TextView) finder.castView(view, R.id.PayMoney_TV, "field 'mPayMoney_TV'");
        view = (View) finder.findRequiredView(source, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
        target.mCancelOrder_LL = (LinearLayout) finder.castView(view, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
        view = (View) finder.findRequiredView(source, R.id.GoPay_LL, "field 'mGoPay_LL'");
        target.mGoPay_LL = (LinearLayout) finder.castView(view, R.id.GoPay_LL, "field 'mGoPay_LL'");
        // Cast to LinearLayout here, while the ViewHolder7 and ViewHolder8 binders cast the same
        // id to RelativeLayout. Each holder must therefore be bound to a layout whose view under
        // this id has the matching class.
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        target.myOrderListItemLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        view = (View) finder.findRequiredView(source, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
        target.OnceAgain_TV = (TextView) finder.castView(view, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout_one, "field 'linearLayout_one'");
        target.linearLayout_one = (LinearLayout) finder.castView(view, R.id.linearLayout_one, "field 'linearLayout_one'");
        view = (View) finder.findRequiredView(source, R.id.relativelayout_one, "field 'relativelayout_one'");
        target.relativelayout_one = (RelativeLayout) finder.castView(view, R.id.relativelayout_one, "field 'relativelayout_one'");
    }

    /**
     * Nulls every field that bind assigned, so the holder keeps no references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.mInquiryDoctorPhoto_ENIV = null;
        target.mWaitingPayMoney_TV = null;
        target.mDoctorName_TV = null;
        target.mDoctorPosition_TV = null;
        target.mDoctorHospitalNameAndServices_TV = null;
        target.doctor_service_long_time = null;
        target.mPayMoney_TV = null;
        target.mCancelOrder_LL = null;
        target.mGoPay_LL = null;
        target.myOrderListItemLlay = null;
        target.OnceAgain_TV = null;
        target.linearLayout_one = null;
        target.relativelayout_one = null;
    }
}
