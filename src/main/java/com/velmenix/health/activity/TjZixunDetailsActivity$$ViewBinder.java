/*
 * Copies ten views from an inflated layout into the matching package-visible fields of a
 * TjZixunDetailsActivity, and clears them again. bind looks up each view by its resource id in
 * source, casts it to the field's declared type and stores it. unbind sets the same ten fields to
 * null, so the two methods must stay in step whenever a field is added or removed.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

/**
 * The bound on T lets this binder serve TjZixunDetailsActivity and any subclass of it, because it
 * only touches fields declared in that class.
 */
public class TjZixunDetailsActivity$$ViewBinder<T extends TjZixunDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each id is required, so a layout that lacks any of
    // them makes findRequiredView fail with the quoted field description instead of leaving the
    // field null.
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsOrderNumTv, "field 'tjZixunDetailsOrderNumTv'");
    target.tjZixunDetailsOrderNumTv = finder.castView(view, R.id.tjZixunDetailsOrderNumTv, "field 'tjZixunDetailsOrderNumTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsOrderStatusTv, "field 'tjZixunDetailsOrderStatusTv'");
    target.tjZixunDetailsOrderStatusTv = finder.castView(view, R.id.tjZixunDetailsOrderStatusTv, "field 'tjZixunDetailsOrderStatusTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsHosNameTv, "field 'tjZixunDetailsHosNameTv'");
    target.tjZixunDetailsHosNameTv = finder.castView(view, R.id.tjZixunDetailsHosNameTv, "field 'tjZixunDetailsHosNameTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsPriceTv, "field 'tjZixunDetailsPriceTv'");
    target.tjZixunDetailsPriceTv = finder.castView(view, R.id.tjZixunDetailsPriceTv, "field 'tjZixunDetailsPriceTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsDurationTv, "field 'tjZixunDetailsDurationTv'");
    target.tjZixunDetailsDurationTv = finder.castView(view, R.id.tjZixunDetailsDurationTv, "field 'tjZixunDetailsDurationTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsRecordingDateTv, "field 'tjZixunDetailsRecordingDateTv'");
    target.tjZixunDetailsRecordingDateTv = finder.castView(view, R.id.tjZixunDetailsRecordingDateTv, "field 'tjZixunDetailsRecordingDateTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsCreateDateTv, "field 'tjZixunDetailsCreateDateTv'");
    target.tjZixunDetailsCreateDateTv = finder.castView(view, R.id.tjZixunDetailsCreateDateTv, "field 'tjZixunDetailsCreateDateTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsDoneDateTv, "field 'tjZixunDetailsDoneDateTv'");
    target.tjZixunDetailsDoneDateTv = finder.castView(view, R.id.tjZixunDetailsDoneDateTv, "field 'tjZixunDetailsDoneDateTv'");
    view = finder.findRequiredView(source, R.id.tjZixunDetailsDoneDateRow, "field 'tjZixunDetailsDoneDateRow'");
    // The row is stored as a TableRow, not a TextView, because castView takes its target type from
    // the field it is assigned to.
    target.tjZixunDetailsDoneDateRow = finder.castView(view, R.id.tjZixunDetailsDoneDateRow, "field 'tjZixunDetailsDoneDateRow'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every reference releases the views, so any code that reads these fields after unbind
    // gets null.
    target.baseTitle = null;
    target.tjZixunDetailsOrderNumTv = null;
    target.tjZixunDetailsOrderStatusTv = null;
    target.tjZixunDetailsHosNameTv = null;
    target.tjZixunDetailsPriceTv = null;
    target.tjZixunDetailsDurationTv = null;
    target.tjZixunDetailsRecordingDateTv = null;
    target.tjZixunDetailsCreateDateTv = null;
    target.tjZixunDetailsDoneDateTv = null;
    target.tjZixunDetailsDoneDateRow = null;
  }
}
