/*
 * Wires MenstrualCycleSet1Activity to its layout. bind looks up each required view by id and casts
 * it into the activity's fields, sends taps on the date text and the right button to the
 * activity's onClick, and loads the date format string. unbind clears the two view fields so the
 * activity no longer holds those views.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class MenstrualCycleSet1Activity$$ViewBinder<T extends com.velmenix.health.activity.MenstrualCycleSet1Activity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View localView = (View)finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = ((BaseTitle)finder.castView(localView, R.id.baseTitle, "field 'baseTitle'"));
    localView = (View)finder.findRequiredView(source, R.id.menstrualCycleSetDateTv, "field 'menstrualCycleSetDateTv' and method 'onClick'");
    target.menstrualCycleSetDateTv = ((TextView)finder.castView(localView, R.id.menstrualCycleSetDateTv, "field 'menstrualCycleSetDateTv'"));
    // The debounced listener ignores repeat taps until the current one has been handled, then
    // calls the activity's single onClick, which switches on the view id.
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
    ((View)finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
    target.setBabybirthday_ = finder.getContext(source).getResources().getString(R.string.year_month_day_);
  }

  @Override
  public void unbind(T target)
  {
    target.baseTitle = null;
    target.menstrualCycleSetDateTv = null;
  }
}
