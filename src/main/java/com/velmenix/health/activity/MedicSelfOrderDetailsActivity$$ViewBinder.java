/*
 * Connects the views of an order-details screen to fields on its activity, and later releases
 * them. bind looks up each view id in the source through the ButterKnife finder, casts the view to
 * the field's type and stores it in the target. One layout, mLl_YaoDianDiZhi, also gets a click
 * listener that calls the activity's onClick. unbind sets every field that bind filled back to
 * null. bind must run before the activity reads these fields, and unbind once it no longer uses
 * them.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.CustomListView;
import com.velmenix.health.widget.basetools.BaseTitle;

/**
 * The type parameter lets this binder fill a MedicSelfOrderDetailsActivity or any subclass of it,
 * because the fields are reached through T.
 */
public class MedicSelfOrderDetailsActivity$$ViewBinder<T extends MedicSelfOrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The finder decides how source is searched for ids, so the same lookups work whether source
     * is an activity or a view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup; each value is needed only until it is cast
        // and stored.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field in that error, so a missing view in the layout stops binding here.
        view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        // castView casts to the field's declared type; a view of the wrong class fails with the
        // same field description.
        target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
        view = finder.findRequiredView(source, R.id.medic_logistic_OrderNumTv, "field 'medicLogisticOrderNumTv'");
        target.medicLogisticOrderNumTv = finder.castView(view, R.id.medic_logistic_OrderNumTv, "field 'medicLogisticOrderNumTv'");
        view = finder.findRequiredView(source, R.id.medic_logistic_OrderStatusTv, "field 'medicLogisticOrderStatusTv'");
        target.medicLogisticOrderStatusTv = finder.castView(view, R.id.medic_logistic_OrderStatusTv, "field 'medicLogisticOrderStatusTv'");
        view = finder.findRequiredView(source, R.id.medic_logistic_logi_num, "field 'medicLogisticLogiNum'");
        target.medicLogisticLogiNum = finder.castView(view, R.id.medic_logistic_logi_num, "field 'medicLogisticLogiNum'");
        view = finder.findRequiredView(source, R.id.medic_logistic_username, "field 'medicLogisticUsername'");
        target.medicLogisticUsername = finder.castView(view, R.id.medic_logistic_username, "field 'medicLogisticUsername'");
        view = finder.findRequiredView(source, R.id.medic_logistic_addr, "field 'mMedicLogisticAddr'");
        target.mMedicLogisticAddr = finder.castView(view, R.id.medic_logistic_addr, "field 'mMedicLogisticAddr'");
        view = finder.findRequiredView(source, R.id.medic_logistic_pay_methods, "field 'medicLogisticPayMethods'");
        target.medicLogisticPayMethods = finder.castView(view, R.id.medic_logistic_pay_methods, "field 'medicLogisticPayMethods'");
        // medicListview is declared with the CustomListView type imported above, so the cast here
        // must produce that type.
        view = finder.findRequiredView(source, R.id.medic_listview, "field 'medicListview'");
        target.medicListview = finder.castView(view, R.id.medic_listview, "field 'medicListview'");
        view = finder.findRequiredView(source, R.id.Tv_Order_tiShi, "field 'mTv_Order_tiShi'");
        target.mTv_Order_tiShi = finder.castView(view, R.id.Tv_Order_tiShi, "field 'mTv_Order_tiShi'");
        view = finder.findRequiredView(source, R.id.Tv_pagerName, "field 'mTv_pagerName'");
        target.mTv_pagerName = finder.castView(view, R.id.Tv_pagerName, "field 'mTv_pagerName'");
        view = finder.findRequiredView(source, R.id.Tv_Order_kefuPhone, "field 'mTv_Order_kefuPhone'");
        target.mTv_Order_kefuPhone = finder.castView(view, R.id.Tv_Order_kefuPhone, "field 'mTv_Order_kefuPhone'");
        view = finder.findRequiredView(source, R.id.Ll_WuLiuDanHao, "field 'mLl_WuLiuDanHao'");
        target.mLl_WuLiuDanHao = finder.castView(view, R.id.Ll_WuLiuDanHao, "field 'mLl_WuLiuDanHao'");
        view = finder.findRequiredView(source, R.id.medic_logistic_WLNumTv, "field 'mMedic_logistic_WLNumTv'");
        target.mMedic_logistic_WLNumTv = finder.castView(view, R.id.medic_logistic_WLNumTv, "field 'mMedic_logistic_WLNumTv'");
        view = finder.findRequiredView(source, R.id.Ll_ShouHuoRen, "field 'mLl_ShouHuoRen'");
        target.mLl_ShouHuoRen = finder.castView(view, R.id.Ll_ShouHuoRen, "field 'mLl_ShouHuoRen'");
        view = finder.findRequiredView(source, R.id.Ll_YaoDian, "field 'mLl_YaoDian'");
        target.mLl_YaoDian = finder.castView(view, R.id.Ll_YaoDian, "field 'mLl_YaoDian'");
        // The description names both the field and the method because this one view is stored and
        // also wired for clicks.
        view = finder.findRequiredView(source, R.id.Ll_YaoDianDiZhi, "field 'mLl_YaoDianDiZhi' and method 'onClick'");
        target.mLl_YaoDianDiZhi = finder.castView(view, R.id.Ll_YaoDianDiZhi, "field 'mLl_YaoDianDiZhi'");
        // DebouncingOnClickListener drops clicks that come in too soon after one it has just
        // handled, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // target is final in bind, so the listener keeps a reference to the activity for
                // as long as the view holds the listener.
                target.onClick();
            }
        });
        // The local view is reassigned only after the listener is attached, so the listener stays
        // on the mLl_YaoDianDiZhi view.
        view = finder.findRequiredView(source, R.id.Ll_ShouHuoDiZhi, "field 'mLl_ShouHuoDiZhi'");
        target.mLl_ShouHuoDiZhi = finder.castView(view, R.id.Ll_ShouHuoDiZhi, "field 'mLl_ShouHuoDiZhi'");
        view = finder.findRequiredView(source, R.id.Ll_ShouHuoDianHua, "field 'mLl_ShouHuoDianHua'");
        target.mLl_ShouHuoDianHua = finder.castView(view, R.id.Ll_ShouHuoDianHua, "field 'mLl_ShouHuoDianHua'");
        view = finder.findRequiredView(source, R.id.medic_logistic_name, "field 'mMedic_logistic_name'");
        target.mMedic_logistic_name = finder.castView(view, R.id.medic_logistic_name, "field 'mMedic_logistic_name'");
        view = finder.findRequiredView(source, R.id.medic_logistic_phone, "field 'mMedic_logistic_phone'");
        target.mMedic_logistic_phone = finder.castView(view, R.id.medic_logistic_phone, "field 'mMedic_logistic_phone'");
        // This is the last lookup; every field that unbind clears has been set by the time bind
        // returns.
        view = finder.findRequiredView(source, R.id.Ll_Order_layout, "field 'mLl_Order_layout'");
        target.mLl_Order_layout = finder.castView(view, R.id.Ll_Order_layout, "field 'mLl_Order_layout'");
      }

  /**
   * Nulls the same 21 fields that bind set, one for one. After this call, reading any of them
   * gives null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.medicLogisticOrderNumTv = null;
    target.medicLogisticOrderStatusTv = null;
    target.medicLogisticLogiNum = null;
    target.medicLogisticUsername = null;
    target.mMedicLogisticAddr = null;
    target.medicLogisticPayMethods = null;
    target.medicListview = null;
    target.mTv_Order_tiShi = null;
    target.mTv_pagerName = null;
    target.mTv_Order_kefuPhone = null;
    target.mLl_WuLiuDanHao = null;
    target.mMedic_logistic_WLNumTv = null;
    target.mLl_ShouHuoRen = null;
    target.mLl_YaoDian = null;
    // Only the field is cleared here. The click listener set in bind stays on the view itself.
    target.mLl_YaoDianDiZhi = null;
    target.mLl_ShouHuoDiZhi = null;
    target.mLl_ShouHuoDianHua = null;
    target.mMedic_logistic_name = null;
    target.mMedic_logistic_phone = null;
    target.mLl_Order_layout = null;
      }
}
