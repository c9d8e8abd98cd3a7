/*
 * Attaches the lease-detail screen's views and strings to a TjZulinDetailsActivity through
 * ButterKnife. bind looks up each required view by resource id in the source, casts it to the
 * field's declared type and stores it on the target. It then reads three string resources through
 * the source's context. unbind clears only the view fields and leaves the strings in place. bind
 * has to run after the layout is inflated, because every view lookup is required.
 */
package com.velmenix.health.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

/**
 * The generic bound lets one binder serve TjZulinDetailsActivity or any subclass, writing straight
 * into its package-visible fields.
 */
public class TjZulinDetailsActivity$$ViewBinder<T extends TjZulinDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * One local view is reused for every lookup. Each quoted description is the text ButterKnife
     * reports if that id is not found or the cast to the field type fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsOrderNumTv, "field 'tjZulinDetailsOrderNumTv'");
        target.tjZulinDetailsOrderNumTv = finder.castView(view, R.id.tjZulinDetailsOrderNumTv, "field 'tjZulinDetailsOrderNumTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsOrderStatusTv, "field 'tjZulinDetailsOrderStatusTv'");
        target.tjZulinDetailsOrderStatusTv = finder.castView(view, R.id.tjZulinDetailsOrderStatusTv, "field 'tjZulinDetailsOrderStatusTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsHosNameTv, "field 'tjZulinDetailsHosNameTv'");
        target.tjZulinDetailsHosNameTv = finder.castView(view, R.id.tjZulinDetailsHosNameTv, "field 'tjZulinDetailsHosNameTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsIsPullTv, "field 'tjZulinDetailsIsPullTv'");
        target.tjZulinDetailsIsPullTv = finder.castView(view, R.id.tjZulinDetailsIsPullTv, "field 'tjZulinDetailsIsPullTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsIsPullIv, "field 'tjZulinDetailsIsPullIv'");
        target.tjZulinDetailsIsPullIv = finder.castView(view, R.id.tjZulinDetailsIsPullIv, "field 'tjZulinDetailsIsPullIv'");
        // The price field is looked up under the id tiajianZlDetailsPriceTv, not an id named after
        // the field. This matches the @Bind annotation on the activity.
        view = finder.findRequiredView(source, R.id.tiajianZlDetailsPriceTv, "field 'tjZulinDetailsPriceTv'");
        target.tjZulinDetailsPriceTv = finder.castView(view, R.id.tiajianZlDetailsPriceTv, "field 'tjZulinDetailsPriceTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsDepositTv, "field 'tjZulinDetailsDepositTv'");
        target.tjZulinDetailsDepositTv = finder.castView(view, R.id.tjZulinDetailsDepositTv, "field 'tjZulinDetailsDepositTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsBeginEndDateTv, "field 'tjZulinDetailsBeginEndDateTv'");
        target.tjZulinDetailsBeginEndDateTv = finder.castView(view, R.id.tjZulinDetailsBeginEndDateTv, "field 'tjZulinDetailsBeginEndDateTv'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsCreateDateTv, "field 'tjZulinDetailsCreateDateTv'");
        target.tjZulinDetailsCreateDateTv = finder.castView(view, R.id.tjZulinDetailsCreateDateTv, "field 'tjZulinDetailsCreateDateTv'");
        // The logistics number sits in a TableRow, so the activity can hide the whole row, label
        // included, rather than only its text.
        view = finder.findRequiredView(source, R.id.tjZulinDetailsLogisticsNoRow, "field 'tjZulinDetailsLogisticsNoRow'");
        target.tjZulinDetailsLogisticsNoRow = finder.castView(view, R.id.tjZulinDetailsLogisticsNoRow, "field 'tjZulinDetailsLogisticsNoRow'");
        view = finder.findRequiredView(source, R.id.tjZulinDetailsLogisticsNoTv, "field 'tjZulinDetailsLogisticsNoTv'");
        target.tjZulinDetailsLogisticsNoTv = finder.castView(view, R.id.tjZulinDetailsLogisticsNoTv, "field 'tjZulinDetailsLogisticsNoTv'");
        view = finder.findRequiredView(source, R.id.get_dev_place, "field 'getDevPlace'");
        target.getDevPlace = finder.castView(view, R.id.get_dev_place, "field 'getDevPlace'");
        // Strings are read from the source's context at bind time, so they follow that context's
        // current configuration.
        Resources res = finder.getContext(source).getResources();
        // _endDate is used by the activity as a String.format pattern with two arguments, so it
        // must keep two placeholders.
        target._endDate = res.getString(R.string._endDate);
        target.paddingPay = res.getString(R.string.paddingPay);
        target.refunded = res.getString(R.string.refunded);
    }

    /**
     * Only the views are nulled. paddingPay, refunded and _endDate stay readable after unbind.
     */
    @Override public void unbind(T target) {
        target.baseTitle = null;
        target.tjZulinDetailsOrderNumTv = null;
        target.tjZulinDetailsOrderStatusTv = null;
        target.tjZulinDetailsHosNameTv = null;
        target.tjZulinDetailsIsPullTv = null;
        target.tjZulinDetailsIsPullIv = null;
        target.tjZulinDetailsPriceTv = null;
        target.tjZulinDetailsDepositTv = null;
        target.tjZulinDetailsBeginEndDateTv = null;
        target.tjZulinDetailsCreateDateTv = null;
        target.tjZulinDetailsLogisticsNoRow = null;
        target.tjZulinDetailsLogisticsNoTv = null;
        target.getDevPlace = null;
    }
}
