/*
 * Fills the six view fields of DoctorGuideActivity from its inflated layout and clears them again,
 * acting as the Butter Knife binder for that activity. bind needs the layout already set so every
 * id resolves, and unbind nulls exactly the fields bind assigned.
 */
package com.velmenix.health.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class DoctorGuideActivity$$ViewBinder<T extends com.velmenix.health.activity.DoctorGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = (BaseTitle) finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = (View) finder.findRequiredView(source, R.id.mIv_titleBg, "field 'mIv_titleBg'");
    target.mIv_titleBg = (ImageView) finder.castView(view, R.id.mIv_titleBg, "field 'mIv_titleBg'");
    view = (View) finder.findRequiredView(source, R.id.mLl_title, "field 'mLl_title'");
    target.mLl_title = (LinearLayout) finder.castView(view, R.id.mLl_title, "field 'mLl_title'");
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = (View) finder.findRequiredView(source, R.id.mHsv, "field 'mHsv'");
    target.mHsv = (HorizontalScrollView) finder.castView(view, R.id.mHsv, "field 'mHsv'");
    view = (View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.baseTitle = null;
    target.mIv_titleBg = null;
    target.mLl_title = null;
    target.rlTitle = null;
    target.mHsv = null;
    target.mViewPager = null;
  }
}
