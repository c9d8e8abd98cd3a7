/*
 * Shows a red "+1" label that rises from the bottom centre each time addLove is called. The label
 * is added as a new child, grows and fades in, then fades out while moving up. How far it moves
 * comes from the layout's measured height, which onMeasure caches.
 */
package com.velmenix.device.wight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;

import java.util.Random;

public class AddLayout extends RelativeLayout {
    private int mWidth;
    private int mHeight;
    private int dWidth;
    private int dHeight;

    private Random random = new Random();

    /**
     * Every label added by addLove shares this one LayoutParams instance: 50 by 50 pixels, centred
     * horizontally and pinned to the bottom.
     */
    private LayoutParams params;

    public AddLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        params = new LayoutParams(50, 50);
        params.addRule(CENTER_HORIZONTAL, TRUE);
        params.addRule(ALIGN_PARENT_BOTTOM,TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getAnimator reads mHeight for the rise distance; until the first measure it is 0, so a
        // label would fade without moving.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

    }

    public void addLove() {
        TextView mTextView = new TextView(getContext());
        mTextView.setText("+1");
        mTextView.setTextSize(12);
        mTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.theme_red));
        mTextView.setLayoutParams(params);
        addView(mTextView);

        AnimatorSet set = getAnimator(mTextView);
        set.start();
    }

    private AnimatorSet getAnimator(TextView mImageView) {
        //1.创建透明度、缩放动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mImageView, "alpha", 0.3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mImageView, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mImageView, "scaleY", 0.2f, 1f);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mImageView, "alpha", 1f, 0);

        ObjectAnimator tv2TranslateY = ObjectAnimator.ofFloat(mImageView, "translationY",
                0f, -mHeight*2);

        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Setting the duration on the set overrides each child's, so fade-in and both scales all
        // run 500 ms.
        mAnimatorSet.setDuration(500);
        mAnimatorSet.playTogether(alpha, scaleX, scaleY);
        mAnimatorSet.setTarget(mImageView);


        AnimatorSet mAnimatorSet2 = new AnimatorSet();
        mAnimatorSet2.setDuration(1000);
        mAnimatorSet2.setTarget(mImageView);
        // after() nests the first set inside this one, so starting this set plays both: 500 ms of
        // fade-in and growth, then 1000 ms fading to 0 while moving up twice the layout height,
        // e.g. 400 px for a 200 px tall layout.
        mAnimatorSet2.play(alpha2).with(tv2TranslateY).after(mAnimatorSet);


        return mAnimatorSet2;

    }

}
