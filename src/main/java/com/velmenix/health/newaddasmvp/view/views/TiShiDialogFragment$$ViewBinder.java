/*
 * Binds the dialog's button and two text views into a TiShiDialogFragment by resource id and
 * routes the button's click to the fragment's cancle method. unbind nulls the same three fields,
 * so the fragment holds no view references after its view is destroyed.
 */
package com.velmenix.health.newaddasmvp.view.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class TiShiDialogFragment$$ViewBinder<T extends TiShiDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_btn_sure, "field 'dialog_btn_sure' and method 'cancle'");
    target.dialog_btn_sure = finder.castView(view, R.id.dialog_btn_sure, "field 'dialog_btn_sure'");
    // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
    // fast double tap calls cancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_neirong, "field 'tv_neirong'");
    target.tv_neirong = finder.castView(view, R.id.tv_neirong, "field 'tv_neirong'");
    view = finder.findRequiredView(source, R.id.tv_biaoti, "field 'tv_biaoti'");
    target.tv_biaoti = finder.castView(view, R.id.tv_biaoti, "field 'tv_biaoti'");
  }

  @Override public void unbind(T target) {
    target.dialog_btn_sure = null;
    target.tv_neirong = null;
    target.tv_biaoti = null;
  }
}
