/*
 * Binds the single hospital-name text view of a ChooseHosForOrder2Adapter row holder through
 * ButterKnife, failing with the quoted field name if the row lacks that id, and nulls it on
 * unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ChooseHosForOrder2Adapter$ViewHolder$$ViewBinder<T extends ChooseHosForOrder2Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseHosForOrder2ItemTv1, "field 'chooseHosForOrder2ItemTv1'");
    target.chooseHosForOrder2ItemTv1 = finder.castView(view, R.id.chooseHosForOrder2ItemTv1, "field 'chooseHosForOrder2ItemTv1'");
  }

  @Override public void unbind(T target) {
    target.chooseHosForOrder2ItemTv1 = null;
  }
}
