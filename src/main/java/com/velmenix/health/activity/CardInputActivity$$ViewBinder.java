/*
 * Connects CardInputActivity to its inflated layout: bind looks up five required views by id,
 * stores each in the matching target field, and puts debounced click listeners on the back, cancel
 * and next-step views that forward to the activity's two onViewClicked overloads. unbind clears
 * the same five fields, so bind must run before any field is read.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class CardInputActivity$$ViewBinder<T extends com.velmenix.health.activity.CardInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when a required view is
    // absent, so a missing id fails at bind time instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_input_hospital, "field 'tvInputHospital'");
    target.tvInputHospital = finder.castView(view, R.id.tv_input_hospital, "field 'tvInputHospital'");
    view = finder.findRequiredView(source, R.id.et_input_card, "field 'etInputCard'");
    target.etInputCard = finder.castView(view, R.id.et_input_card, "field 'etInputCard'");
    // Unlike back and cancel, this listener calls the no-argument overload, which starts the card
    // check.
    view = finder.findRequiredView(source, R.id.iv_next_steep, "field 'ivNextSteep' and method 'onViewClicked'");
    target.ivNextSteep = finder.castView(view, R.id.iv_next_steep, "field 'ivNextSteep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvCancel = null;
    target.tvInputHospital = null;
    target.etInputCard = null;
    target.ivNextSteep = null;
  }
}
