/*
 * Shows a load-more footer under a list: an inflated layout with a progress bar and a hint text,
 * switched between three states by setState. Its bottom margin can be set and read back, which
 * adds space below the content. hide and show toggle only the inflated content, never this outer
 * layout.
 */
package com.velmenix.health.widget.zxlv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * XListView 的上拉加载更多
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public XListViewFooter(Context context) {
        super(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) mContentView.findViewById(R.id.xlistview_footer_hint_textview);
        mHintView.setText(R.string.xlistview_footer_hint_normal);
    }

    public void setState(int state) {
        // Loading shows the spinner and makes the hint INVISIBLE rather than GONE, so the hint
        // keeps its space and the footer does not change height; any other value shows the hint
        // with the normal or ready text.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        mHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
        mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    public void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Negative values clamp to 0, so passing -15 leaves a margin of 0.
        lp.bottomMargin = Math.max(height, 0);
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        mContentView.setVisibility(View.VISIBLE);
    }
}
