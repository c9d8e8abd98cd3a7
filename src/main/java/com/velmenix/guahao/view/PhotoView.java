package com.velmenix.guahao.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class PhotoView extends ImageView {

	private final Matrix matrix = new Matrix();
	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Zoom is clamped to 1x–4x. For example, 3.5 × 1.5 becomes 4.
				float next = Math.max(1f, Math.min(scale * d.getScaleFactor(), 4f));
				// The first pinch copies the fitted matrix before switching to MATRIX, so the
				// image does not jump.
				if (getScaleType() != ScaleType.MATRIX) {
					matrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				// Scaling by the ratio keeps the matrix's total zoom equal to scale.
				matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
				scale = next;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Back at 1x, the view returns to a fresh fit.
		if (scale <= 1f && getScaleType() == ScaleType.MATRIX) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		return true;
	}
}
