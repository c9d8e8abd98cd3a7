/*
 * Wires the search screen's views to its fields and handlers. bind looks up each required view by
 * ID, casts it into the target's field and attaches listeners that call the target. unbind clears
 * the three fields again.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.zxlv.XListView;

public class ExperienceTreatmentSearchActivity$$ViewBinder<T extends com.velmenix.health.activity.ExperienceTreatmentSearchActivity>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.experienceTreatmentSearchXLv, "field 'experienceTreatmentSearchXLv' and method 'onItemClick'");
    target.experienceTreatmentSearchXLv = finder.castView(view, R.id.experienceTreatmentSearchXLv, "field 'experienceTreatmentSearchXLv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    // The search icon is bound only for clicks, through ButterKnife's debouncing listener. It has
    // no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.etSerach = null;
    target.experienceTreatmentSearchXLv = null;
  }
}
