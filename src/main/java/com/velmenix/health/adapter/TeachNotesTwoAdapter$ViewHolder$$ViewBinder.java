/*
 * Looks up the five row views of TeachNotesTwoAdapter.ViewHolder by id, casts each one and assigns
 * it to the holder, then clears them again. For each view, bind asks the finder for it in source;
 * the quoted field name is the label the finder reports if that id is missing. unbind nulls the
 * same five fields.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.SimpleRoundProgressBar;

public class TeachNotesTwoAdapter$ViewHolder$$ViewBinder<T extends TeachNotesTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per holder, from ViewHolder's constructor through ButterKnife.bind; all five ids
   * must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tv_rings_name, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_tv_rings_name, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.tv_download_view, "field 'itemstateBtn'");
    target.itemstateBtn = finder.castView(view, R.id.tv_download_view, "field 'itemstateBtn'");
    view = finder.findRequiredView(source, R.id.rl_state_loading, "field 'itemProssesRL'");
    target.itemProssesRL = finder.castView(view, R.id.rl_state_loading, "field 'itemProssesRL'");
    view = finder.findRequiredView(source, R.id.pb_state_loading, "field 'itemMyProcess'");
    target.itemMyProcess = finder.castView(view, R.id.pb_state_loading, "field 'itemMyProcess'");
    view = finder.findRequiredView(source, R.id.tv_loading_curpro, "field 'itemProcessNum'");
    target.itemProcessNum = finder.castView(view, R.id.tv_loading_curpro, "field 'itemProcessNum'");
  }

  /**
   * Nulls every field that bind set; the holder's views must not be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.itemTitle = null;
    target.itemstateBtn = null;
    target.itemProssesRL = null;
    target.itemMyProcess = null;
    target.itemProcessNum = null;
  }
}
