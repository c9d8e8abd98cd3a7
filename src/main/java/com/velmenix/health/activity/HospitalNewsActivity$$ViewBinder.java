/*
 * Connects the six annotated view fields of a HospitalNewsActivity to views found in a source
 * through ButterKnife's Finder, and clears them again on unbind.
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

public class HospitalNewsActivity$$ViewBinder<T extends HospitalNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up and throws, naming the quoted
   * field, when it is missing, and castView converts the found view to the field's declared type;
   * the one local view variable is reused across all six pairs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.mIv_titleBg, "field 'mIvTitleBg'");
    target.mIvTitleBg = finder.castView(view, R.id.mIv_titleBg, "field 'mIvTitleBg'");
    view = finder.findRequiredView(source, R.id.mLl_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.mLl_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.mHsv, "field 'mHsv'");
    target.mHsv = finder.castView(view, R.id.mHsv, "field 'mHsv'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
  }

  /**
   * Nulls every field that bind set, so the target keeps no view references afterwards and must be
   * bound again before its views are used.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.mIvTitleBg = null;
    target.mLlTitle = null;
    target.rlTitle = null;
    target.mHsv = null;
    target.mViewPager = null;
  }
}
