/*
 * ButterKnife binder: bind finds R.id.recycler in the source and assigns it to the fragment's
 * mRecycler, and unbind nulls the field so the fragment stops holding the view.
 */
package com.velmenix.device.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class CalenderFragment$$ViewBinder<T extends com.velmenix.device.fragment.CalenderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
  }

  @Override public void unbind(T target) {
    target.mRecycler = null;
  }
}
