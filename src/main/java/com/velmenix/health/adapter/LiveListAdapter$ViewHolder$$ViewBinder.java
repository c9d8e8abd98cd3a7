/*
 * Wires the nine views of a live-list row into a LiveListAdapter.ViewHolder and clears them again.
 * bind looks up each view in the source by its resource id and casts it to the field's type, and
 * unbind sets every field back to null. The text passed with each id names the field, so a missing
 * view is reported against that field.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class LiveListAdapter$ViewHolder$$ViewBinder<T extends com.velmenix.health.adapter.LiveListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field. castView then assigns the view to the field's declared type, TextView
   * or ImageView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'livename'");
    target.livename = finder.castView(view, R.id.item_name, "field 'livename'");
    view = finder.findRequiredView(source, R.id.item_author, "field 'docname'");
    target.docname = finder.castView(view, R.id.item_author, "field 'docname'");
    view = finder.findRequiredView(source, R.id.item_commpany, "field 'doccompany'");
    target.doccompany = finder.castView(view, R.id.item_commpany, "field 'doccompany'");
    view = finder.findRequiredView(source, R.id.item_starttime, "field 'livetime'");
    target.livetime = finder.castView(view, R.id.item_starttime, "field 'livetime'");
    view = finder.findRequiredView(source, R.id.item_bottom_1, "field 'bottomBtn1'");
    target.bottomBtn1 = finder.castView(view, R.id.item_bottom_1, "field 'bottomBtn1'");
    view = finder.findRequiredView(source, R.id.item_bottom_2, "field 'bottomBtn2'");
    target.bottomBtn2 = finder.castView(view, R.id.item_bottom_2, "field 'bottomBtn2'");
    view = finder.findRequiredView(source, R.id.buy_times_tv, "field 'buy_tiems'");
    target.buy_tiems = finder.castView(view, R.id.buy_times_tv, "field 'buy_tiems'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.item_img, "field 'itemPic'");
    target.itemPic = finder.castView(view, R.id.item_img, "field 'itemPic'");
  }

  /**
   * Drops all nine view references so the holder no longer keeps the row's views alive. Every
   * field reads null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.livename = null;
    target.docname = null;
    target.doccompany = null;
    target.livetime = null;
    target.bottomBtn1 = null;
    target.bottomBtn2 = null;
    target.buy_tiems = null;
    target.price = null;
    target.itemPic = null;
  }
}
