/*
 * Connects LoadingDialogFragment's loadingDialogTv field to the required view with that ID and
 * clears the field on unbind. Binding fails if the layout lacks the view.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class LoadingDialogFragment$$ViewBinder<T extends com.velmenix.health.widget.basetools.dialogs.LoadingDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadingDialogTv, "field 'loadingDialogTv'");
    target.loadingDialogTv = finder.castView(view, R.id.loadingDialogTv, "field 'loadingDialogTv'");
  }

  @Override
  public void unbind(T target) {
    target.loadingDialogTv = null;
  }
}
