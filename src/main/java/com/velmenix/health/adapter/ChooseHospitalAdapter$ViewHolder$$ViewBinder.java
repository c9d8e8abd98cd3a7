/*
 * Binds a ChooseHospitalAdapter row holder's logo image view and two text views through
 * ButterKnife, and nulls them on unbind.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;

public class ChooseHospitalAdapter$ViewHolder$$ViewBinder<T extends ChooseHospitalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row missing any of the three ids fails at bind time naming the
   * field; castView gives the logo its ExpandNetworkImageView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chooseHosplitalItemIv1, "field 'chooseHosplitalItemIv1'");
    target.chooseHosplitalItemIv1 = finder.castView(view, R.id.chooseHosplitalItemIv1, "field 'chooseHosplitalItemIv1'");
    view = finder.findRequiredView(source, R.id.chooseHosplitalItemTv1, "field 'chooseHosplitalItemTv1'");
    target.chooseHosplitalItemTv1 = finder.castView(view, R.id.chooseHosplitalItemTv1, "field 'chooseHosplitalItemTv1'");
    view = finder.findRequiredView(source, R.id.chooseHosplitalItemTv3, "field 'chooseHosplitalItemTv3'");
    target.chooseHosplitalItemTv3 = finder.castView(view, R.id.chooseHosplitalItemTv3, "field 'chooseHosplitalItemTv3'");
  }

  /**
   * After this the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.chooseHosplitalItemIv1 = null;
    target.chooseHosplitalItemTv1 = null;
    target.chooseHosplitalItemTv3 = null;
  }
}
