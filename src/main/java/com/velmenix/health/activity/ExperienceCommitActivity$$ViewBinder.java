/*
 * Wires the commit screen's views to its fields and handlers. bind looks up each required view by
 * ID in the source, casts it into the matching field of the target, and attaches listeners that
 * call the target's own methods. unbind clears the same four fields, so the fields are usable only
 * between bind and unbind.
 */
package com.velmenix.health.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.CustomGridView;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ExperienceCommitActivity$$ViewBinder<T extends com.velmenix.health.activity.ExperienceCommitActivity>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.shareExperienceTitleEt1, "field 'shareExperienceTitleEt1'");
    target.shareExperienceTitleEt1 = finder.castView(view, R.id.shareExperienceTitleEt1, "field 'shareExperienceTitleEt1'");
    view = finder.findRequiredView(source, R.id.shareExperienceContentEt2, "field 'shareExperienceContentEt2'");
    target.shareExperienceContentEt2 = finder.castView(view, R.id.shareExperienceContentEt2, "field 'shareExperienceContentEt2'");
    view = finder.findRequiredView(source, R.id.shareExperienceTitleGv3, "field 'shareExperienceTitleGv3' and method 'onItemClick'");
    target.shareExperienceTitleGv3 = finder.castView(view, R.id.shareExperienceTitleGv3, "field 'shareExperienceTitleGv3'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    // The right button is looked up only for its click handler and is never stored in a field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap on submit reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.shareExperienceTitleEt1 = null;
    target.shareExperienceContentEt2 = null;
    target.shareExperienceTitleGv3 = null;
  }
}
