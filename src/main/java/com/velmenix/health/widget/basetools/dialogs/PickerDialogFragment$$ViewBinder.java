/*
 * Binds the picker dialog layout's views into a PickerDialogFragment's fields by resource ID. It
 * also routes clicks from nine of those views to the fragment's single onClick method: the close
 * view, the cancel and OK texts, and the six arrow images. bind runs when the fragment calls
 * ButterKnife.bind(this, v) on its inflated root. unbind runs from ButterKnife.unbind in
 * onDestroyView and clears the same fifteen fields, so the fragment does not keep views after its
 * view hierarchy is gone.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * Typed on T so that subclasses of PickerDialogFragment reuse the same assignments. It writes the
 * target's fields directly, so those fields must stay visible within this package rather than
 * private.
 */
public class PickerDialogFragment$$ViewBinder<T extends PickerDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of the fifteen IDs
   * makes binding fail at that ID. The description string names the field, and for clickable views
   * it also names the onClick method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pickerDialogPv1, "field 'pickerDialogPv1'");
    // castView converts the found view to the field's declared type, here PickerView. A view of
    // another class in the layout therefore fails during binding rather than later on first use.
    target.pickerDialogPv1 = finder.castView(view, R.id.pickerDialogPv1, "field 'pickerDialogPv1'");
    view = finder.findRequiredView(source, R.id.pickerDialogPv2, "field 'pickerDialogPv2'");
    target.pickerDialogPv2 = finder.castView(view, R.id.pickerDialogPv2, "field 'pickerDialogPv2'");
    view = finder.findRequiredView(source, R.id.pickerDialogPv3, "field 'pickerDialogPv3'");
    target.pickerDialogPv3 = finder.castView(view, R.id.pickerDialogPv3, "field 'pickerDialogPv3'");
    view = finder.findRequiredView(source, R.id.dialogLay, "field 'dialogLay'");
    target.dialogLay = finder.castView(view, R.id.dialogLay, "field 'dialogLay'");
    view = finder.findRequiredView(source, R.id.commonDialogCloseIv, "field 'commonDialogCloseIv' and method 'onClick'");
    // Assigned without castView because commonDialogCloseIv is declared as a plain View.
    target.commonDialogCloseIv = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Each of the nine click handlers
    // forwards the clicked view to the same target.onClick, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogTitleTv, "field 'pickerDialogTitleTv'");
    target.pickerDialogTitleTv = finder.castView(view, R.id.pickerDialogTitleTv, "field 'pickerDialogTitleTv'");
    view = finder.findRequiredView(source, R.id.pickerDialogPv1Iv1, "field 'pickerDialogPv1Iv1' and method 'onClick'");
    target.pickerDialogPv1Iv1 = finder.castView(view, R.id.pickerDialogPv1Iv1, "field 'pickerDialogPv1Iv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogPv1Iv2, "field 'pickerDialogPv1Iv2' and method 'onClick'");
    target.pickerDialogPv1Iv2 = finder.castView(view, R.id.pickerDialogPv1Iv2, "field 'pickerDialogPv1Iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogPv2Iv1, "field 'pickerDialogPv2Iv1' and method 'onClick'");
    target.pickerDialogPv2Iv1 = finder.castView(view, R.id.pickerDialogPv2Iv1, "field 'pickerDialogPv2Iv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogPv2Iv2, "field 'pickerDialogPv2Iv2' and method 'onClick'");
    target.pickerDialogPv2Iv2 = finder.castView(view, R.id.pickerDialogPv2Iv2, "field 'pickerDialogPv2Iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogPv3Iv1, "field 'pickerDialogPv3Iv1' and method 'onClick'");
    target.pickerDialogPv3Iv1 = finder.castView(view, R.id.pickerDialogPv3Iv1, "field 'pickerDialogPv3Iv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogPv3Iv2, "field 'pickerDialogPv3Iv2' and method 'onClick'");
    target.pickerDialogPv3Iv2 = finder.castView(view, R.id.pickerDialogPv3Iv2, "field 'pickerDialogPv3Iv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogCancelTv, "field 'pickerDialogCancelTv' and method 'onClick'");
    target.pickerDialogCancelTv = finder.castView(view, R.id.pickerDialogCancelTv, "field 'pickerDialogCancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogOkTv, "field 'pickerDialogOkTv' and method 'onClick'");
    target.pickerDialogOkTv = finder.castView(view, R.id.pickerDialogOkTv, "field 'pickerDialogOkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogTv, "field 'pickerDialogTv'");
    target.pickerDialogTv = finder.castView(view, R.id.pickerDialogTv, "field 'pickerDialogTv'");
  }

  /**
   * Nulls every field that bind set, in the same order. The click listeners stay attached to the
   * views but are no longer reachable from the fragment.
   */
  @Override public void unbind(T target) {
    target.pickerDialogPv1 = null;
    target.pickerDialogPv2 = null;
    target.pickerDialogPv3 = null;
    target.dialogLay = null;
    target.commonDialogCloseIv = null;
    target.pickerDialogTitleTv = null;
    target.pickerDialogPv1Iv1 = null;
    target.pickerDialogPv1Iv2 = null;
    target.pickerDialogPv2Iv1 = null;
    target.pickerDialogPv2Iv2 = null;
    target.pickerDialogPv3Iv1 = null;
    target.pickerDialogPv3Iv2 = null;
    target.pickerDialogCancelTv = null;
    target.pickerDialogOkTv = null;
    target.pickerDialogTv = null;
  }
}
