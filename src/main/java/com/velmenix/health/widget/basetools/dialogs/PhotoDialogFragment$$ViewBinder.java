/*
 * Stores the photo dialog's camera, album and cancel views in the fragment's fields and routes
 * each view's clicks to the fragment's single onClick.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * Binder for the photo dialog; camera, album and cancel get debounced click listeners that call onClick.
 */
public class PhotoDialogFragment$$ViewBinder<T extends PhotoDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view must exist in the inflated layout; a missing id fails with the quoted description,
   * which mentions both the field and the onClick method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogPhotoOpenCamera1, "field 'dialogPhotoOpenCamera1' and method 'onClick'");
    target.dialogPhotoOpenCamera1 = finder.castView(view, R.id.dialogPhotoOpenCamera1, "field 'dialogPhotoOpenCamera1'");
    // The listener receives the clicked view, so onClick tells the three actions apart by its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialogPhotoAlbum2, "field 'dialogPhotoAlbum2' and method 'onClick'");
    target.dialogPhotoAlbum2 = finder.castView(view, R.id.dialogPhotoAlbum2, "field 'dialogPhotoAlbum2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialogPhotoCancel3, "field 'dialogPhotoCancel3' and method 'onClick'");
    target.dialogPhotoCancel3 = finder.castView(view, R.id.dialogPhotoCancel3, "field 'dialogPhotoCancel3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views until those views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.dialogPhotoOpenCamera1 = null;
    target.dialogPhotoAlbum2 = null;
    target.dialogPhotoCancel3 = null;
  }
}
