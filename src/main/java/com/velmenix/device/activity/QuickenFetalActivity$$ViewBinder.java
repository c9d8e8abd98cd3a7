/*
 * Butter Knife view binder for QuickenFetalActivity: bind looks up each required view in the
 * source by id, casts it into the matching package-visible field of the target, and attaches
 * debounced click listeners that all route to the target's single onClick method. unbind clears
 * the same fields afterwards. Every lookup is required, so a layout missing any listed id fails
 * during bind instead of leaving a null field behind.
 */
package com.velmenix.device.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.anthonycr.grant.R;
import com.velmenix.device.wight.AddLayout;
import com.velmenix.health.widget.SimpleRoundProgressBar;

/**
 * The type parameter lets the same binder serve subclasses of the activity, since it only touches
 * fields and the onClick method declared on QuickenFetalActivity.
 */
public class QuickenFetalActivity$$ViewBinder<T extends QuickenFetalActivity> implements ButterKnife.ViewBinder<T>{

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error raised when a lookup or cast fails, naming
    // the field or method that needed this id.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
    target.toolBar = finder.castView(view, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.m_RoundProgress, "field 'mRoundProgress'");
    target.mRoundProgress = finder.castView(view, com.velmenix.health.R.id.m_RoundProgress, "field 'mRoundProgress'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.time_Countdown, "field 'timeCountdown'");
    target.timeCountdown = finder.castView(view, com.velmenix.health.R.id.time_Countdown, "field 'timeCountdown'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.lin_time, "field 'linTime'");
    target.linTime = finder.castView(view, com.velmenix.health.R.id.lin_time, "field 'linTime'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.userable_times, "field 'userableTimes'");
    target.userableTimes = finder.castView(view, com.velmenix.health.R.id.userable_times, "field 'userableTimes'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.click_times, "field 'clickTimes'");
    target.clickTimes = finder.castView(view, com.velmenix.health.R.id.click_times, "field 'clickTimes'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.lin_click_code, "field 'linClickCode' and method 'onClick'");
    target.linClickCode = finder.castView(view, com.velmenix.health.R.id.lin_click_code, "field 'linClickCode'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a rapid double tap on this row reaches onClick once; onClick tells the three clickable
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.velmenix.health.R.id.m_addLayout, "field 'mAddLayout'");
    target.mAddLayout = finder.castView(view, com.velmenix.health.R.id.m_addLayout, "field 'mAddLayout'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.tv_time_today, "field 'tvTimeToday'");
    target.tvTimeToday = finder.castView(view, com.velmenix.health.R.id.tv_time_today, "field 'tvTimeToday'");
    view = finder.findRequiredView(source, com.velmenix.health.R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, com.velmenix.health.R.id.title_right, "field 'titleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.velmenix.health.R.id.text_click_code, "field 'textClickCode'");
    target.textClickCode = finder.castView(view, com.velmenix.health.R.id.text_click_code, "field 'textClickCode'");
    // rel_fetal gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, com.velmenix.health.R.id.rel_fetal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the twelve fields assigned in bind are nulled here; the click listeners attached in bind
   * are not removed from their views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.toolBar = null;
    target.mRoundProgress = null;
    target.timeCountdown = null;
    target.linTime = null;
    target.userableTimes = null;
    target.clickTimes = null;
    target.linClickCode = null;
    target.mAddLayout = null;
    target.tvTimeToday = null;
    target.titleRight = null;
    target.textClickCode = null;
  }
}
