/*
 * Generated binder for ViewHolder2 that binds the seven shared views through the parent binder and
 * adds the status view. Both methods call the parent method first and then handle
 * mycollectZhuanjiaStatusTv.
 */
package com.velmenix.health.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmenix.health.R;

public class MyCollectConsultAdapter$ViewHolder2$$ViewBinder<T extends MyCollectConsultAdapter.ViewHolder2> extends MyCollectConsultAdapter$ViewHolder$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        //TextView
        View view = (View) finder.findRequiredView(source, R.id.mycollectZhuanjiaStatusTv, "field 'mycollectZhuanjiaStatusTv'");
        target.mycollectZhuanjiaStatusTv = (TextView) finder.castView(view, R.id.mycollectZhuanjiaStatusTv, "field 'mycollectZhuanjiaStatusTv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mycollectZhuanjiaStatusTv = null;
    }
}
