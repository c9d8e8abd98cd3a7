/*
 * Binds the list fragment's title, pull-to-refresh list and upload panel to their views. Item taps
 * are wired to onItemClick, and clicks on the upload panel, the title's left image and the right
 * button are wired to onClick. unbind clears the three stored fields.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class ReportListFragment3$$ViewBinder<T extends ReportListFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.reportListXL1, "field 'reportListXL1' and method 'onItemClick'");
    target.reportListXL1 = finder.castView(view, R.id.reportListXL1, "field 'reportListXL1'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the raw list position is forwarded; the fragment itself shifts it by one to index
          // its data.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.reportUploadingLL, "field 'reportUploadingLL' and method 'onClick'");
    target.reportUploadingLL = finder.castView(view, R.id.reportUploadingLL, "field 'reportUploadingLL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // leftImage and rightBtn are bound for clicks only and have no field, so unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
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

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.reportListXL1 = null;
    target.reportUploadingLL = null;
  }
}
