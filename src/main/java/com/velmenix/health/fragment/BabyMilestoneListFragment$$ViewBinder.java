/*
 * Binds and releases the pull-to-refresh list of a BabyMilestoneListFragment. bind looks up the
 * required view by id and casts it into the target's field, and unbind sets that field back to
 * null.
 */
package com.velmenix.health.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.R;

public class BabyMilestoneListFragment$$ViewBinder<T extends BabyMilestoneListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_list, "field 'pullRefreshList'");
    target.pullRefreshList = finder.castView(view, R.id.pull_refresh_list, "field 'pullRefreshList'");
  }

  @Override public void unbind(T target) {
    target.pullRefreshList = null;
  }
}
