/*
 * Connects the views of a CheckTheReportActivity layout to its fields and click handlers. bind
 * looks up each id in the given source, casts the view into the matching target field, and
 * attaches listeners: list item clicks go to target.onItemClick, and clicks on two further views
 * go to target.onClick. unbind clears the five view fields again, but the listeners stay on the
 * views.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.zxlv.XListView;

public class CheckTheReportActivity$$ViewBinder<T extends CheckTheReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    // A single lookup serves both the field and the item listener, so the description string names
    // both.
    view = finder.findRequiredView(source, R.id.checkTheReportxlist, "field 'checkTheReportxlist' and method 'onItemClick'");
    target.checkTheReportxlist = finder.castView(view, R.id.checkTheReportxlist, "field 'checkTheReportxlist'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          // Only the row position is forwarded; the parent, the row view and the row id are
          // dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.checkTheReportxUserHint, "field 'checkTheReportxUserHint'");
    target.checkTheReportxUserHint = finder.castView(view, R.id.checkTheReportxUserHint, "field 'checkTheReportxUserHint'");
    view = finder.findRequiredView(source, R.id.checkReportFl, "field 'checkReportFl'");
    target.checkReportFl = finder.castView(view, R.id.checkReportFl, "field 'checkReportFl'");
    view = finder.findRequiredView(source, R.id.checkReportNoneIv, "field 'checkReportNoneIv'");
    target.checkReportNoneIv = finder.castView(view, R.id.checkReportNoneIv, "field 'checkReportNoneIv'");
    // These two ids have no field on the target; they are looked up only to attach a click
    // listener.
    view = finder.findRequiredView(source, R.id.rightImage, "method 'onClick'");
    // The debouncing listener drops further clicks that arrive in quick succession, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.checkTheReportxUserHintClose, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    target.checkTheReportxlist = null;
    target.checkTheReportxUserHint = null;
    target.checkReportFl = null;
    target.checkReportNoneIv = null;
  }
}
