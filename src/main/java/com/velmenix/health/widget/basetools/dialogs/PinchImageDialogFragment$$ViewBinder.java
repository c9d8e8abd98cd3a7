/*
 * Connects a PinchImageDialogFragment to its layout. bind casts the pager and the point indicator
 * group into fields on the target and sends clicks on the close view to the target's onClick.
 * unbind then clears both fields.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class PinchImageDialogFragment$$ViewBinder<T extends com.velmenix.health.widget.basetools.dialogs.PinchImageDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pinchImageVpager, "field 'pinchImageVpager'");
    target.pinchImageVpager = finder.castView(view, R.id.pinchImageVpager, "field 'pinchImageVpager'");
    view = finder.findRequiredView(source, R.id.vPagerPointRg, "field 'vPagerPointRg'");
    target.vPagerPointRg = finder.castView(view, R.id.vPagerPointRg, "field 'vPagerPointRg'");
    // The close view is looked up only to attach its listener, and no field on the target keeps a
    // reference to it.
    view = finder.findRequiredView(source, R.id.pinchImageClose, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two field references are cleared here, and the close view's listener stays attached
   * to it.
   */
  @Override public void unbind(T target) {
    target.pinchImageVpager = null;
    target.vPagerPointRg = null;
  }
}
