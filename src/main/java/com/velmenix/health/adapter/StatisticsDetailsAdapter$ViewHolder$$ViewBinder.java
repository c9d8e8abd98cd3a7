/*
 * Fills a StatisticsDetailsAdapter.ViewHolder's three TextView fields from a row view by id, and
 * clears them again; bind has to run before the holder reads the fields.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class StatisticsDetailsAdapter$ViewHolder$$ViewBinder<T extends StatisticsDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes a layout without one of the three ids fail here, naming the field,
   * rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemStatisticsTv1, "field 'itemStatisticsTv1'");
    target.itemStatisticsTv1 = finder.castView(view, R.id.itemStatisticsTv1, "field 'itemStatisticsTv1'");
    view = finder.findRequiredView(source, R.id.itemStatisticsTv2, "field 'itemStatisticsTv2'");
    target.itemStatisticsTv2 = finder.castView(view, R.id.itemStatisticsTv2, "field 'itemStatisticsTv2'");
    view = finder.findRequiredView(source, R.id.itemStatisticsTv3, "field 'itemStatisticsTv3'");
    target.itemStatisticsTv3 = finder.castView(view, R.id.itemStatisticsTv3, "field 'itemStatisticsTv3'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.itemStatisticsTv1 = null;
    target.itemStatisticsTv2 = null;
    target.itemStatisticsTv3 = null;
  }
}
