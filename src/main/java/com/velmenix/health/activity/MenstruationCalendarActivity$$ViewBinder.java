/*
 * Looks up the activity's layout views by id, stores six of them in its fields and sends clicks
 * from five views to the activity's single onClick method. It also copies one color and one string
 * resource into fields. bind must run once the layout exists in source, because each required
 * lookup throws if its id is missing. unbind later clears the view fields only.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class MenstruationCalendarActivity$$ViewBinder<T extends com.velmenix.health.activity.MenstruationCalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and the text passed with each id names the field or
    // method that needs it, so a missing-view error points to the right member.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.menstruationCalendarHintFlay, "field 'menstruationCalendarHintFlay'");
    target.menstruationCalendarHintFlay = finder.castView(view, R.id.menstruationCalendarHintFlay, "field 'menstruationCalendarHintFlay'");
    view = finder.findRequiredView(source, R.id.menstruationCalendarHintMonthTv, "field 'menstruationCalendarHintMonthTv'");
    target.menstruationCalendarHintMonthTv = finder.castView(view, R.id.menstruationCalendarHintMonthTv, "field 'menstruationCalendarHintMonthTv'");
    view = finder.findRequiredView(source, R.id.menstruationCalendarDv, "field 'menstruationCalendarDv'");
    target.menstruationCalendarDv = finder.castView(view, R.id.menstruationCalendarDv, "field 'menstruationCalendarDv'");
    // This view both fills a field and gets a click listener, which is why its lookup text names
    // both.
    view = finder.findRequiredView(source, R.id.menstruationCalendarItv, "field 'menstruationCalendarItv' and method 'onClick'");
    target.menstruationCalendarItv = finder.castView(view, R.id.menstruationCalendarItv, "field 'menstruationCalendarItv'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menstruationCalendarChangeGroup, "field 'menstruationCalendarChangeGroup'");
    target.menstruationCalendarChangeGroup = finder.castView(view, R.id.menstruationCalendarChangeGroup, "field 'menstruationCalendarChangeGroup'");
    // Views with no field are looked up only to attach a listener; onClick receives the tapped
    // view, which is all that tells these five sources apart.
    view = finder.findRequiredView(source, R.id.menstruationCalendarHintCloseIv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menstruationCalendarBottomLlay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menstruationCalendarChangeLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.menstruationCalendarChangeRight, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Resources come from the source's context and are read once, at bind time; the color is
    // stored as a resolved int.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.theme_red = res.getColor(R.color.theme_red);
    target.menstruationCalendarItv_ = res.getString(R.string.menstruationCalendarItv_);
  }

  /**
   * Only the six view fields are nulled; listeners stay on the views, and theme_red and the string
   * keep their values.
   */
  @Override
  public void unbind(T target) {
    target.baseTitle = null;
    target.menstruationCalendarHintFlay = null;
    target.menstruationCalendarHintMonthTv = null;
    target.menstruationCalendarDv = null;
    target.menstruationCalendarItv = null;
    target.menstruationCalendarChangeGroup = null;
  }
}
