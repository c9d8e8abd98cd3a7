/*
 * ButterKnife binder for the add-patient activity. bind looks up each required view in source by
 * id, casts it to its field's type and stores it on the target. It installs a
 * DebouncingOnClickListener that forwards to target.onClick on every view except tv_title.
 * findRequiredView fails with the given description text when an id is missing from the layout.
 * unbind sets the same eight fields back to null.
 */
package com.velmenix.health.newaddasmvp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;

public class AddJiuZhenRenZiLiaoActivity$$ViewBinder<T extends AddJiuZhenRenZiLiaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_title only gets a field and no click listener, because it is not among the ids in the
    // activity's @OnClick list.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.<TextView>castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage' and method 'onClick'");
    target.leftImage = finder.<ImageView>castView(view, R.id.leftImage, "field 'leftImage'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemView_myname, "field 'settingItemView_myname' and method 'onClick'");
    target.settingItemView_myname = finder.<SettingItemView_1>castView(view, R.id.settingItemView_myname, "field 'settingItemView_myname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemView_sex, "field 'settingItemView_sex' and method 'onClick'");
    target.settingItemView_sex = finder.<SettingItemView>castView(view, R.id.settingItemView_sex, "field 'settingItemView_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemView_myidcard, "field 'settingItemView_myidcard' and method 'onClick'");
    target.settingItemView_myidcard = finder.<SettingItemView_1>castView(view, R.id.settingItemView_myidcard, "field 'settingItemView_myidcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settingItemView_shengri, "field 'settingItemView_shengri' and method 'onClick'");
    target.settingItemView_shengri = finder.<SettingItemView>castView(view, R.id.settingItemView_shengri, "field 'settingItemView_shengri'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id settingItemView_guanxi1 is stored in the field settingItemView_guanxi, and the
    // description strings use the field name.
    view = finder.findRequiredView(source, R.id.settingItemView_guanxi1, "field 'settingItemView_guanxi' and method 'onClick'");
    target.settingItemView_guanxi = finder.<SettingItemView>castView(view, R.id.settingItemView_guanxi1, "field 'settingItemView_guanxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = finder.<Button>castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.leftImage = null;
    target.settingItemView_myname = null;
    target.settingItemView_sex = null;
    target.settingItemView_myidcard = null;
    target.settingItemView_shengri = null;
    target.settingItemView_guanxi = null;
    target.btn_save = null;
  }
}
