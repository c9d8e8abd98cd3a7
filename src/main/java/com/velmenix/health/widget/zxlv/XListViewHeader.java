/*
 * Draws the pull-down refresh header: an inflated container with an arrow, a spinner, a hint text
 * and a time view. The container's height is the part that changes as the list is pulled. It
 * starts at height 0, so the header stays hidden until setVisiableHeight raises it. setState then
 * swaps the arrow, the spinner and the hint text.
 */
package com.velmenix.health.widget.zxlv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenix.health.R;

/**
 * XListView 的下拉头：箭头、提示、进度、上次刷新时间
 */
public class XListViewHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    /** 为 true 时下拉释放即刷新（进入页面时先要刷新） */
    public boolean isUpdate = false;

    private View mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    TextView mTimeTextView;
    String mTimeTip = "最后更新:";
    public String normalHit = "下拉刷新";
    public String readyHit = "松开刷新数据";
    public String loadingHit = "正在加载...";
    private int mState = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
        mHintTextView.setText(normalHit);
    }

    public void setState(int state) {
        // Repeating the current state does nothing. Since mState starts at STATE_NORMAL, a changed
        // normalHit only appears after the header has been in another state and then returns to
        // normal.
        if (state == mState) return;
        mArrowImageView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        // In the ready state the arrow turns 180 degrees to point the other way; every other state
        // puts it back at 0.
        mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
        mHintTextView.setText(state == STATE_READY ? readyHit : state == STATE_REFRESHING ? loadingHit : normalHit);
        mState = state;
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Negative heights clamp to 0, so the container height never goes below zero however the
        // caller computes it.
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }
}
