/*
 * Binds DoctorFindByIcActivity's XListView and BaseTitle fields to their views by id. Both views
 * are required, so bind fails if either is missing. unbind sets both fields back to null so the
 * activity stops holding them.
 */
package com.velmenix.health.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.zxlv.XListView;

public class DoctorFindByIcActivity$$ViewBinder<T extends DoctorFindByIcActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xlist, "field 'xlist'");
        target.xlist = finder.castView(view, R.id.xlist, "field 'xlist'");
        view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
    }

    @Override public void unbind(T target) {
        target.xlist = null;
        target.baseTitle = null;
    }
}
