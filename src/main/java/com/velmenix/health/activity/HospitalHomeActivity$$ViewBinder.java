/*
 * Wires the views of an inflated hospital home screen to the fields and handlers of a
 * HospitalHomeActivity target. bind looks up each id in the given source through the ButterKnife
 * finder, casts the view to the field's declared type, and stores it on the target. It also
 * attaches listeners that forward clicks to the target's onClick and grid item taps to its
 * onItemClick. unbind later clears the stored fields, so it belongs after bind on the same target.
 */
package com.velmenix.health.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class HospitalHomeActivity$$ViewBinder<T extends com.velmenix.health.activity.HospitalHomeActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup, so each listener is attached right after the lookup
   * it belongs to. The quoted strings name the field or method being bound and only appear in
   * ButterKnife's error message when an id cannot be found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every view listed
    // here must exist in the layout before bind runs.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.hospitalHomeGridview1, "field 'hospitalHomeGridview1' and method 'onItemClick'");
    target.hospitalHomeGridview1 = finder.castView(view, R.id.hospitalHomeGridview1, "field 'hospitalHomeGridview1'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.hospitalHomeLlay, "field 'hospitalHomeLlay'");
    target.hospitalHomeLlay = finder.castView(view, R.id.hospitalHomeLlay, "field 'hospitalHomeLlay'");
    view = finder.findRequiredView(source, R.id.at_line_create_doc_ll, "field 'at_line_create_doc_ll'");
    target.at_line_create_doc_ll = finder.castView(view, R.id.at_line_create_doc_ll, "field 'at_line_create_doc_ll'");
    view = finder.findRequiredView(source, R.id.check_report_ll, "field 'check_report_ll'");
    target.check_report_ll = finder.castView(view, R.id.check_report_ll, "field 'check_report_ll'");
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // ButterKnife's debouncing listener drops a further click that arrives while one is still
    // being handled. It passes the clicked view on, so one onClick serves all six bound views.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The ivDocList field is filled from the iv_network_inquiry_ll id, which is a different view
    // from network_inquiry_ll below.
    view = finder.findRequiredView(source, R.id.iv_network_inquiry_ll, "field 'ivDocList'");
    target.ivDocList = finder.castView(view, R.id.iv_network_inquiry_ll, "field 'ivDocList'");
    view = finder.findRequiredView(source, R.id.vPager, "field 'vPager'");
    target.vPager = finder.castView(view, R.id.vPager, "field 'vPager'");
    view = finder.findRequiredView(source, R.id.vPagerPointRg, "field 'vPagerPointRg'");
    target.vPagerPointRg = finder.castView(view, R.id.vPagerPointRg, "field 'vPagerPointRg'");
    view = finder.findRequiredView(source, R.id.oneContainerIv, "field 'oneContainerIv' and method 'onClick'");
    target.oneContainerIv = finder.castView(view, R.id.oneContainerIv, "field 'oneContainerIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oneTitleTV, "field 'oneTitleTV'");
    target.oneTitleTV = finder.castView(view, R.id.oneTitleTV, "field 'oneTitleTV'");
    view = finder.findRequiredView(source, R.id.hospitalHomeGridviewIv, "field 'hospitalHomeGridviewIv' and method 'onClick'");
    target.hospitalHomeGridviewIv = finder.castView(view, R.id.hospitalHomeGridviewIv, "field 'hospitalHomeGridviewIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.twoTitleTv, "field 'twoTitleTv'");
    target.twoTitleTv = finder.castView(view, R.id.twoTitleTv, "field 'twoTitleTv'");
    // leftImage, rightImage and network_inquiry_ll get a click listener but no field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.leftImage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rightImage, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.network_inquiry_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the thirteen fields that bind assigned. The listeners set during bind stay
   * attached to their views, and they keep holding the target through the captured final
   * reference.
   */
  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.hospitalHomeGridview1 = null;
    target.hospitalHomeLlay = null;
    target.at_line_create_doc_ll = null;
    target.check_report_ll = null;
    target.more = null;
    target.ivDocList = null;
    target.vPager = null;
    target.vPagerPointRg = null;
    target.oneContainerIv = null;
    target.oneTitleTV = null;
    target.hospitalHomeGridviewIv = null;
    target.twoTitleTv = null;
  }
}
