/*
 * Connects ADActivity's fields to its layout. bind looks up each view by id in the given source,
 * casts it and stores it on the target. It also wires the skip button's clicks to the target's
 * onClick and resolves the countdown format string. unbind later clears the three view fields,
 * while the string field keeps its value.
 */
package com.velmenix.health.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;

/**
 * Binds the annotated views, the click listener and the string resource of
 * {@link ADActivity}.
 */
public class ADActivity$$ViewBinder<T extends ADActivity>
        implements ButterKnife.ViewBinder<T> {
    
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These are required lookups, so a missing view makes the finder fail with this
        // description, which names the field.
        view = finder.findRequiredView(source, R.id.adImageIv, "field 'adImageIv'" +
                "");
        target.adImageIv = finder.castView(view, R.id.adImageIv, "field 'adImageIv'");
        // The description names both the field and the handler, since this one view gets a field
        // binding and a click listener.
        view = finder.findRequiredView(source, R.id.adSkipBtn, "field 'adSkipBtn' " +
                "and method 'onClick'");
        target.adSkipBtn = finder.castView(view, R.id.adSkipBtn, "field 'adSkipBtn'");
        // The debouncing listener forwards each accepted click to the target's onClick, which then
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.adCountDownTv, "field 'adCountDownTv'" +
                "");
        target.adCountDownTv = finder.castView(view, R.id.adCountDownTv, "field 'adCountDownTv'");
        Context context = finder.getContext(source);
        target.adCountDownTv_ = context.getResources().getString(R.string.adCountDownTv_);
    }
    
    @Override
    public void unbind(T target) {
        target.adImageIv = null;
        target.adSkipBtn = null;
        target.adCountDownTv = null;
    }
}
