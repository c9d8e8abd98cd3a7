/*
 * Binds MyOrderActivity's title bar and order list from the layout to its fields, and clears both
 * fields on unbind.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.myOrderList, "field 'myOrderList'");
    target.myOrderList = finder.castView(view, R.id.myOrderList, "field 'myOrderList'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields drops the activity's references to the bound views.
    target.baseTitle = null;
    target.myOrderList = null;
  }
}
