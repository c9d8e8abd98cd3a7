/*
 * Binds the four view fields of LearnBultrasoundActivity to the views with matching ids in the
 * given source, and clears them again on unbind.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.zxlv.XListView;

public class LearnBultrasoundActivity$$ViewBinder<T extends LearnBultrasoundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field description
   * when the id is absent, and is then cast to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mlistview'");
    target.mlistview = finder.castView(view, R.id.lv, "field 'mlistview'");
  }

  /**
   * Dropping the references lets the views be released even if the activity object is still held.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.leftImage = null;
    target.selectTime = null;
    target.mlistview = null;
  }
}
