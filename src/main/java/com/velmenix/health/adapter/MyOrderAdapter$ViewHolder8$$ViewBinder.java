/*
 * Connects sixteen views of a MyOrderAdapter.ViewHolder8 row to the holder's fields and clears
 * them again. The field set matches the ViewHolder7 binder field for field, and most of the field
 * names are the same. Its own item_8_ ids fill fields that keep the item7 names, and the shared
 * ids fill the same fields as in that binder. bind finds, casts and stores each view through the
 * ButterKnife Finder, and unbind nulls the same sixteen fields.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * ButterKnife finds this binder by ViewHolder8's class name; the type bound admits subclasses.
 */
public class MyOrderAdapter$ViewHolder8$$ViewBinder<T extends MyOrderAdapter.ViewHolder8> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id or a wrong view class throws from findRequiredView or castView with the quoted
     * description. The first failure ends binding with only the preceding fields set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The ids carry the item_8_ prefix, but the fields and quoted descriptions use item7
        // names, so an error here names an item7 field while the id that failed is an item_8_ one.
        View view = (View) finder.findRequiredView(source, R.id.item_8_tips, "field 'item7Tips'");
        target.item7Tips = (TextView) finder.castView(view, R.id.item_8_tips, "field 'item7Tips'");
        view = (View) finder.findRequiredView(source, R.id.item_8_states, "field 'item7States'");
        target.item7States = (TextView) finder.castView(view, R.id.item_8_states, "field 'item7States'");
        view = (View) finder.findRequiredView(source, R.id.item_8_image, "field 'item7Image'");
        target.item7Image = (ImageView) finder.castView(view, R.id.item_8_image, "field 'item7Image'");
        view = (View) finder.findRequiredView(source, R.id.item_8_m_name, "field 'item7MName'");
        target.item7MName = (TextView) finder.castView(view, R.id.item_8_m_name, "field 'item7MName'");
        view = (View) finder.findRequiredView(source, R.id.item_8_user_name, "field 'item7UserName'");
        target.item7UserName = (TextView) finder.castView(view, R.id.item_8_user_name, "field 'item7UserName'");
        view = (View) finder.findRequiredView(source, R.id.item_8_addr, "field 'item7Addr'");
        target.item7Addr = (TextView) finder.castView(view, R.id.item_8_addr, "field 'item7Addr'");
        view = (View) finder.findRequiredView(source, R.id.item_8_state_image, "field 'item7StateImage'");
        target.item7StateImage = (ImageView) finder.castView(view, R.id.item_8_state_image, "field 'item7StateImage'");
        // The view under this id must be a RelativeLayout in the ViewHolder8 layout, as in
        // ViewHolder7, or castView throws.
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        target.myOrderListItemLlay = (RelativeLayout) finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        view = (View) finder.findRequiredView(source, R.id.item_8_logistical, "field 'item7Logistical'");
        target.item7Logistical = (TextView) finder.castView(view, R.id.item_8_logistical, "field 'item7Logistical'");
        // payMoneyTv and the later PayMoney_TV are distinct fields bound to distinct ids.
        view = (View) finder.findRequiredView(source, R.id.payMoneyTv, "field 'payMoneyTv'");
        target.payMoneyTv = (TextView) finder.castView(view, R.id.payMoneyTv, "field 'payMoneyTv'");
        view = (View) finder.findRequiredView(source, R.id.wuLiuLL, "field 'wuLiuLL'");
        target.wuLiuLL = (RelativeLayout) finder.castView(view, R.id.wuLiuLL, "field 'wuLiuLL'");
        view = (View) finder.findRequiredView(source, R.id.gotoPayLL, "field 'gotoPayLL'");
        target.gotoPayLL = (LinearLayout) finder.castView(view, R.id.gotoPayLL, "field 'gotoPayLL'");
        view = (View) finder.findRequiredView(source, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
        target.mCancelOrder_LL = (LinearLayout) finder.castView(view, R.id.CancelOrder_LL, "field 'mCancelOrder_LL'");
        view = (View) finder.findRequiredView(source, R.id.GoPay_LL, "field 'mGoPay_LL'");
        target.mGoPay_LL = (LinearLayout) finder.castView(view, R.id.GoPay_LL, "field 'mGoPay_LL'");
        view = (View) finder.findRequiredView(source, R.id.PayMoney_TV, "field 'PayMoney_TV'");
        target.PayMoney_TV = (TextView) finder.castView(view, R.id.PayMoney_TV, "field 'PayMoney_TV'");
        view = (View) finder.findRequiredView(source, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
        target.OnceAgain_TV = (TextView) finder.castView(view, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
    }

    /**
     * Nulls each of the sixteen fields that bind assigned, so the holder drops every view
     * reference.
     */
    @Override
    public void unbind(T target) {
        target.item7Tips = null;
        target.item7States = null;
        target.item7Image = null;
        target.item7MName = null;
        target.item7UserName = null;
        target.item7Addr = null;
        target.item7StateImage = null;
        target.myOrderListItemLlay = null;
        target.item7Logistical = null;
        target.payMoneyTv = null;
        target.wuLiuLL = null;
        target.gotoPayLL = null;
        target.mCancelOrder_LL = null;
        target.mGoPay_LL = null;
        target.PayMoney_TV = null;
        target.OnceAgain_TV = null;
    }
}
