/*
 * Binds the four view fields of NoticeAntWeekSideListAdapter.ViewHolder to the widgets with
 * matching ids in an item layout, and releases them again. bind looks each id up on the source
 * with findRequiredView, then passes the view to castView and assigns it to the field of the same
 * name; unbind nulls those same four fields.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class NoticeAntWeekSideListAdapter$ViewHolder$$ViewBinder<T extends NoticeAntWeekSideListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a layout lacking this id reports which
    // binding failed rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.lin_text_holder, "field 'linTextHolder'");
    target.linTextHolder = finder.castView(view, R.id.lin_text_holder, "field 'linTextHolder'");
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = finder.castView(view, R.id.iv_checked, "field 'ivChecked'");
    view = finder.findRequiredView(source, R.id.rl_week_context, "field 'rlWeekContext'");
    target.rlWeekContext = finder.castView(view, R.id.rl_week_context, "field 'rlWeekContext'");
  }

  /**
   * Nulls every field that bind set, so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.tvWeek = null;
    target.linTextHolder = null;
    target.ivChecked = null;
    target.rlWeekContext = null;
  }
}
