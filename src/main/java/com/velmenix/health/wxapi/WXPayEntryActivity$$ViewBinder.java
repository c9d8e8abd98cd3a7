/*
 * ButterKnife binder for WXPayEntryActivity: bind looks up the required baseTitle view and assigns
 * it to the target's field, and unbind sets that field back to null.
 */
package com.velmenix.health.wxapi;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
  }
}
