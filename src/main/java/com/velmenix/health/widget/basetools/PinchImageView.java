/*
 * An ImageView that places its drawable through a matrix. fitImage sets the scale that fits the
 * image inside the view, centres it, and records that scale as fitScale. Pinch, double tap and
 * drag all change the same matrix. applyMatrix then shifts the image so it is centred along any
 * axis where it is smaller than the view, and leaves no empty edge along any axis where it is
 * larger. While zoomed, or during a multi-touch gesture, the parent is asked not to intercept
 * touches.
 */
package com.velmenix.health.widget.basetools;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、拖动、双击放大/还原的图片；图片先按比例缩放到控件内居中，单击仍触发 OnClickListener
 */
public class PinchImageView extends android.widget.ImageView {

    /**
     * Upper zoom limit, as a multiple of fitScale.
     */
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    /**
     * Scratch array that getScale reuses on each call.
     */
    private final float[] values = new float[9];
    /**
     * Lower zoom limit. fitImage recomputes it whenever the drawable or the view size changes.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the pinch factor so the resulting scale stays between fitScale and 4
                // times fitScale. For example, with fitScale 0.5, a current scale of 1.8 and a
                // requested factor of 1.5, the factor is cut to 2.0 / 1.8, about 1.11.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report taps, double taps and
                // scrolls.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap switches between the fitted view and 2x zoom around the tapped point.
                // This path starts from at most 1.01 times fitScale, so the result stays under the
                // 4x limit.
                if (isZoomed()) {
                    fitImage();
                } else {
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        // The view usually has no size yet at this point, so this call often returns early;
        // onSizeChanged does the real fit.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时也会调到这里，那时 matrix 还没建
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While a pinch is in progress, the gesture detector gets no events, so two-finger motion
        // is not also read as a pan or a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // 放大后由自己拖动，不让 ViewPager 等父控件截走
        if (getParent() != null && (isZoomed() || event.getPointerCount() > 1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin keeps float drift near the fitted scale from counting as zoomed.
        return getScale() > fitScale * 1.01f;
    }

    /** 按比例缩放到控件内并居中 */
    private void fitImage() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // Skips the fit when the view has no size yet, or when the drawable reports no intrinsic
        // size, which some drawables do by returning -1.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54. The image
        // becomes 1080x540 and is shifted down by (1920 - 540) / 2 = 690.
        fitScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        // setScale replaces the whole matrix, which drops any earlier zoom or pan.
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((w - d.getIntrinsicWidth() * fitScale) / 2, (h - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    /** 图片比控件小的方向居中，比控件大的方向不留空边 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // mapRect turns the image's own bounds into its on-screen bounds under the current matrix.
        matrix.mapRect(r);
        matrix.postTranslate(offset(r.left, r.right, getWidth()), offset(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis. When the image fits, it is centred. Otherwise any gap at
     * the start or end is closed. Example: with size 1000, start 100 and end 1500, the result is
     * -100.
     */
    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
