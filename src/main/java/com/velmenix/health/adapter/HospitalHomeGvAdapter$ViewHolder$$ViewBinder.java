/*
 * Binds the three views of HospitalHomeGvAdapter.ViewHolder for ButterKnife. bind finds each id in
 * the source view with findRequiredView and casts it into the matching field; unbind clears the
 * same three fields. It is reached from ButterKnife.bind in the holder's constructor, so the field
 * names here must match the @Bind fields there.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class HospitalHomeGvAdapter$ViewHolder$$ViewBinder<T extends HospitalHomeGvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is missing, so the grid
     * cell layout must contain all three ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hospitalHomeGridviewIv, "field 'hospitalHomeGridviewIv'");
        target.hospitalHomeGridviewIv = finder.castView(view, R.id.hospitalHomeGridviewIv, "field 'hospitalHomeGridviewIv'");
        view = finder.findRequiredView(source, R.id.hospitalHomeGridviewTv, "field 'hospitalHomeGridviewTv'");
        target.hospitalHomeGridviewTv = finder.castView(view, R.id.hospitalHomeGridviewTv, "field 'hospitalHomeGridviewTv'");
        view = finder.findRequiredView(source, R.id.hospitalHomeGvItemRedPoint, "field 'hospitalHomeGvItemRedPoint'");
        target.hospitalHomeGvItemRedPoint = finder.castView(view, R.id.hospitalHomeGvItemRedPoint, "field 'hospitalHomeGvItemRedPoint'");
    }

    /**
     * Clearing the fields lets the holder drop its references to the cell's views.
     */
    @Override public void unbind(T target) {
        target.hospitalHomeGridviewIv = null;
        target.hospitalHomeGridviewTv = null;
        target.hospitalHomeGvItemRedPoint = null;
    }
}
