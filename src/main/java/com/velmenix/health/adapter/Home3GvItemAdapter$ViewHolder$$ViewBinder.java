/*
 * Assigns a Home3GvItemAdapter row holder's single text view home3GvForSvItemTv on bind and sets
 * it to null on unbind. A missing id makes findRequiredView throw.
 */
package com.velmenix.health.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class Home3GvItemAdapter$ViewHolder$$ViewBinder<T extends Home3GvItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home3GvForSvItemTv, "field 'home3GvForSvItemTv'");
        target.home3GvForSvItemTv = finder.castView(view, R.id.home3GvForSvItemTv, "field 'home3GvForSvItemTv'");
    }

    @Override public void unbind(T target) {
        target.home3GvForSvItemTv = null;
    }
}
