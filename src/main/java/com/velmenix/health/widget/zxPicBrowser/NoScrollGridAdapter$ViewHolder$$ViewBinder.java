/*
 * Performs ButterKnife's binding for the grid holder. bind finds the required iv_image view in
 * source and casts it into ivImage. unbind clears that field.
 */
package com.velmenix.health.widget.zxPicBrowser;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class NoScrollGridAdapter$ViewHolder$$ViewBinder<T extends NoScrollGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = (ImageView) finder.castView(view, R.id.iv_image, "field 'ivImage'");
    }

    @Override
    public void unbind(T target) {
        target.ivImage = null;
    }
}
