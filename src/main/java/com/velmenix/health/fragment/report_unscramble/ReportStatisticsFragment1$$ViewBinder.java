/*
 * Binds ReportStatisticsFragment1 to its inflated views. Each required view is looked up by id and
 * cast into the matching target field. The title-bar right button and the upload row both forward
 * their clicks to the target's onClick. Three string resources are copied into fields, and unbind
 * clears only the view fields.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.BaseTitle;

public class ReportStatisticsFragment1$$ViewBinder<T extends ReportStatisticsFragment1>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the id is missing from the
        // layout, so a layout that drops any of these ids stops binding instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.baseTitle, "field 'baseTitle'");
        target.baseTitle = finder.castView(view, R.id.baseTitle, "field 'baseTitle'");
        view = finder.findRequiredView(source, R.id.reportUnscrambleTv1, "field 'reportUnscrambleTv1'");
        target.reportUnscrambleTv1 = finder.castView(view, R.id.reportUnscrambleTv1, "field 'reportUnscrambleTv1'");
        view = finder.findRequiredView(source, R.id.reportUnscrambleTv2, "field 'reportUnscrambleTv2'");
        target.reportUnscrambleTv2 = finder.castView(view, R.id.reportUnscrambleTv2, "field 'reportUnscrambleTv2'");
        view = finder.findRequiredView(source, R.id.reportHintTv, "field 'reportHintTv'");
        target.reportHintTv = finder.castView(view, R.id.reportHintTv, "field 'reportHintTv'");
        view = finder.findRequiredView(source, R.id.rightBtn, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeated taps before it calls doClick. The clicked
        // view is passed on so that onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reportUploadingLL, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The strings are read once per bind, from the resources of the bound source's context.
        Resources res = finder.getContext(source).getResources();
        target.reportUnscrambleMsg1 = res.getString(R.string.reportUnscrambleMsg1);
        target.reportUnscrambleMsg2 = res.getString(R.string.reportUnscrambleMsg2);
        target.reportUnscrambleHint_ = res.getString(R.string.reportUnscrambleHint_);
    }

    @Override
    public void unbind(T target) {
        // Only views are nulled here; the three strings and the click listeners set in bind stay
        // in place.
        target.baseTitle = null;
        target.reportUnscrambleTv1 = null;
        target.reportUnscrambleTv2 = null;
        target.reportHintTv = null;
    }
}
