/*
 * Connects sixteen views of a MyOrderAdapter.ViewHolder7 row to the holder's fields and clears
 * them again. bind resolves each id through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it. unbind nulls those same sixteen fields. Several ids here are shared
 * with the ViewHolder6 and ViewHolder8 binders, so each id must resolve to a view of the type this
 * binder expects in the layout inflated for ViewHolder7.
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
 * ButterKnife pairs this binder with ViewHolder7 through the class name, and the type bound admits
 * subclasses of the holder.
 */
public class MyOrderAdapter$ViewHolder7$$ViewBinder<T extends MyOrderAdapter.ViewHolder7> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: a missing id or a view of the wrong class throws with the quoted
     * field description. Binding stops at that point, leaving only the fields above it assigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The item_7_ ids map onto camel-case item7 fields, and error messages name the field, not
        // the id.
        View view = (View) finder.findRequiredView(source, R.id.item_7_tips, "field 'item7Tips'");
        target.item7Tips = (TextView) finder.castView(view, R.id.item_7_tips, "field 'item7Tips'");
        view = (View) finder.findRequiredView(source, R.id.item_7_states, "field 'item7States'");
        target.item7States = (TextView) finder.castView(view, R.id.item_7_states, "field 'item7States'");
        view = (View) finder.findRequiredView(source, R.id.item_7_image, "field 'item7Image'");
        target.item7Image = (ImageView) finder.castView(view, R.id.item_7_image, "field 'item7Image'");
        view = (View) finder.findRequiredView(source, R.id.item_7_m_name, "field 'item7MName'");
        target.item7MName = (TextView) finder.castView(view, R.id.item_7_m_name, "field 'item7MName'");
        view = (View) finder.findRequiredView(source, R.id.item_7_user_name, "field 'item7UserName'");
        target.item7UserName = (TextView) finder.castView(view, R.id.item_7_user_name, "field 'item7UserName'");
        view = (View) finder.findRequiredView(source, R.id.item_7_addr, "field 'item7Addr'");
        target.item7Addr = (TextView) finder.castView(view, R.id.item_7_addr, "field 'item7Addr'");
        view = (View) finder.findRequiredView(source, R.id.item_7_state_image, "field 'item7StateImage'");
        target.item7StateImage = (ImageView) finder.castView(view, R.id.item_7_state_image, "field 'item7StateImage'");
        // Here the row container under myOrderListItemLlay must be a RelativeLayout, unlike the
        // LinearLayout that the ViewHolder6 binder expects for the same id.
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        target.myOrderListItemLlay = (RelativeLayout) finder.castView(view, R.id.myOrderListItemLlay, "field 'myOrderListItemLlay'");
        view = (View) finder.findRequiredView(source, R.id.item_7_logistical, "field 'item7Logistical'");
        target.item7Logistical = (TextView) finder.castView(view, R.id.item_7_logistical, "field 'item7Logistical'");
        // payMoneyTv and PayMoney_TV are two separate fields bound to two separate ids that differ
        // only in case and underscore, so edits to one must not be applied to the other.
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
        // The PayMoney_TV id feeds a field named PayMoney_TV here, whereas the ViewHolder6 binder
        // stores it in mPayMoney_TV.
        view = (View) finder.findRequiredView(source, R.id.PayMoney_TV, "field 'PayMoney_TV'");
        target.PayMoney_TV = (TextView) finder.castView(view, R.id.PayMoney_TV, "field 'PayMoney_TV'");
        view = (View) finder.findRequiredView(source, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
        target.OnceAgain_TV = (TextView) finder.castView(view, R.id.OnceAgain_TV, "field 'OnceAgain_TV'");
    }

    /**
     * Sets all sixteen fields from bind back to null, in the order they were assigned.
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
