/*
 * Connects each field of NoteAdapter.NoteHolder to its view in a note row by resource id, and
 * clears them all on unbind. Every lookup is required: ButterKnife throws with the quoted field
 * description if an id is missing from the row or the view cannot be cast to the field's type. For
 * that reason NoteHolder skips binding for header and footer views. Fields are set in the order of
 * the lookups below.
 */
package com.velmenix.device.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class NoteAdapter$NoteHolder$$ViewBinder<T extends NoteAdapter.NoteHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it only carries the found view into the castView call that follows
    // it.
    View view;
    // Trace row: the time, the two data lines and the consult status icon that NoteAdapter fills
    // for records of type "0" or with no type.
    view = finder.findRequiredView(source, R.id.item_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.item_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.item_data1, "field 'tvData1'");
    target.tvData1 = finder.castView(view, R.id.item_data1, "field 'tvData1'");
    view = finder.findRequiredView(source, R.id.item_data2, "field 'tvData2'");
    target.tvData2 = finder.castView(view, R.id.item_data2, "field 'tvData2'");
    view = finder.findRequiredView(source, R.id.asked, "field 'ivAsked'");
    target.ivAsked = finder.castView(view, R.id.asked, "field 'ivAsked'");
    // Weight block container and, next, the td block container; NoteAdapter shows at most one of
    // the six block containers for each record.
    view = finder.findRequiredView(source, R.id.foot_weight_lin, "field 'linWei'");
    target.linWei = finder.castView(view, R.id.foot_weight_lin, "field 'linWei'");
    view = finder.findRequiredView(source, R.id.foot_td__lin, "field 'linTD'");
    target.linTD = finder.castView(view, R.id.foot_td__lin, "field 'linTD'");
    // Weight and girth texts, then the td count text, filled for type "1" and type "2" records.
    view = finder.findRequiredView(source, R.id.foot_weight_item_data1, "field 'tvweight'");
    target.tvweight = finder.castView(view, R.id.foot_weight_item_data1, "field 'tvweight'");
    view = finder.findRequiredView(source, R.id.foot_weight_item_data2, "field 'tvfw'");
    target.tvfw = finder.castView(view, R.id.foot_weight_item_data2, "field 'tvfw'");
    view = finder.findRequiredView(source, R.id.foot_td_res_item_data2, "field 'tvtaid'");
    target.tvtaid = finder.castView(view, R.id.foot_td_res_item_data2, "field 'tvtaid'");
    // Time labels of the weight and td blocks, which receive the hour and minute slice of the
    // record's creation date.
    view = finder.findRequiredView(source, R.id.foot_weight_time, "field 'foot_weight_time'");
    target.foot_weight_time = finder.castView(view, R.id.foot_weight_time, "field 'foot_weight_time'");
    view = finder.findRequiredView(source, R.id.foot_td_res_time, "field 'foot_td_res_time'");
    target.foot_td_res_time = finder.castView(view, R.id.foot_td_res_time, "field 'foot_td_res_time'");
    // Container of the trace row, shown for type "0" records and records with no type.
    view = finder.findRequiredView(source, R.id.lin_tx, "field 'linTx'");
    target.linTx = finder.castView(view, R.id.lin_tx, "field 'linTx'");
    // rj block: its time label, its container and its second data text.
    view = finder.findRequiredView(source, R.id.foot_rj_res_time, "field 'foot_rj_res_time'");
    target.foot_rj_res_time = finder.castView(view, R.id.foot_rj_res_time, "field 'foot_rj_res_time'");
    view = finder.findRequiredView(source, R.id.foot_rj__lin, "field 'linRJ'");
    target.linRJ = finder.castView(view, R.id.foot_rj__lin, "field 'linRJ'");
    view = finder.findRequiredView(source, R.id.foot_rj_res_item_data2, "field 'foot_rj_res_item_data2'");
    target.foot_rj_res_item_data2 = finder.castView(view, R.id.foot_rj_res_item_data2, "field 'foot_rj_res_item_data2'");
    // gs block: time label, container, two item texts and its status icon.
    view = finder.findRequiredView(source, R.id.foot_gs_res_time, "field 'foot_gs_res_time'");
    target.foot_gs_res_time = finder.castView(view, R.id.foot_gs_res_time, "field 'foot_gs_res_time'");
    view = finder.findRequiredView(source, R.id.foot_gs__lin, "field 'linGS'");
    target.linGS = finder.castView(view, R.id.foot_gs__lin, "field 'linGS'");
    view = finder.findRequiredView(source, R.id.foot_gs_item_1, "field 'foot_gs_item_1'");
    target.foot_gs_item_1 = finder.castView(view, R.id.foot_gs_item_1, "field 'foot_gs_item_1'");
    view = finder.findRequiredView(source, R.id.foot_gs_item_2, "field 'foot_gs_item_2'");
    target.foot_gs_item_2 = finder.castView(view, R.id.foot_gs_item_2, "field 'foot_gs_item_2'");
    view = finder.findRequiredView(source, R.id.foot_gs_res_asked, "field 'foot_gs_res_asked'");
    target.foot_gs_res_asked = finder.castView(view, R.id.foot_gs_res_asked, "field 'foot_gs_res_asked'");
    // xt block, laid out like the gs block: time label, container, two item texts and status icon.
    view = finder.findRequiredView(source, R.id.foot_xt_res_time, "field 'foot_xt_res_time'");
    target.foot_xt_res_time = finder.castView(view, R.id.foot_xt_res_time, "field 'foot_xt_res_time'");
    view = finder.findRequiredView(source, R.id.foot_xt__lin, "field 'linXT'");
    target.linXT = finder.castView(view, R.id.foot_xt__lin, "field 'linXT'");
    view = finder.findRequiredView(source, R.id.foot_xt_item_1, "field 'foot_xt_item_1'");
    target.foot_xt_item_1 = finder.castView(view, R.id.foot_xt_item_1, "field 'foot_xt_item_1'");
    view = finder.findRequiredView(source, R.id.foot_xt_item_2, "field 'foot_xt_item_2'");
    target.foot_xt_item_2 = finder.castView(view, R.id.foot_xt_item_2, "field 'foot_xt_item_2'");
    view = finder.findRequiredView(source, R.id.foot_xt_res_asked, "field 'foot_xt_res_asked'");
    target.foot_xt_res_asked = finder.castView(view, R.id.foot_xt_res_asked, "field 'foot_xt_res_asked'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference set in bind so the holder stops pointing at the row's views; the
    // field list here must change together with the one in bind.
    target.tvTime = null;
    target.tvData1 = null;
    target.tvData2 = null;
    target.ivAsked = null;
    target.linWei = null;
    target.linTD = null;
    target.tvweight = null;
    target.tvfw = null;
    target.tvtaid = null;
    target.foot_weight_time = null;
    target.foot_td_res_time = null;
    target.linTx = null;
    target.foot_rj_res_time = null;
    target.linRJ = null;
    target.foot_rj_res_item_data2 = null;
    target.foot_gs_res_time = null;
    target.linGS = null;
    target.foot_gs_item_1 = null;
    target.foot_gs_item_2 = null;
    target.foot_gs_res_asked = null;
    target.foot_xt_res_time = null;
    target.linXT = null;
    target.foot_xt_item_1 = null;
    target.foot_xt_item_2 = null;
    target.foot_xt_res_asked = null;
  }
}
