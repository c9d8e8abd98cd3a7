/*
 * Butter Knife binder that looks up a progress bar and an XListView in the fragment's view and
 * assigns them to its fields, then clears both fields on unbind.
 */
package com.velmenix.health.fragment.mine;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.zxlv.XListView;

public class FragmentMyReplyLetters$$ViewBinder<T extends FragmentMyReplyLetters> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in the error message.
    view = finder.findRequiredView(source, R.id.progressBar1, "field 'progressBar1'");
    target.progressBar1 = finder.castView(view, R.id.progressBar1, "field 'progressBar1'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv_list'");
    target.mLv_list = finder.castView(view, R.id.lv, "field 'mLv_list'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields drops the fragment's references to the views it bound.
    target.progressBar1 = null;
    target.mLv_list = null;
  }
}
