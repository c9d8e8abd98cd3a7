/*
 * Binds FhrDetailActivity's back button and chart view from the inflated layout through
 * ButterKnife, attaches the back button's click handler, and clears both fields on unbind.
 */
package com.velmenix.device.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.R;

public class FhrDetailActivity$$ViewBinder<T extends com.velmenix.device.activity.FhrDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing. The same
    // view is stored in btnBack and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores rapid repeat clicks, so onClick is not triggered twice by
    // one burst of taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fhr_detail_view, "field 'fhrView'");
    target.fhrView = finder.castView(view, R.id.fhr_detail_view, "field 'fhrView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the activity's references to the views after unbinding.
    target.btnBack = null;
    target.fhrView = null;
  }
}
