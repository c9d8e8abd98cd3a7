/*
 * Butter Knife binder for SimpleEditDialog: bind finds the five views in source and assigns them
 * straight into the dialog's package-private fields. It also routes clicks on the cancel and enter
 * buttons to the dialog's onClick, and unbind clears the same fields. ButterKnife.bind(this)
 * locates this class by its name, so the field names and view ids here must match the @Bind and
 * @OnClick annotations in the dialog.
 */
package com.velmenix.device.util;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

// Generated code from Butter Knife. Do not modify!
public class SimpleEditDialog$$ViewBinder<T extends com.velmenix.device.util.SimpleEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so each bound view must be in the
    // dialog's layout.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.tv_dialog_edit_3, "field 'tvDialogEdit3'");
    target.tvDialogEdit3 = finder.castView(view, R.id.tv_dialog_edit_3, "field 'tvDialogEdit3'");
    view = finder.findRequiredView(source, R.id.lin_dialog3, "field 'linDialog3'");
    target.linDialog3 = finder.castView(view, R.id.lin_dialog3, "field 'linDialog3'");
    view = finder.findRequiredView(source, R.id.dialog_cancle, "field 'dialogCancle' and method 'onClick'");
    target.dialogCancle = finder.castView(view, R.id.dialog_cancle, "field 'dialogCancle'");
    // DebouncingOnClickListener drops a further click that comes before the previous one has been
    // handled, so a double tap triggers onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dialog_enter, "field 'dialogEnter' and method 'onClick'");
    target.dialogEnter = finder.castView(view, R.id.dialog_enter, "field 'dialogEnter'");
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
   * Clearing the fields releases the view references once the dialog no longer needs them.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.tvDialogEdit3 = null;
    target.linDialog3 = null;
    target.dialogCancle = null;
    target.dialogEnter = null;
  }
}
