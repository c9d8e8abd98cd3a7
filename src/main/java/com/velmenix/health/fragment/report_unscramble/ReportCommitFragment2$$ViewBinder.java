/*
 * Connects a ReportCommitFragment2 to its layout. bind finds each required view by id and casts it
 * into the target's fields. It then routes grid item clicks and two button clicks to the target's
 * methods. unbind only nulls the three view fields and leaves the listeners attached.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ReportCommitFragment2$$ViewBinder<T extends ReportCommitFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.reportCommitEt1, "field 'reportCommitEt1'");
    target.reportCommitEt1 = finder.castView(view, R.id.reportCommitEt1, "field 'reportCommitEt1'");
    view = finder.findRequiredView(source, R.id.reportCommitGv2, "field 'reportCommitGv2' and method 'onItemClick'");
    target.reportCommitGv2 = finder.castView(view, R.id.reportCommitGv2, "field 'reportCommitGv2'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    // The debouncing listener drops a click that comes too soon after one it already handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'");
    // This button shares target.onClick with leftImage, so onClick must tell them apart by the
    // view it receives.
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
   * After this, the fragment's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.reportCommitEt1 = null;
    target.reportCommitGv2 = null;
  }
}
