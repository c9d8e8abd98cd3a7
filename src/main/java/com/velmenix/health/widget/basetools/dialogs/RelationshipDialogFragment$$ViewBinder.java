/*
 * Wires the relationship dialog's views to the fragment. bind finds the confirm button, the cancel
 * button and the picker inside the given source view and stores each in the fragment's fields.
 * Both buttons send their clicks to the fragment's onClick through a debouncing listener. unbind
 * clears the three fields, so the fragment holds no views once its view is gone.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class RelationshipDialogFragment$$ViewBinder<T extends RelationshipDialogFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all three ids; the
    // message string only names what was being bound, for the error text.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = finder.castView(view, R.id.btn_sure, "field 'btn_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dpv_relationship, "field 'dpv_relationship'");
    target.dpv_relationship = finder.castView(view, R.id.dpv_relationship, "field 'dpv_relationship'");
  }

  @Override public void unbind(T target) {
    target.btn_sure = null;
    target.btn_cancel = null;
    target.dpv_relationship = null;
  }
}
