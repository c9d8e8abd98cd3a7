/*
 * Binds ChooseHosForOrder2Activity's views. bind looks up the title and list by id, casts them
 * into the target's fields, and attaches a click listener on leftImage that forwards to
 * target.onClick; unbind clears the two fields. findRequiredView fails with the quoted field or
 * method name when an id is missing.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ChooseHosForOrder2Activity$$ViewBinder<T extends ChooseHosForOrder2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.chooseHosForOrder2Listv, "field 'listv'");
    target.listv = finder.castView(view, R.id.chooseHosForOrder2Listv, "field 'listv'");
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that come before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.listv = null;
  }
}
