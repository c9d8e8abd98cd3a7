/*
 * Looks up the recycler and no_data views for a NoteListFragment, stores them in mRecycler and
 * noDataView, and sets both fields back to null in unbind.
 */
package com.velmenix.device.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class NoteListFragment$$ViewBinder<T extends com.velmenix.device.fragment.NoteListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used in the error ButterKnife raises when no view with this
    // id exists in the source.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noDataView'");
    target.noDataView = view;
  }

  @Override
  public void unbind(T target) {
    // Once unbound, both fields are null, so fragment code that touches them must only run while
    // bound.
    target.mRecycler = null;
    target.noDataView = null;
  }
}
