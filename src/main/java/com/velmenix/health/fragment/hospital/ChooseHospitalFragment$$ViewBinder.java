/*
 * Looks up the fragment's title bar, search field and list in the source view and casts each into
 * the target's fields, then attaches debounced click listeners to two more views that both forward
 * to the target's onClick. bind must run before those fields are read, and unbind clears the three
 * fields but leaves the listeners on the views.
 */
package com.velmenix.health.fragment.hospital;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ChooseHospitalFragment$$ViewBinder<T extends ChooseHospitalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the inflated layout must
    // contain each of these ids.
    view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
    target.baseTitle = (BaseTitle) finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    view = finder.findRequiredView(source, R.id.et_serach, "field 'etSerach'");
    target.etSerach = (EditText) finder.castView(view, R.id.et_serach, "field 'etSerach'");
    view = finder.findRequiredView(source, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    target.chooseHosplitalXlist2 = (ListView) finder.castView(view, R.id.choose_hosplital_xlist2, "field 'chooseHosplitalXlist2'");
    view = finder.findRequiredView(source, R.id.rightLl, "method 'onClick'");
    // Debouncing stops rapid repeat taps from reaching onClick more than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rightLl and searchIv land in this same onClick, with the tapped view passed as the
        // argument.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.baseTitle = null;
    target.etSerach = null;
    target.chooseHosplitalXlist2 = null;
  }
}
