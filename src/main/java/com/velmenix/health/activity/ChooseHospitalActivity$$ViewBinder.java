/*
 * Connects ChooseHospitalActivity to its layout through ButterKnife's Finder. bind looks up the
 * title bar, the search box and the second hospital list by resource id and casts each into the
 * matching target field. It then attaches debouncing click listeners to the back image, the city
 * area and the search icon, and each of these forwards to the target's single onClick. unbind
 * nulls the three view fields and leaves the listeners on their views.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class ChooseHospitalActivity$$ViewBinder<T extends com.velmenix.health.activity.ChooseHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    target.chooseHosplitalXlist2 = finder.castView(view, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    // All three listeners call the same onClick, which tells the clicks apart by view id.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rightLl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.baseTitle = null;
    target.etSerach = null;
    target.chooseHosplitalXlist2 = null;
  }
}
