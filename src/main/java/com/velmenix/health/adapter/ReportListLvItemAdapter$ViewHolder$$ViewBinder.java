/*
 * Looks up the seven views of a report list row by resource id and stores each in the matching
 * ViewHolder field, then clears those same fields on unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ReportListLvItemAdapter$ViewHolder$$ViewBinder<T extends ReportListLvItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description so a missing view is reported by the field it was meant
   * for; castView then converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reportListLvItemRedPoint1, "field 'reportListLvItemRedPoint1'");
    target.reportListLvItemRedPoint1 = finder.castView(view, R.id.reportListLvItemRedPoint1, "field 'reportListLvItemRedPoint1'");
    view = finder.findRequiredView(source, R.id.reportListLvItemTitleTv1, "field 'reportListLvItemTitleTv1'");
    target.reportListLvItemTitleTv1 = finder.castView(view, R.id.reportListLvItemTitleTv1, "field 'reportListLvItemTitleTv1'");
    view = finder.findRequiredView(source, R.id.reportListLvItemHintTv3, "field 'reportListLvItemHintTv3'");
    target.reportListLvItemHintTv3 = finder.castView(view, R.id.reportListLvItemHintTv3, "field 'reportListLvItemHintTv3'");
    view = finder.findRequiredView(source, R.id.reportListLvItemDateTv3, "field 'reportListLvItemDateTv3'");
    target.reportListLvItemDateTv3 = finder.castView(view, R.id.reportListLvItemDateTv3, "field 'reportListLvItemDateTv3'");
    view = finder.findRequiredView(source, R.id.reportListLvItemHintV1, "field 'reportListLvItemHintV1'");
    // No cast is needed here because this field is declared as a plain View.
    target.reportListLvItemHintV1 = view;
    view = finder.findRequiredView(source, R.id.reportListLvItemHintTv2, "field 'reportListLvItemHintTv2'");
    target.reportListLvItemHintTv2 = finder.castView(view, R.id.reportListLvItemHintTv2, "field 'reportListLvItemHintTv2'");
    view = finder.findRequiredView(source, R.id.reportListLvItemHintLL1, "field 'reportListLvItemHintLL1'");
    target.reportListLvItemHintLL1 = finder.castView(view, R.id.reportListLvItemHintLL1, "field 'reportListLvItemHintLL1'");
  }

  /**
   * Sets all seven fields back to null so the holder no longer references the row's views once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.reportListLvItemRedPoint1 = null;
    target.reportListLvItemTitleTv1 = null;
    target.reportListLvItemHintTv3 = null;
    target.reportListLvItemDateTv3 = null;
    target.reportListLvItemHintV1 = null;
    target.reportListLvItemHintTv2 = null;
    target.reportListLvItemHintLL1 = null;
  }
}
