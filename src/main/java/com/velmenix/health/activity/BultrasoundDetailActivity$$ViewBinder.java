/*
 * Binds four views of the B-ultrasound detail screen to the target activity's fields and routes
 * clicks on the back image to the activity's onClick. The bind method looks up each view by id and
 * casts it to the field's type. The unbind method clears those four fields again.
 */
package com.velmenix.health.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class BultrasoundDetailActivity$$ViewBinder<T extends BultrasoundDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for each lookup, because each view is stored in its field
    // straight away.
    View view;
    // findRequiredView fails with an error carrying the given description when the id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vp_image, "field 'vpImage'");
    target.vpImage = finder.castView(view, R.id.vp_image, "field 'vpImage'");
    view = finder.findRequiredView(source, R.id.lin_viewgroup, "field 'linViewgroup'");
    target.linViewgroup = finder.castView(view, R.id.lin_viewgroup, "field 'linViewgroup'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'textDetail'");
    target.textDetail = finder.castView(view, R.id.text_detail, "field 'textDetail'");
    // The back image is not kept in a field; it only receives a click listener.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to its view.
    target.tvTitle = null;
    target.vpImage = null;
    target.linViewgroup = null;
    target.textDetail = null;
  }
}
