/*
 * Connects the statistics details screen's layout to fields of the activity. bind looks up seven
 * views by resource id in the given source and casts each one into its matching field. unbind
 * clears the same seven fields. bind must run after the layout exists, because every lookup is a
 * required one. unbind lets the activity drop its view references once they are no longer needed.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class StatisticsDetailsActivity$$ViewBinder<T extends StatisticsDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value only lives until the following cast
        // stores it in a field.
        View view;
        // findRequiredView fails when the id is missing, and the quoted text names the field so
        // that failure points to it.
        view = (View) finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        target.baseTitle = (BaseTitle) finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
        view = (View) finder.findRequiredView(source, R.id.statisticsTipTv, "field 'statisticsTipTv'");
        target.statisticsTipTv = (TextView) finder.castView(view, R.id.statisticsTipTv, "field 'statisticsTipTv'");
        view = (View) finder.findRequiredView(source, R.id.statisticsListv, "field 'statisticsListv'");
        target.statisticsListv = (ListView) finder.castView(view, R.id.statisticsListv, "field 'statisticsListv'");
        view = (View) finder.findRequiredView(source, R.id.pre_pregnancy_weight, "field 'mPrePregnanyWeight'");
        target.mPrePregnanyWeight = (TextView) finder.castView(view, R.id.pre_pregnancy_weight, "field 'mPrePregnanyWeight'");
        view = (View) finder.findRequiredView(source, R.id.pre_pregnancy_height, "field 'mPrePregnanyHeight'");
        target.mPrePregnanyHeight = (TextView) finder.castView(view, R.id.pre_pregnancy_height, "field 'mPrePregnanyHeight'");
        view = (View) finder.findRequiredView(source, R.id.alter_weight_height, "field 'mAlterWeightHeight'");
        target.mAlterWeightHeight = (TextView) finder.castView(view, R.id.alter_weight_height, "field 'mAlterWeightHeight'");
        // This field is a LinearLayout, unlike the text fields before it, so castView must find
        // that exact type at this id.
        view = (View) finder.findRequiredView(source, R.id.alter_weight_height_ll, "field 'alterWeightHeightLL'");
        target.alterWeightHeightLL = (LinearLayout) finder.castView(view, R.id.alter_weight_height_ll, "field 'alterWeightHeightLL'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here in the same order, so a field added to bind needs
        // a matching line here.
        target.baseTitle = null;
        target.statisticsTipTv = null;
        target.statisticsListv = null;
        target.mPrePregnanyWeight = null;
        target.mPrePregnanyHeight = null;
        target.mAlterWeightHeight = null;
        target.alterWeightHeightLL = null;
    }
}
