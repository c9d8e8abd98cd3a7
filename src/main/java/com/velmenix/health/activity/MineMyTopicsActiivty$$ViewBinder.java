/*
 * Binds the views of MineMyTopicsActiivty. For each of eight resource ids it finds a required view
 * and casts it to the type of the matching target field. The back image also gets a debouncing
 * click listener that calls the target's onClick. unbind sets the same eight fields back to null.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

public class MineMyTopicsActiivty$$ViewBinder<T extends MineMyTopicsActiivty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes a description string that ButterKnife puts into the exception
   * it throws when the layout lacks that id. A missing view therefore fails at bind time, not at
   * first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.leftImage, "field 'leftImage' and method 'onClick'");
    target.leftImage = finder.castView(view, R.id.leftImage, "field 'leftImage'");
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // reset has run. A quick double tap on the back image therefore calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rbRight'");
    target.rbRight = finder.castView(view, R.id.rb_right, "field 'rbRight'");
    view = finder.findRequiredView(source, R.id.rg_head_buttons, "field 'rgHeadButtons'");
    target.rgHeadButtons = finder.castView(view, R.id.rg_head_buttons, "field 'rgHeadButtons'");
    view = finder.findRequiredView(source, R.id.mtopic_contents, "field 'mtopicContents'");
    target.mtopicContents = finder.castView(view, R.id.mtopic_contents, "field 'mtopicContents'");
    view = finder.findRequiredView(source, R.id.iv_reddot_left, "field 'ivReddotLeft'");
    target.ivReddotLeft = finder.castView(view, R.id.iv_reddot_left, "field 'ivReddotLeft'");
    view = finder.findRequiredView(source, R.id.iv_reddot_right, "field 'ivReddotRight'");
    target.ivReddotRight = finder.castView(view, R.id.iv_reddot_right, "field 'ivReddotRight'");
  }

  /**
   * Clears only the field references. The click listener set in bind stays on the leftImage view
   * itself.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.leftImage = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.rgHeadButtons = null;
    target.mtopicContents = null;
    target.ivReddotLeft = null;
    target.ivReddotRight = null;
  }
}
