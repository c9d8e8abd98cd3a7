/*
 * Wires MenstrualCycleSet2Activity to its layout. bind looks up the title and the two number
 * inputs by id and casts them into the activity's fields, and sends taps on the right button
 * through a debounced listener to the activity's onClick. unbind clears those three fields.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class MenstrualCycleSet2Activity$$ViewBinder<T extends com.velmenix.health.activity.MenstrualCycleSet2Activity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View localView = (View)finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = ((BaseTitle)finder.castView(localView, R.id.baseTitle, "field 'baseTitle'"));
    // findRequiredView fails when the id is not found in the inflated layout, using the given
    // description in its message.
    localView = (View)finder.findRequiredView(source, R.id.menstrualCycleSet2DateTv1, "field 'menstrualCycleSet2DateTv1'");
    target.menstrualCycleSet2DateTv1 = ((EditText)finder.castView(localView, R.id.menstrualCycleSet2DateTv1, "field 'menstrualCycleSet2DateTv1'"));
    localView = (View)finder.findRequiredView(source, R.id.menstrualCycleSet2DateTv2, "field 'menstrualCycleSet2DateTv2'");
    target.menstrualCycleSet2DateTv2 = ((EditText)finder.castView(localView, R.id.menstrualCycleSet2DateTv2, "field 'menstrualCycleSet2DateTv2'"));
    ((View)finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // The button is not kept in a field, so unbind has nothing to clear for it.
      @Override
      public void doClick(View paramView)
      {
        target.onClick(paramView);
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.baseTitle = null;
    target.menstrualCycleSet2DateTv1 = null;
    target.menstrualCycleSet2DateTv2 = null;
  }
}
