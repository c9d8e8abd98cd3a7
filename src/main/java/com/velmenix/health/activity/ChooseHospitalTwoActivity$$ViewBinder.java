/*
 * Connects ChooseHospitalTwoActivity to its layout. bind looks up three required views by id and
 * stores them in the activity's title, search box and list fields. It then puts a debounced click
 * listener on three more views, and every one of them forwards to the activity's single onClick,
 * which tells them apart by view id. unbind clears only the three fields and leaves the click
 * listeners on the views.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ChooseHospitalTwoActivity$$ViewBinder<T extends ChooseHospitalTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    target.chooseHosplitalXlist2 = finder.castView(view, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    // The three listener blocks differ only in the view id they look up. The message string names
    // the target method and is used in the error raised when a required view is missing.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightLl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.etSerach = null;
    target.chooseHosplitalXlist2 = null;
  }
}
