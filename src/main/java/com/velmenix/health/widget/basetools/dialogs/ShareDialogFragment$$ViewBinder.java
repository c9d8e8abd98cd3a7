/*
 * Wires the share dialog's views to the fragment. bind stores the icon grid and the text button in
 * the fragment's fields. The text button calls the fragment's onClick through a debouncing
 * listener. unbind clears both fields.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class ShareDialogFragment$$ViewBinder<T extends ShareDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogIconsGv, "field 'dialogIconsGv'");
    target.dialogIconsGv = finder.castView(view, R.id.dialogIconsGv, "field 'dialogIconsGv'");
    // Only the text view gets a click listener here; the grid gets none in this binder.
    view = finder.findRequiredView(source, R.id.commonDialogTv1, "field 'commonDialogTv1' and method 'onClick'");
    target.commonDialogTv1 = finder.castView(view, R.id.commonDialogTv1, "field 'commonDialogTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.dialogIconsGv = null;
    target.commonDialogTv1 = null;
  }
}
