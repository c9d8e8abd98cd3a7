/*
 * Fills DateHolder.tvCalender from the calender_item view on bind and clears it on unbind;
 * ButterKnife throws, naming the field, if the view is missing or is not a TextView.
 */
package com.velmenix.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class CalenderAdapter$DateHolder$$ViewBinder<T extends CalenderAdapter.DateHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calender_item, "field 'tvCalender'");
    target.tvCalender = finder.castView(view, R.id.calender_item, "field 'tvCalender'");
  }

  @Override
  public void unbind(T target) {
    target.tvCalender = null;
  }
}
