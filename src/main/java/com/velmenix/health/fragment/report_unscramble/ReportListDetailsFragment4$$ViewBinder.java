/*
 * Connects the details fragment's annotated fields and click handler to its inflated layout. bind
 * looks up each required view by id in source and casts it into the matching field on target. It
 * attaches debounced click listeners that forward to target.onClick for the report image and for
 * the title's left and right images. unbind later clears the eight view fields. bind must run
 * after the layout exists, because every lookup is required and ButterKnife fails the bind when an
 * id is missing.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class ReportListDetailsFragment4$$ViewBinder<T extends ReportListDetailsFragment4> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife reports if this id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.reportListDetailsQuestionTextTv1, "field 'reportListDetailsQuestionTextTv1'");
    target.reportListDetailsQuestionTextTv1 = finder.castView(view, R.id.reportListDetailsQuestionTextTv1, "field 'reportListDetailsQuestionTextTv1'");
    // This view is both stored and made clickable, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.reportListDetailsIv2, "field 'reportListDetailsIv2' and method 'onClick'");
    target.reportListDetailsIv2 = finder.castView(view, R.id.reportListDetailsIv2, "field 'reportListDetailsIv2'");
    // Tapping the report image reaches the same onClick as the title buttons, which then branches
    // on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.reportListDetailsCreateDateTv3, "field 'reportListDetailsCreateDateTv3'");
    target.reportListDetailsCreateDateTv3 = finder.castView(view, R.id.reportListDetailsCreateDateTv3, "field 'reportListDetailsCreateDateTv3'");
    view = finder.findRequiredView(source, R.id.reportListDetailsAnalyzeTextTv4, "field 'reportListDetailsAnalyzeTextTv4'");
    target.reportListDetailsAnalyzeTextTv4 = finder.castView(view, R.id.reportListDetailsAnalyzeTextTv4, "field 'reportListDetailsAnalyzeTextTv4'");
    view = finder.findRequiredView(source, R.id.reportListDetailsAnalyzeDateTv5, "field 'reportListDetailsAnalyzeDateTv5'");
    target.reportListDetailsAnalyzeDateTv5 = finder.castView(view, R.id.reportListDetailsAnalyzeDateTv5, "field 'reportListDetailsAnalyzeDateTv5'");
    view = finder.findRequiredView(source, R.id.reportListDetailsUnderwayLL1, "field 'reportListDetailsUnderwayLL1'");
    target.reportListDetailsUnderwayLL1 = finder.castView(view, R.id.reportListDetailsUnderwayLL1, "field 'reportListDetailsUnderwayLL1'");
    view = finder.findRequiredView(source, R.id.reportListDetailsAlreadyLL2, "field 'reportListDetailsAlreadyLL2'");
    target.reportListDetailsAlreadyLL2 = finder.castView(view, R.id.reportListDetailsAlreadyLL2, "field 'reportListDetailsAlreadyLL2'");
    // leftImage and rightImage get listeners only; no field keeps them, so unbind has nothing to
    // clear for them.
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
    view = finder.findRequiredView(source, R.id.rightImage, "method 'onClick'");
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
   * Only the field references are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.reportListDetailsQuestionTextTv1 = null;
    target.reportListDetailsIv2 = null;
    target.reportListDetailsCreateDateTv3 = null;
    target.reportListDetailsAnalyzeTextTv4 = null;
    target.reportListDetailsAnalyzeDateTv5 = null;
    target.reportListDetailsUnderwayLL1 = null;
    target.reportListDetailsAlreadyLL2 = null;
  }
}
