/*
 * Binds the four views of a normal notice row into a MCNoticeInfoAdapter.NormalViewHolder: the
 * subject, the creation time, the sender and the read-state icon. Each view is looked up by
 * resource id as a required view and cast to its field's type, and unbind sets all four fields
 * back to null.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MCNoticeInfoAdapter$NormalViewHolder$$ViewBinder<T extends com.velmenix.health.adapter.MCNoticeInfoAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.subject_tv, "field 'subject_tv'");
    target.subject_tv = finder.castView(view, R.id.subject_tv, "field 'subject_tv'");
    view = finder.findRequiredView(source, R.id.create_time_tv, "field 'create_time_tv'");
    target.create_time_tv = finder.castView(view, R.id.create_time_tv, "field 'create_time_tv'");
    view = finder.findRequiredView(source, R.id.come_form_tv, "field 'come_form_tv'");
    target.come_form_tv = finder.castView(view, R.id.come_form_tv, "field 'come_form_tv'");
    // This is the only ImageView in the row, so the layout view with this id must be an ImageView
    // for the cast to succeed.
    view = finder.findRequiredView(source, R.id.notice_state_iv, "field 'notice_state_iv'");
    target.notice_state_iv = finder.castView(view, R.id.notice_state_iv, "field 'notice_state_iv'");
  }

  @Override public void unbind(T target) {
    target.subject_tv = null;
    target.create_time_tv = null;
    target.come_form_tv = null;
    target.notice_state_iv = null;
  }
}
