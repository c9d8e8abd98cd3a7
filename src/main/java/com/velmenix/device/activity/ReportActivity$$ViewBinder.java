/*
 * Copies the views of an inflated ReportActivity layout into the activity's fields, then clears
 * them again. bind looks up each required view by its resource id in the source through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. unbind sets every
 * one of those same fields back to null. bind can only run once a layout holding all these ids
 * exists, and unbind pairs with it so the activity stops holding the views.
 */
package com.velmenix.device.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.R;

/**
 * The bound on T lets bind write the activity's fields directly, which compiles because the binder
 * sits in the same package as ReportActivity.
 */
public class ReportActivity$$ViewBinder<T extends com.velmenix.device.activity.ReportActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, and the line after each lookup consumes
        // its value before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted field description instead of returning null when
        // an id is absent. A layout missing any of these ids stops binding there, with earlier
        // fields set and later ones still unset.
        view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
        // castView checks the found view against the type of the assignment target, so a different
        // widget type at this id also fails here, naming the field.
        target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.txl_value, "field 'tvTxlValue'");
        target.tvTxlValue = finder.castView(view, R.id.txl_value, "field 'tvTxlValue'");
        view = finder.findRequiredView(source, R.id.gs_value, "field 'tvGsValue'");
        target.tvGsValue = finder.castView(view, R.id.gs_value, "field 'tvGsValue'");
        view = finder.findRequiredView(source, R.id.fhr_view, "field 'fhrView'");
        target.fhrView = finder.castView(view, R.id.fhr_view, "field 'fhrView'");
        view = finder.findRequiredView(source, R.id.record_time, "field 'tvRecordTime'");
        target.tvRecordTime = finder.castView(view, R.id.record_time, "field 'tvRecordTime'");
        view = finder.findRequiredView(source, R.id.total_time, "field 'tvTotalTime'");
        target.tvTotalTime = finder.castView(view, R.id.total_time, "field 'tvTotalTime'");
        view = finder.findRequiredView(source, R.id.audio, "field 'audioPlay'");
        target.audioPlay = finder.castView(view, R.id.audio, "field 'audioPlay'");
        view = finder.findRequiredView(source, R.id.commit, "field 'btnCommit'");
        target.btnCommit = finder.castView(view, R.id.commit, "field 'btnCommit'");
        // Both layout containers are stored without castView, so these two fields take a plain
        // View and any widget type at these ids is accepted.
        view = finder.findRequiredView(source, R.id.unReport_layout, "field 'unReportLayout'");
        target.unReportLayout = view;
        view = finder.findRequiredView(source, R.id.report_layout, "field 'reportLayout'");
        target.reportLayout = view;
        view = finder.findRequiredView(source, R.id.mom_name, "field 'momName'");
        target.momName = finder.castView(view, R.id.mom_name, "field 'momName'");
        view = finder.findRequiredView(source, R.id.mom_age, "field 'momAge'");
        target.momAge = finder.castView(view, R.id.mom_age, "field 'momAge'");
        view = finder.findRequiredView(source, R.id.mom_week, "field 'momWeek'");
        target.momWeek = finder.castView(view, R.id.mom_week, "field 'momWeek'");
        view = finder.findRequiredView(source, R.id.mom_selfinfo, "field 'momSelfinfo'");
        target.momSelfinfo = finder.castView(view, R.id.mom_selfinfo, "field 'momSelfinfo'");
        view = finder.findRequiredView(source, R.id.self_info, "field 'selfInfo'");
        target.selfInfo = finder.castView(view, R.id.self_info, "field 'selfInfo'");
        view = finder.findRequiredView(source, R.id.self_info_time, "field 'selfInfoTime'");
        target.selfInfoTime = finder.castView(view, R.id.self_info_time, "field 'selfInfoTime'");
        view = finder.findRequiredView(source, R.id.doctor_replay, "field 'doctorReplay'");
        target.doctorReplay = finder.castView(view, R.id.doctor_replay, "field 'doctorReplay'");
        view = finder.findRequiredView(source, R.id.doctor_replay_time, "field 'doctorReplayTime'");
        target.doctorReplayTime = finder.castView(view, R.id.doctor_replay_time, "field 'doctorReplayTime'");
        view = finder.findRequiredView(source, R.id.mom_phone, "field 'momPhone'");
        target.momPhone = finder.castView(view, R.id.mom_phone, "field 'momPhone'");
        view = finder.findRequiredView(source, R.id.tv_analysis, "field 'tvAnalysis'");
        target.tvAnalysis = finder.castView(view, R.id.tv_analysis, "field 'tvAnalysis'");
        view = finder.findRequiredView(source, R.id.doctor_conclusion, "field 'doctorConclusion'");
        target.doctorConclusion = finder.castView(view, R.id.doctor_conclusion, "field 'doctorConclusion'");
        // Each field added to bind needs a matching null assignment in unbind, or the target keeps
        // that view after unbinding.
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    }

    /**
     * Nulls all twenty-two fields that bind sets, so the target drops its references to the views.
     * It only writes fields, so it still runs without error if bind stopped partway.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.tvTxlValue = null;
        target.tvGsValue = null;
        target.fhrView = null;
        target.tvRecordTime = null;
        target.tvTotalTime = null;
        target.audioPlay = null;
        target.btnCommit = null;
        target.unReportLayout = null;
        target.reportLayout = null;
        target.momName = null;
        target.momAge = null;
        target.momWeek = null;
        target.momSelfinfo = null;
        target.selfInfo = null;
        target.selfInfoTime = null;
        target.doctorReplay = null;
        target.doctorReplayTime = null;
        target.momPhone = null;
        target.tvAnalysis = null;
        target.doctorConclusion = null;
        target.titleRight = null;
    }
}
