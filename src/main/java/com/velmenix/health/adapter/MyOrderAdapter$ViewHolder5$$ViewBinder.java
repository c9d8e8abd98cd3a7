/*
 * Connects the views of a MyOrderAdapter.ViewHolder5 list row to the holder's fields, and later
 * releases them. bind looks up each view by resource id through the ButterKnife Finder, which
 * hides whether source is a view, an activity or a dialog. It casts each view to the field's
 * widget type and stores it, then fills one string field from the app resources. unbind sets every
 * view field back to null, so the holder's view fields are usable only between a bind and the next
 * unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

/**
 * The type parameter lets one binder serve ViewHolder5 and any subclass of it. ButterKnife finds
 * this class by the holder's class name with the $$ViewBinder suffix, so renaming either breaks
 * the pairing.
 */
public class MyOrderAdapter$ViewHolder5$$ViewBinder<T extends MyOrderAdapter.ViewHolder5> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls. findRequiredView throws an exception carrying the quoted field
     * description when the id is absent from source. castView throws the same way when the found
     * view is not of the field's type. A changed id or widget class in the row layout therefore
     * surfaces here at bind time. A failure stops the method partway, so earlier fields are set
     * and later ones keep their old values.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
        target.myOrderListItemRevisabilityTv1 = (TextView) finder.castView(view, R.id.myOrderListItemRevisabilityTv1, "field 'myOrderListItemRevisabilityTv1'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemHosNameTv, "field 'myOrderListItemHosNameTv'");
        target.myOrderListItemHosNameTv = (TextView) finder.castView(view, R.id.myOrderListItemHosNameTv, "field 'myOrderListItemHosNameTv'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemBeginEndDateTv, "field 'myOrderListItemBeginEndDateTv'");
        target.myOrderListItemBeginEndDateTv = (TextView) finder.castView(view, R.id.myOrderListItemBeginEndDateTv, "field 'myOrderListItemBeginEndDateTv'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemPriceTv, "field 'myOrderListItemPriceTv'");
        target.myOrderListItemPriceTv = (TextView) finder.castView(view, R.id.myOrderListItemPriceTv, "field 'myOrderListItemPriceTv'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
        target.myOrderListItemRevisabilityTv2 = (TextView) finder.castView(view, R.id.myOrderListItemRevisabilityTv2, "field 'myOrderListItemRevisabilityTv2'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'");
        target.myOrderListItemAmountTv = (TextView) finder.castView(view, R.id.myOrderListItemAmountTv, "field 'myOrderListItemAmountTv'");
        // This and the other LinearLayout fields need a LinearLayout under that id in the row
        // layout; any other container class makes castView throw.
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemCancelLlay, "field 'myOrderListItemCancelLlay'");
        target.myOrderListItemCancelLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemCancelLlay, "field 'myOrderListItemCancelLlay'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemPayLlay, "field 'myOrderListItemPayLlay'");
        target.myOrderListItemPayLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemPayLlay, "field 'myOrderListItemPayLlay'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemStateTv, "field 'myOrderListItemStateTv'");
        target.myOrderListItemStateTv = (TextView) finder.castView(view, R.id.myOrderListItemStateTv, "field 'myOrderListItemStateTv'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemStateIv, "field 'myOrderListItemStateIv'");
        target.myOrderListItemStateIv = (ImageView) finder.castView(view, R.id.myOrderListItemStateIv, "field 'myOrderListItemStateIv'");
        // The id is snake case but the field is placeName, and the quoted description uses the
        // field name, so errors report placeName.
        view = (View) finder.findRequiredView(source, R.id.place_name, "field 'placeName'");
        target.placeName = (TextView) finder.castView(view, R.id.place_name, "field 'placeName'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemLogisticsNoLlay, "field 'myOrderListItemLogisticsNoLlay'");
        target.myOrderListItemLogisticsNoLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemLogisticsNoLlay, "field 'myOrderListItemLogisticsNoLlay'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemLogisticsNoTv, "field 'myOrderListItemLogisticsNoTv'");
        target.myOrderListItemLogisticsNoTv = (TextView) finder.castView(view, R.id.myOrderListItemLogisticsNoTv, "field 'myOrderListItemLogisticsNoTv'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemOverdueLlay1, "field 'myOrderListItemOverdueLlay1'");
        target.myOrderListItemOverdueLlay1 = (LinearLayout) finder.castView(view, R.id.myOrderListItemOverdueLlay1, "field 'myOrderListItemOverdueLlay1'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemOverdueLlay2, "field 'myOrderListItemOverdueLlay2'");
        target.myOrderListItemOverdueLlay2 = (LinearLayout) finder.castView(view, R.id.myOrderListItemOverdueLlay2, "field 'myOrderListItemOverdueLlay2'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemOverdueClickLlay, "field 'myOrderListItemOverdueClickLlay'");
        target.myOrderListItemOverdueClickLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemOverdueClickLlay, "field 'myOrderListItemOverdueClickLlay'");
        view = (View) finder.findRequiredView(source, R.id.myOrderListItemXuzuLlay, "field 'myOrderListItemXuzuLlay'");
        target.myOrderListItemXuzuLlay = (LinearLayout) finder.castView(view, R.id.myOrderListItemXuzuLlay, "field 'myOrderListItemXuzuLlay'");
        view = (View) finder.findRequiredView(source, R.id.new_xu_zhu_ll, "field 'new_xu_zhu_ll'");
        target.new_xu_zhu_ll = (LinearLayout) finder.castView(view, R.id.new_xu_zhu_ll, "field 'new_xu_zhu_ll'");
        // This step is not a view lookup: the string is read on every bind from the resources of
        // the context that finder derives from source, so it goes through neither findRequiredView
        // nor castView.
        target._day_begin_end = finder.getContext(source).getResources().getString(R.string._day_begin_end);
    }

    /**
     * Clears the 18 view fields that bind assigned, in the same order. _day_begin_end is not
     * cleared and keeps its last string.
     */
    @Override
    public void unbind(T target) {
        target.myOrderListItemRevisabilityTv1 = null;
        target.myOrderListItemHosNameTv = null;
        target.myOrderListItemBeginEndDateTv = null;
        target.myOrderListItemPriceTv = null;
        target.myOrderListItemRevisabilityTv2 = null;
        target.myOrderListItemAmountTv = null;
        target.myOrderListItemCancelLlay = null;
        target.myOrderListItemPayLlay = null;
        target.myOrderListItemStateTv = null;
        target.myOrderListItemStateIv = null;
        target.placeName = null;
        target.myOrderListItemLogisticsNoLlay = null;
        target.myOrderListItemLogisticsNoTv = null;
        target.myOrderListItemOverdueLlay1 = null;
        target.myOrderListItemOverdueLlay2 = null;
        target.myOrderListItemOverdueClickLlay = null;
        target.myOrderListItemXuzuLlay = null;
        target.new_xu_zhu_ll = null;
    }
}
