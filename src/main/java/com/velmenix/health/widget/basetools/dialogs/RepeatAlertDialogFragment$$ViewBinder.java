/*
 * Wires the repeat-alert dialog's views to the fragment. bind gives each of the cancel text, OK
 * text and close icon a debouncing click listener that calls the fragment's onClick. It also
 * gathers seven checkboxes into dateChecks in id order 0 to 6. unbind clears only dateChecks,
 * since the three clickable views are not stored in fields.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class RepeatAlertDialogFragment$$ViewBinder<T extends RepeatAlertDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pickerDialogCancelTv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickerDialogOkTv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commonDialogCloseIv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order fixes the index that each checkbox gets in onClick's result map: the checkbox
    // with id 0 maps to key 0, and so on up to key 6. All seven ids must be present in the layout,
    // or binding throws.
    target.dateChecks = Finder.listOf(
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv0, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv1, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv2, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv3, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv4, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv5, "field 'dateChecks'"), 
        finder.<CheckBox>findRequiredView(source, R.id.dialogRepeatAlertChecktv6, "field 'dateChecks'"));
  }

  @Override public void unbind(T target) {
    target.dateChecks = null;
  }
}
