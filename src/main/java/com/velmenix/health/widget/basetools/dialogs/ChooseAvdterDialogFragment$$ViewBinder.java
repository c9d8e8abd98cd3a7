/*
 * Connects the three buttons of ChooseAvdterDialogFragment to its fields by view ID and routes the
 * cancel button's click to its cancle() method. Each view is required, so binding fails if the
 * layout lacks one of these IDs.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class ChooseAvdterDialogFragment$$ViewBinder<T extends com.velmenix.health.widget.basetools.dialogs.ChooseAvdterDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_select_camera, "field 'bt_select_camera'");
    target.bt_select_camera = finder.castView(view, R.id.bt_select_camera, "field 'bt_select_camera'");
    view = finder.findRequiredView(source, R.id.bt_select_album, "field 'bt_select_album'");
    target.bt_select_album = finder.castView(view, R.id.bt_select_album, "field 'bt_select_album'");
    // The cancel button is both stored in a field and given a debouncing listener, so repeated
    // quick taps call cancle() only once.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'cancle'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancle();
      }
    });
  }

  /**
   * Clearing the fields releases the destroyed view hierarchy; ChooseAvdterDialogFragment calls
   * this from onDestroyView.
   */
  @Override
  public void unbind(T target) {
    target.bt_select_camera = null;
    target.bt_select_album = null;
    target.btn_cancel = null;
  }
}
