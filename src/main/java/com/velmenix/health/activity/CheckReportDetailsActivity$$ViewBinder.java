/*
 * Connects the views of the CheckReportDetailsActivity layout to the activity's fields and sends
 * their events back to it, in the form ButterKnife expects of a ViewBinder. bind looks up each id
 * in source through the Finder, casts the view to the field's declared type and stores it on
 * target, then attaches listeners that call the activity's onItemClick and onClick. unbind clears
 * the same fields so the activity no longer holds the views; it has to cover every field that bind
 * assigns.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class CheckReportDetailsActivity$$ViewBinder<T extends CheckReportDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails, citing its description text, when the id is missing from
   * source. A layout lacking any of these ids therefore stops binding at that lookup and leaves
   * the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each castView has to run before the next
    // findRequiredView reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    // The description names both the field and the method because this same view also receives the
    // item-click listener below.
    view = finder.findRequiredView(source, R.id.checkRepotDetailsListView, "field 'checkRepotDetailsListView' and method 'onItemClick'");
    target.checkRepotDetailsListView = finder.castView(view, R.id.checkRepotDetailsListView, "field 'checkRepotDetailsListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded. The parent, the row view and the row id are dropped to
          // match the target's single-int onItemClick.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvName, "field 'checkReportDetailsTvName'");
    target.checkReportDetailsTvName = finder.castView(view, R.id.checkReportDetailsTvName, "field 'checkReportDetailsTvName'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvSex, "field 'checkReportDetailsTvSex'");
    target.checkReportDetailsTvSex = finder.castView(view, R.id.checkReportDetailsTvSex, "field 'checkReportDetailsTvSex'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvAge, "field 'checkReportDetailsTvAge'");
    target.checkReportDetailsTvAge = finder.castView(view, R.id.checkReportDetailsTvAge, "field 'checkReportDetailsTvAge'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvDiagnoses, "field 'checkReportDetailsTvDiagnoses'");
    target.checkReportDetailsTvDiagnoses = finder.castView(view, R.id.checkReportDetailsTvDiagnoses, "field 'checkReportDetailsTvDiagnoses'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvDepartment, "field 'checkReportDetailsTvDepartment'");
    target.checkReportDetailsTvDepartment = finder.castView(view, R.id.checkReportDetailsTvDepartment, "field 'checkReportDetailsTvDepartment'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvPatientId, "field 'checkReportDetailsTvPatientId'");
    target.checkReportDetailsTvPatientId = finder.castView(view, R.id.checkReportDetailsTvPatientId, "field 'checkReportDetailsTvPatientId'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvCardNo, "field 'checkReportDetailsTvCardNo'");
    target.checkReportDetailsTvCardNo = finder.castView(view, R.id.checkReportDetailsTvCardNo, "field 'checkReportDetailsTvCardNo'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvSpecimen, "field 'checkReportDetailsTvSpecimen'");
    target.checkReportDetailsTvSpecimen = finder.castView(view, R.id.checkReportDetailsTvSpecimen, "field 'checkReportDetailsTvSpecimen'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTvDoctor, "field 'checkReportDetailsTvDoctor'");
    target.checkReportDetailsTvDoctor = finder.castView(view, R.id.checkReportDetailsTvDoctor, "field 'checkReportDetailsTvDoctor'");
    view = finder.findRequiredView(source, R.id.checkReportDetailsTlayUserDetails, "field 'checkReportDetailsTlayUserDetails'");
    target.checkReportDetailsTlayUserDetails = finder.castView(view, R.id.checkReportDetailsTlayUserDetails, "field 'checkReportDetailsTlayUserDetails'");
    // isShowUser is both stored and made clickable. Its clicks go to the same onClick that handles
    // rightBtn, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.isShowUser, "field 'isShowUser' and method 'onClick'");
    target.isShowUser = finder.castView(view, R.id.isShowUser, "field 'isShowUser'");
    // DebouncingOnClickListener passes a click to doClick only while debounced clicks are enabled,
    // so quick repeat taps collapse into one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // rightBtn has no field on the activity, so it is looked up only to attach the listener and is
    // not cleared in unbind.
    view = finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned. The listeners set in bind are not removed here
   * and stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.checkRepotDetailsListView = null;
    target.checkReportDetailsTvName = null;
    target.checkReportDetailsTvSex = null;
    target.checkReportDetailsTvAge = null;
    target.checkReportDetailsTvDiagnoses = null;
    target.checkReportDetailsTvDepartment = null;
    target.checkReportDetailsTvPatientId = null;
    target.checkReportDetailsTvCardNo = null;
    target.checkReportDetailsTvSpecimen = null;
    target.checkReportDetailsTvDoctor = null;
    target.checkReportDetailsTlayUserDetails = null;
    target.isShowUser = null;
  }
}
