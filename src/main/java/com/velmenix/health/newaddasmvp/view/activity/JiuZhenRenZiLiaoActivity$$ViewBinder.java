/*
 * Binds an activity's layout views to its fields and sends clicks on most of them to a single
 * handler. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's type, stores it on target, and attaches a debouncing click listener to the clickable
 * views that calls target.onClick. unbind sets the same fields back to null so the activity stops
 * holding those views. bind needs the layout already present in source, because each lookup is
 * required and fails when the view is absent.
 */
package com.velmenix.health.newaddasmvp.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * The bound on T lets bind and unbind assign the activity's fields directly, so those fields must
 * be visible from this package rather than private.
 */
public class JiuZhenRenZiLiaoActivity$$ViewBinder<T extends com.velmenix.health.newaddasmvp.view.activity.JiuZhenRenZiLiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own view is found and before the variable is reassigned.
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error. castView then casts to the field's declared type and fails if the
    // layout holds a different view class.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The message names both the field and the method because this view is stored and also wired
    // to onClick.
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage' and method 'onClick'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the view that was tapped. Every listener in bind calls this same method, so
          // target.onClick must tell the views apart by their ids.
          target.onClick(p0);
        }
      });
    // This view is stored but gets no listener, so taps on it never reach onClick.
    view = finder.findRequiredView(source, R.id.benren_touxiang, "field 'benren_touxiang'");
    target.benren_touxiang = finder.castView(view, R.id.benren_touxiang, "field 'benren_touxiang'");
    // The head icon is clickable, while the benren_touxiang view bound above is not.
    view = finder.findRequiredView(source, R.id.eniv_persondata_head_icon, "field 'eniv_persondata_head_icon' and method 'onClick'");
    target.eniv_persondata_head_icon = finder.castView(view, R.id.eniv_persondata_head_icon, "field 'eniv_persondata_head_icon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_mynickname, "field 'settingItemView_mynickname' and method 'onClick'");
    target.settingItemView_mynickname = finder.castView(view, R.id.settingItemView_mynickname, "field 'settingItemView_mynickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_myname, "field 'settingItemView_myname' and method 'onClick'");
    target.settingItemView_myname = finder.castView(view, R.id.settingItemView_myname, "field 'settingItemView_myname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_sex, "field 'settingItemView_sex' and method 'onClick'");
    target.settingItemView_sex = finder.castView(view, R.id.settingItemView_sex, "field 'settingItemView_sex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_myidcard, "field 'settingItemView_myidcard' and method 'onClick'");
    target.settingItemView_myidcard = finder.castView(view, R.id.settingItemView_myidcard, "field 'settingItemView_myidcard'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_shengri, "field 'settingItemView_shengri' and method 'onClick'");
    target.settingItemView_shengri = finder.castView(view, R.id.settingItemView_shengri, "field 'settingItemView_shengri'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The field settingItemView_guanxi is looked up by the id settingItemView_guanxi1, so renaming
    // either one means changing this line and the next together.
    view = finder.findRequiredView(source, R.id.settingItemView_guanxi1, "field 'settingItemView_guanxi' and method 'onClick'");
    // The same id settingItemView_guanxi1 has to be passed to castView so that a failed cast
    // reports the correct resource.
    target.settingItemView_guanxi = finder.castView(view, R.id.settingItemView_guanxi1, "field 'settingItemView_guanxi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_jiankangka, "field 'settingItemView_jiankangka' and method 'onClick'");
    target.settingItemView_jiankangka = finder.castView(view, R.id.settingItemView_jiankangka, "field 'settingItemView_jiankangka'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_shoujihaoma, "field 'settingItemView_shoujihaoma' and method 'onClick'");
    target.settingItemView_shoujihaoma = finder.castView(view, R.id.settingItemView_shoujihaoma, "field 'settingItemView_shoujihaoma'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_cardhospital, "field 'settingItemView_cardhospital' and method 'onClick'");
    target.settingItemView_cardhospital = finder.castView(view, R.id.settingItemView_cardhospital, "field 'settingItemView_cardhospital'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_myic, "field 'settingItemView_myic' and method 'onClick'");
    target.settingItemView_myic = finder.castView(view, R.id.settingItemView_myic, "field 'settingItemView_myic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_jiwangbingshi, "field 'settingItemView_jiwangbingshi' and method 'onClick'");
    target.settingItemView_jiwangbingshi = finder.castView(view, R.id.settingItemView_jiwangbingshi, "field 'settingItemView_jiwangbingshi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_huiyushi, "field 'settingItemView_huiyushi' and method 'onClick'");
    target.settingItemView_huiyushi = finder.castView(view, R.id.settingItemView_huiyushi, "field 'settingItemView_huiyushi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_jiazushi, "field 'settingItemView_jiazushi' and method 'onClick'");
    target.settingItemView_jiazushi = finder.castView(view, R.id.settingItemView_jiazushi, "field 'settingItemView_jiazushi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_guominshi, "field 'settingItemView_guominshi' and method 'onClick'");
    target.settingItemView_guominshi = finder.castView(view, R.id.settingItemView_guominshi, "field 'settingItemView_guominshi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingItemView_gerenxiguan, "field 'settingItemView_gerenxiguan' and method 'onClick'");
    target.settingItemView_gerenxiguan = finder.castView(view, R.id.settingItemView_gerenxiguan, "field 'settingItemView_gerenxiguan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The save button uses the same shared onClick as the setting rows, so the handler must
    // recognise btn_save by its id to trigger saving.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The divider lines are stored as plain View with no cast and no listener, and only need to
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.gray_line_guanxi, "field 'gray_line_guanxi'");
    // Storing the view lets the activity change its visibility or other properties later without
    // another lookup.
    target.gray_line_guanxi = view;
    view = finder.findRequiredView(source, R.id.gray_line_yiyuan, "field 'gray_line_yiyuan'");
    target.gray_line_yiyuan = view;
    view = finder.findRequiredView(source, R.id.gray_line_nichen, "field 'gray_line_nichen'");
    // This is the last lookup. Any view added to bind must also be cleared in unbind below, or the
    // activity keeps a reference to it.
    target.gray_line_nichen = view;
  }

  /**
   * unbind only nulls the fields. Listeners attached in bind stay on the views, but target can no
   * longer reach those views.
   */
  @Override
  public void unbind(T target) {
    // Each assignment mirrors one assignment in bind, so after unbind every bound field reads null
    // and any use before the next bind hits a null reference.
    target.tv_title = null;
    target.leftImage = null;
    target.benren_touxiang = null;
    target.eniv_persondata_head_icon = null;
    target.settingItemView_mynickname = null;
    target.settingItemView_myname = null;
    target.settingItemView_sex = null;
    target.settingItemView_myidcard = null;
    target.settingItemView_shengri = null;
    // This clears the field that bind filled from the id settingItemView_guanxi1.
    target.settingItemView_guanxi = null;
    target.settingItemView_jiankangka = null;
    target.settingItemView_shoujihaoma = null;
    target.settingItemView_cardhospital = null;
    target.settingItemView_myic = null;
    target.settingItemView_jiwangbingshi = null;
    target.settingItemView_huiyushi = null;
    target.settingItemView_jiazushi = null;
    target.settingItemView_guominshi = null;
    target.settingItemView_gerenxiguan = null;
    target.btn_save = null;
    target.gray_line_guanxi = null;
    target.gray_line_yiyuan = null;
    // This is the last field set in bind, so after this line none of the bound views are reachable
    // from target.
    target.gray_line_nichen = null;
  }
}
