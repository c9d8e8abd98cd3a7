/*
 * Binds the views of ChartActivity's layout to its fields and routes clicks to its single onClick
 * handler, using ButterKnife. The bind method runs first: each step looks a view up by resource id
 * in the source, casts it, stores it in a field of the target and, for clickable views, attaches a
 * debouncing listener. The unbind method then clears the same fields, so a field added here must
 * be both assigned in bind and cleared in unbind.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.zxlv.XListView;

/**
 * T is bounded by ChartActivity, so one binder serves ChartActivity and any subclass, since the
 * fields and onClick are reached through T.
 */
public class ChartActivity$$ViewBinder<T extends ChartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is an activity or a view, so the same lookups work for either;
   * the fields are usable only after this returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails with the quoted description when the id is missing from
    // the layout, so after bind each assigned field is non-null.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    // castView converts the found view to the field's declared type; a layout view of a different
    // class makes binding fail here with the same description.
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The target is final so the anonymous listener can capture it; every clickable view in this
    // binder forwards to the same onClick(View), which must tell them apart by the view it
    // receives.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener passes a click to doClick but suppresses further clicks that
        // arrive before it re-enables, so quick double taps reach onClick once.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Views without "and method" in the description get a field and no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'");
    target.ivVolume = finder.castView(view, R.id.iv_volume, "field 'ivVolume'");
    view = finder.findRequiredView(source, R.id.ll_sound_change, "field 'llSoundChange'");
    target.llSoundChange = finder.castView(view, R.id.ll_sound_change, "field 'llSoundChange'");
    view = finder.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onClick'");
    target.ivMike = finder.castView(view, R.id.iv_mike, "field 'ivMike'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_pressed_talk, "field 'ivPressedTalk' and method 'onClick'");
    target.ivPressedTalk = finder.castView(view, R.id.iv_pressed_talk, "field 'ivPressedTalk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The press-to-talk button is bound as a field only; no click listener is set on it here.
    view = finder.findRequiredView(source, R.id.bt_press_talk, "field 'btPressTalk'");
    target.btPressTalk = finder.castView(view, R.id.bt_press_talk, "field 'btPressTalk'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lin_send_more, "field 'linSendMore'");
    target.linSendMore = finder.castView(view, R.id.lin_send_more, "field 'linSendMore'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight' and method 'onClick'");
    target.btnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'btnTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.iv_select_pic, "field 'ivSelectPic' and method 'onClick'");
    target.ivSelectPic = finder.castView(view, R.id.iv_select_pic, "field 'ivSelectPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, four views get a click listener but no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.iv_mike_white, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_phonto, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_video, "method 'onClick'");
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
   * Nulls exactly the sixteen fields assigned in bind, releasing the view references held by the
   * activity; listeners set in bind are not removed and still capture the target.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.mListView = null;
    target.ivVolume = null;
    target.llSoundChange = null;
    target.ivMike = null;
    target.ivPressedTalk = null;
    target.btPressTalk = null;
    target.etContent = null;
    target.ivSend = null;
    target.ivSelect = null;
    target.linSendMore = null;
    target.rlBottom = null;
    target.btnTitleRight = null;
    target.pbLoading = null;
    target.ivSelectPic = null;
  }
}
