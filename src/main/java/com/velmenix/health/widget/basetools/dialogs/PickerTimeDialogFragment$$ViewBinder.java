/*
 * Connects a PickerTimeDialogFragment to the views in its layout. bind finds each view by resource
 * id and casts it into a field on the target. Clicks on the cancel, OK and close views and on the
 * four picker arrow views all go to the target's single onClick(View), so that method has to tell
 * them apart by view id. unbind clears the seven field references afterwards. bind must run before
 * the fragment reads these fields, and findRequiredView throws rather than returning null when an
 * id is missing from the layout.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class PickerTimeDialogFragment$$ViewBinder<T extends com.velmenix.health.widget.basetools.dialogs.PickerTimeDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, while each listener captures the target
   * rather than the view. The description string passed to each lookup only serves to name the
   * field or method in the error message when that lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogTitleTv, "field 'pickerDayTimeDialogTitleTv'");
    target.pickerDayTimeDialogTitleTv = finder.castView(view, R.id.pickerDayTimeDialogTitleTv, "field 'pickerDayTimeDialogTitleTv'");
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv1, "field 'pickerDayTimeDialogPv1'");
    target.pickerDayTimeDialogPv1 = finder.castView(view, R.id.pickerDayTimeDialogPv1, "field 'pickerDayTimeDialogPv1'");
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv2, "field 'pickerDayTimeDialogPv2'");
    target.pickerDayTimeDialogPv2 = finder.castView(view, R.id.pickerDayTimeDialogPv2, "field 'pickerDayTimeDialogPv2'");
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogCancelTv, "field 'pickerDayTimeDialogCancelTv' and method 'onClick'");
    target.pickerDayTimeDialogCancelTv = finder.castView(view, R.id.pickerDayTimeDialogCancelTv, "field 'pickerDayTimeDialogCancelTv'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap cannot run
    // the target's onClick twice for the same action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogOkTv, "field 'pickerDayTimeDialogOkTv' and method 'onClick'");
    target.pickerDayTimeDialogOkTv = finder.castView(view, R.id.pickerDayTimeDialogOkTv, "field 'pickerDayTimeDialogOkTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialogLay, "field 'dialogLay'");
    target.dialogLay = finder.castView(view, R.id.dialogLay, "field 'dialogLay'");
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogCloseIv, "field 'pickerDayTimeDialogCloseIv' and method 'onClick'");
    // The close view is stored without a cast, so this field takes the view as a plain View
    // whatever its actual type is.
    target.pickerDayTimeDialogCloseIv = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four picker arrow views get only a click listener and no field on the target, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv1Iv1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv1Iv2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv2Iv1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pickerDayTimeDialogPv2Iv2, "method 'onClick'");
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
   * Only the field references are cleared here. The click listeners stay attached to their views,
   * and each of them still holds the target.
   */
  @Override public void unbind(T target) {
    target.pickerDayTimeDialogTitleTv = null;
    target.pickerDayTimeDialogPv1 = null;
    target.pickerDayTimeDialogPv2 = null;
    target.pickerDayTimeDialogCancelTv = null;
    target.pickerDayTimeDialogOkTv = null;
    target.dialogLay = null;
    target.pickerDayTimeDialogCloseIv = null;
  }
}
