/*
 * Wires the views of a BodyWeightActivity layout into the activity's fields and its click handler
 * through ButterKnife's Finder. bind looks up each view by id, casts it to the field's type and
 * assigns it. The title_right view also gets a debounced listener that calls the activity's
 * onClick. unbind clears the same seven fields, so its list must match bind's.
 */
package com.velmenix.device.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.anthonycr.grant.R;
import com.velmenix.health.widget.CustomGridView;

public class BodyWeightActivity$$ViewBinder<T extends BodyWeightActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent from source. The quoted text names the field
        // in that error, and castView reuses it if the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
        target.toolBar = finder.castView(view, com.velmenix.health.R.id.toolBar, "field 'toolBar'");
        view = finder.findRequiredView(source, com.velmenix.health.R.id.edt_weight, "field 'edtWeight'");
        target.edtWeight = finder.castView(view, com.velmenix.health.R.id.edt_weight, "field 'edtWeight'");
        view = finder.findRequiredView(source, com.velmenix.health.R.id.edt_bellies, "field 'edtBellies'");
        target.edtBellies = finder.castView(view, com.velmenix.health.R.id.edt_bellies, "field 'edtBellies'");
        view = finder.findRequiredView(source, com.velmenix.health.R.id.text_today_intro, "field 'textTodayIntro'");
        target.textTodayIntro = finder.castView(view, com.velmenix.health.R.id.text_today_intro, "field 'textTodayIntro'");
        view = finder.findRequiredView(source, com.velmenix.health.R.id.pic_gridv, "field 'picGridv'");
        target.picGridv = finder.castView(view, com.velmenix.health.R.id.pic_gridv, "field 'picGridv'");
        // The description names both the field and the method because this one view serves both.
        view = finder.findRequiredView(source, com.velmenix.health.R.id.title_right, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, com.velmenix.health.R.id.title_right, "field 'titleRight'");
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so quick repeated taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each view reference is set to null so the activity no longer holds the views after
        // unbinding.
        target.title = null;
        target.toolBar = null;
        target.edtWeight = null;
        target.edtBellies = null;
        target.textTodayIntro = null;
        target.picGridv = null;
        target.titleRight = null;
    }
}
