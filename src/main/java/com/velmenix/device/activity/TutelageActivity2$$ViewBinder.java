/*
 * Wires the views of TutelageActivity2's layout into its fields and the record button's click into
 * recordOrStop. bind looks up each id in order and fails on the first required one that is
 * missing. unbind nulls each of the same eight fields, so the activity no longer holds its view
 * references.
 */
package com.velmenix.device.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.device.util.CirclePro;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.R;

public class TutelageActivity2$$ViewBinder<T extends com.velmenix.device.activity.TutelageActivity2> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolBar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recordOrStop, "field 'btnRecord' and method 'recordOrStop'");
    target.btnRecord = finder.castView(view, R.id.recordOrStop, "field 'btnRecord'");
    // The listener is debounced, so a rapid second tap is dropped instead of calling recordOrStop
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recordOrStop();
        }
      });
    view = finder.findRequiredView(source, R.id.txl_value, "field 'tvTxlValue'");
    target.tvTxlValue = finder.castView(view, R.id.txl_value, "field 'tvTxlValue'");
    view = finder.findRequiredView(source, R.id.gs_value, "field 'tvGsValue'");
    target.tvGsValue = finder.castView(view, R.id.gs_value, "field 'tvGsValue'");
    view = finder.findRequiredView(source, R.id.power_pro, "field 'mPro'");
    target.mPro = finder.castView(view, R.id.power_pro, "field 'mPro'");
    view = finder.findRequiredView(source, R.id.fhr_view, "field 'fhrView'");
    target.fhrView = finder.castView(view, R.id.fhr_view, "field 'fhrView'");
    view = finder.findRequiredView(source, R.id.record_time, "field 'tvRecordTime'");
    target.tvRecordTime = finder.castView(view, R.id.record_time, "field 'tvRecordTime'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.total_time, "field 'tvTotalTime'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; it must clear every field that
   * bind sets.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.btnRecord = null;
    target.tvTxlValue = null;
    target.tvGsValue = null;
    target.mPro = null;
    target.fhrView = null;
    target.tvRecordTime = null;
    target.tvTotalTime = null;
  }
}
