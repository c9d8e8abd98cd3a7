/*
 * Generated ButterKnife binder for RichMediaActivity: bind finds three required views by resource
 * id, casts each to its field's type and assigns it to the target, and unbind resets the same
 * three fields to null.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class RichMediaActivity$$ViewBinder<T extends com.velmenix.health.activity.RichMediaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    
    view = finder.findRequiredView(source, R.id.categoryContlistDetailsWeb, "field 'categoryContlistDetailsWeb'");
    target.categoryContlistDetailsWeb = finder.castView(view, R.id.categoryContlistDetailsWeb, "field 'categoryContlistDetailsWeb'");
    
    // The field is setScrollview although the id is set_scrollview; the description string names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.set_scrollview, "field 'setScrollview'");
    target.setScrollview = finder.castView(view, R.id.set_scrollview, "field 'setScrollview'");
  }

  @Override
  public void unbind(T target) {
    target.baseTitle = null;
    target.categoryContlistDetailsWeb = null;
    target.setScrollview = null;
  }
}
