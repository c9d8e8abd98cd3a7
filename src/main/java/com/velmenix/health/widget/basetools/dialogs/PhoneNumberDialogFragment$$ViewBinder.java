/*
 * Looks up the phone dialog's two row layouts and three text views by id and stores them in the
 * fragment's package-visible fields; unbind clears those fields again.
 */
package com.velmenix.health.widget.basetools.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class PhoneNumberDialogFragment$$ViewBinder<T extends PhoneNumberDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found as required, so a layout without one of these ids fails here with the
   * quoted field description instead of leaving a null field. The description names the field as
   * the fragment declares it, not the layout id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phoneDialogLl1, "field 'commonDialogLl1'");
    target.commonDialogLl1 = finder.castView(view, R.id.phoneDialogLl1, "field 'commonDialogLl1'");
    view = finder.findRequiredView(source, R.id.phoneDialogLl2, "field 'commonDialogLl2'");
    target.commonDialogLl2 = finder.castView(view, R.id.phoneDialogLl2, "field 'commonDialogLl2'");
    view = finder.findRequiredView(source, R.id.phoneDialogTv1, "field 'commonDialogTv1'");
    target.commonDialogTv1 = finder.castView(view, R.id.phoneDialogTv1, "field 'commonDialogTv1'");
    view = finder.findRequiredView(source, R.id.phoneDialogTv2, "field 'commonDialogTv2'");
    target.commonDialogTv2 = finder.castView(view, R.id.phoneDialogTv2, "field 'commonDialogTv2'");
    view = finder.findRequiredView(source, R.id.phoneDialogTv3, "field 'commonDialogTv3'");
    target.commonDialogTv3 = finder.castView(view, R.id.phoneDialogTv3, "field 'commonDialogTv3'");
  }

  /**
   * Only the field references are dropped; the click listeners the fragment attached stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.commonDialogLl1 = null;
    target.commonDialogLl2 = null;
    target.commonDialogTv1 = null;
    target.commonDialogTv2 = null;
    target.commonDialogTv3 = null;
  }
}
