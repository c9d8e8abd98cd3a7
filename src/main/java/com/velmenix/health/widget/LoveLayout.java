/*
 * Spawns heart images that pause at the center and then float up along a random curve. Each
 * addLove call adds a new centered ImageView and runs an entry animator. If the layout has been
 * measured, a Bezier animator follows, and the view is removed when the set ends. onMeasure
 * records the size from which the curve's start, end and control points are drawn, so floating
 * needs a measure pass first.
 */
package com.velmenix.health.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velmenix.health.R;
import com.velmenix.health.utils.BezierEvluater;

import java.util.Random;

public class LoveLayout extends RelativeLayout {
    /**
     * 图片的宽高
     */
    private int dHight;
    private int dWidth;
    private Drawable mLove; //爱心图片
    /**
     * One LayoutParams object shared by every heart view, sized to the drawable's intrinsic size
     * and centered in the parent.
     */
    private RelativeLayout.LayoutParams params;
    private Random random = new Random();

    private int mWidth;
    private int mHight;

    public LoveLayout(Context context) {
        this(context, null);
        init();
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public LoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mLove = getResources().getDrawable(R.drawable.icon_love);
        // If the drawable is null, both sizes stay 0 and the hearts get a zero-sized layout.
        if (mLove != null) {
            dHight = mLove.getIntrinsicHeight();
            dWidth = mLove.getIntrinsicWidth();
        }
        params = new RelativeLayout.LayoutParams(dWidth, dHight);
        //居中显示  
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHight = getMeasuredHeight();
    }

    public void addLove() {
        final ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(params);
        iv.setImageDrawable(mLove);

        addView(iv);
        Animator set = getAnimator(iv);
        AnimatorSet animatorSet = new AnimatorSet();
        // The entry animator plays first, then the Bezier float, which needs a measured size.
        if (mWidth > 0 && mHight > 1) {
            animatorSet.playSequentially(set, getBezrAnimator(iv));
        } else {
            animatorSet.playSequentially(set);
        }
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each heart removes itself when its whole sequence ends, so finished views do not
                // pile up in the layout.
                removeView(iv);
            }
        });
    }

    public Animator getAnimator(final ImageView view2) {
        // The value runs from 1 to 1, so for 1000 ms the listener holds alpha and both scales at
        // 1, acting as a pause before the float.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view2, "andy", 1, 1).setDuration(1000);
        translationY.start();
        translationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                view2.setAlpha(cVal);
                view2.setScaleX(cVal);
                view2.setScaleY(cVal);
            }
        });
        return translationY;
    }

    private ValueAnimator getBezrAnimator(final ImageView iv) {

        PointF pointF2 = getPointF(2);  //第二个点
        PointF pointF1 = getPointF(1);  //第一个点

        // The curve starts at the bottom center and ends at a random x on the top edge. setX and
        // setY place the heart's top-left corner on it.
        PointF pointF0 = new PointF(mWidth / 2, mHight);   //起始点
        PointF pointF3 = new PointF(random.nextInt(mWidth), 0); //终点

        BezierEvluater evluator = new BezierEvluater(pointF1, pointF2);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evluator, pointF0, pointF3);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                iv.setX(pointF.x);
                iv.setY(pointF.y);

                // At fraction 0.5 the heart is at alpha 0.5 with scaleX 2 and scaleY 3, so it
                // fades while stretching more vertically than horizontally.
                iv.setAlpha(1 - animation.getAnimatedFraction());  //1-alpha
                iv.setScaleX(animation.getAnimatedFraction() * 2 + 1);//1 ->3
                iv.setScaleY(animation.getAnimatedFraction() * 4 + 1);//1->5
            }
        });
        valueAnimator.setTarget(iv);
        valueAnimator.setDuration(2000);
        return valueAnimator;
    }

    /**
     * 根据传递的 position来获取正确的Point
     * 控制点的X轴坐标是随机的
     * 第一个点的Y坐标在控件高度的上半部分
     * 第二个点的Y坐标在控件高度的下半部分
     *
     * @param position
     */
    public PointF getPointF(int position) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(mWidth);

        // Any position other than 1 or 2 keeps y at 0, which puts the point on the top edge.
        switch (position) {
            case 1:
                pointF.y = random.nextInt(mHight / 2);
                break;
            case 2:
                pointF.y = random.nextInt(mHight / 2) + mHight / 2;
                break;
            //其它position不需要实现
        }
        return pointF;
    }
}
