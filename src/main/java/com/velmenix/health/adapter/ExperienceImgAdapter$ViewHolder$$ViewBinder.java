/*
 * Binds the single image view of an experience picture row into shareExperiencePinchIv, failing
 * with the quoted field name if the id is missing or the view is not an ImageView; unbind clears
 * it.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class ExperienceImgAdapter$ViewHolder$$ViewBinder<T extends ExperienceImgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.shareExperiencePinchIv, "field 'shareExperiencePinchIv'");
        target.shareExperiencePinchIv = (ImageView) finder.castView(view, R.id.shareExperiencePinchIv, "field 'shareExperiencePinchIv'");
    }

    public void unbind(T target) {
        target.shareExperiencePinchIv = null;
    }
}
