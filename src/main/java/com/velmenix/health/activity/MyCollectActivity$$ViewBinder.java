/*
 * Binds the views of a MyCollectActivity layout to its fields, wires their check listeners, and
 * clears those fields again on unbind. bind looks up each required view by id in source, casts it
 * to the field's declared type and stores it on target. Six checkable buttons all forward their
 * check changes to the single target.onChecked method, which receives the button that changed.
 * unbind nulls the same nine fields, so target must not use them after unbind runs.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyCollectActivity$$ViewBinder<T extends com.velmenix.health.activity.MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source, so
    // every id bound here must exist in the layout; the string is used only for that error text.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.tvMycollectQa, "field 'tvMycollectQa' and method 'onChecked'");
    // The CompoundButton cast below requires this view to be checkable; a plain view with this id
    // would throw ClassCastException when bind runs.
    target.tvMycollectQa = finder.castView(view, R.id.tvMycollectQa, "field 'tvMycollectQa'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // All six listeners call the same method, so onChecked must tell the buttons apart by
          // p0, for example by its id; p1 is the new state, and the listener fires on unchecking
          // as well as on checking.
          target.onChecked(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMycollectKnow, "field 'tvMycollectKnow' and method 'onChecked'");
    target.tvMycollectKnow = finder.castView(view, R.id.tvMycollectKnow, "field 'tvMycollectKnow'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMycollectWiki, "field 'tvMycollectWiki' and method 'onChecked'");
    target.tvMycollectWiki = finder.castView(view, R.id.tvMycollectWiki, "field 'tvMycollectWiki'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMycollectPatient, "field 'tvMycollectPatient' and method 'onChecked'");
    target.tvMycollectPatient = finder.castView(view, R.id.tvMycollectPatient, "field 'tvMycollectPatient'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMycollectVideo, "field 'tvMycollectVideo' and method 'onChecked'");
    target.tvMycollectVideo = finder.castView(view, R.id.tvMycollectVideo, "field 'tvMycollectVideo'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p0,p1);
        }
      });
    view = finder.findRequiredView(source, R.id.tvMycollectAdvisory, "field 'tvMycollectAdvisory' and method 'onChecked'");
    target.tvMycollectAdvisory = finder.castView(view, R.id.tvMycollectAdvisory, "field 'tvMycollectAdvisory'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onChecked(p0,p1);
        }
      });
    // The group and the pager are only stored on target; no listener is attached to either of them
    // here.
    view = finder.findRequiredView(source, R.id.rg_my_collect, "field 'rgMyCollect'");
    target.rgMyCollect = finder.castView(view, R.id.rg_my_collect, "field 'rgMyCollect'");
    view = finder.findRequiredView(source, R.id.vp_my_collect, "field 'vpMyCollect'");
    target.vpMyCollect = finder.castView(view, R.id.vp_my_collect, "field 'vpMyCollect'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views and still reference
    // target.
    target.baseTitle = null;
    target.tvMycollectQa = null;
    target.tvMycollectKnow = null;
    target.tvMycollectWiki = null;
    target.tvMycollectPatient = null;
    target.tvMycollectVideo = null;
    target.tvMycollectAdvisory = null;
    target.rgMyCollect = null;
    target.vpMyCollect = null;
  }
}
