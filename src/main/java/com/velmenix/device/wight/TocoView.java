/*
 * Draws a scrollable chart: a grid, the labels 100 to 0 down the left, and a wave of each
 * FhrBean's tocoValue at one pixel per sample. setData stores the list and asks for a redraw.
 * onDraw reads the shared fields datas, isRecord, offsetX and startMove. dispatchTouchEvent
 * changes offsetX on horizontal drags and redraws. When isRecord is false the wave is built into
 * the points array and drawn by drawline; when it is true it is built as one Path.
 */
package com.velmenix.device.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velmenix.device.bean.FhrBean;

import java.util.ArrayList;
import java.util.List;

public class TocoView extends View {
	/**
	 * Shared by the grid, label and wave passes; each pass resets it before setting its own style.
	 */
	private Paint mPaint;

	private int TABLE_LINE_COLOR = 0xFFCCCCCC;
	private int TEXT_COLOR = 0xFF808080;
	private int WAVE_COLOR = 0xFFEC8886;
	/**
	 * Pixels between vertical grid lines.
	 */
	private final float lineSpace = 100;
	/**
	 * Set to height / 10 on each draw; 3 * textSize is the x of the chart's left edge, which the
	 * touch handler also uses.
	 */
	private int textSize = 0;

	/**
	 * Holds the width from the last draw, so touch clamping uses 100 until the first draw.
	 */
	private int width = 100;
	private List<FhrBean> datas;
	private String[] values = new String[] { "100", "80", "60", "40", "20", "0" };
	private boolean isRecord = false;
	private float offsetValue = 15;
	/**
	 * Horizontal shift in pixels; the touch handler keeps it at or below zero, and negative values
	 * move older samples off the left.
	 */
	private float offsetX;
	private float startX;
	private float startY;
	/**
	 * True while a finger is down; it turns off the follow-latest alignment in onDraw.
	 */
	private boolean startMove = false;

	private float oldX;
	/**
	 * One slot per sample, sized by setData and refilled on each non-record draw.
	 */
	private Point[] points;

	public TocoView(Context context) {
		super(context, null);
		init();
	}

	public TocoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	/**
	 * 初始化自己java代码中实列化view
	 */
	void init() {
		mPaint = new Paint();
	}

	/**
	 * 设置宫缩需要画的数据
	 * 
	 * @param datas
	 *            宫缩数据
	 * @param isRecord
	 *            是否是按纪录方式画图
	 */
	public void setData(List<FhrBean> datas, boolean isRecord) {
		// datas must be non-null, and points gets the list's size at this call.
		points = new Point[datas.size()];

		this.datas = datas;
		this.isRecord = isRecord;
		// postInvalidate lets this be called from any thread.
		postInvalidate();// 重画(从主线程中)
	}

	/**
	 * 返回当前View中的数据，未设置时返回空列表
	 */
	public List<FhrBean> getData() {
		// Returns the same list that was given to setData, not a copy.
		return datas == null ? new ArrayList<FhrBean>() : datas;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		width = this.getWidth();
		int height = this.getHeight();

		// Example: height 500 gives textSize 50, startY 25 and stopY 475.
		textSize = height / 10;
		int startY = textSize / 2;
		int stopY = height - textSize / 2;
		// 绘制底部网格
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(TABLE_LINE_COLOR);

		// Eleven lines cut the chart into ten bands; i = 1, 4, 7 and 10 are thicker, while i = 0
		// is not, because (0 - 1) % 3 is -1 in Java.
		for (int i = 0; i < 11; i++) {
			if ((i - 1) % 3 == 0) {
				mPaint.setStrokeWidth(2);
			} else {
				mPaint.setStrokeWidth(1);
			}
			// Example with height 500: i = 5 gives 450 * 5 / 10 + 25 = 250.
			canvas.drawLine(0, (stopY - startY) * i / 10 + startY, width, (stopY - startY) * i / 10 + startY, mPaint);
		}
		mPaint.setStyle(Paint.Style.STROKE);

		// 绘制纵向线条
		mPaint.setStrokeWidth(1);

		for (int i = 0; i < 16; i++) {
			// Sixteen lines start at x = 3 * textSize; any past the view's width are clipped.
			canvas.drawLine(lineSpace * i + textSize * 3, startY, lineSpace * i + textSize * 3, stopY, mPaint);
		}
		mPaint.reset();
		mPaint.setAntiAlias(true);
		mPaint.setColor(TEXT_COLOR);
		mPaint.setTextSize(textSize * 1.2f);
		mPaint.setTextAlign(Paint.Align.LEFT);

		for (int i = 0; i < values.length; i++) {
			// Each label falls on every other grid line, and textSize / 3 lowers the baseline
			// toward the line; example: "100" is drawn at y = 25 + 16 = 41.
			canvas.drawText(values[i], textSize, (stopY - startY) * i / 5 + startY + textSize / 3, mPaint);
		}

		// 绘制波形
		if (datas != null) {
			// 记录模式下未拖动时，若已接近末端则对齐到最新数据
			if (isRecord && !startMove && textSize * 3 + datas.size() + offsetX > width - 10
					&& Math.abs(offsetX - ((textSize * 3 + datas.size() - (width - 10)) * -1)) < 2) {
				// The view snaps to the offset that puts the last sample at width - 10 when it was
				// within 2 px of it; example: textSize 50, width 1000 and 900 samples give -60,
				// and at 901 samples -60 is within 2 of -61, so the view follows.
				offsetX = ((textSize * 3 + datas.size() - (width - 10)) * -1);
			}

			// 绘制波形
			mPaint.reset();
			mPaint.setAntiAlias(true);
			mPaint.setColor(WAVE_COLOR);
			mPaint.setStrokeWidth(3);
			mPaint.setStyle(Paint.Style.STROKE);
			Path path = new Path();// 创建路径对象
			boolean isStart = false;// 当前路径是否为首次，如果是，则moveTo，如果不是则lineTo
			if (!isRecord) {
				if (points != null) {
					for (int i = 0; i < datas.size(); i++) {
						if (i + offsetX < 0) {

							// Samples scrolled off the left sit at the origin on the baseline, so
							// the last one joins the first visible sample with a line.
							points[i] = new Point(textSize * 3, stopY);
						} else {
							// tocoValue must be an integer string, or parseInt throws.
							int toco = Integer.parseInt(datas.get(i).getTocoValue());
							if (toco > 0) {
								if (!isStart) {
									// toco 0 to 100 maps from stopY up to startY; example: toco 50
									// with height 500 gives y = 475 - 450 * 0.5 = 250.
									points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * (toco / 100f)));
									isStart = true;
								} else {
									points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * (toco / 100f)));
								}
							} else {
								// A null slot makes drawline leave a gap on both sides of this
								// sample.
								points[i] = null;
							}
						}
					}

					drawline(points, canvas, mPaint);
				}

			} else {
				for (int i = 0; i < datas.size(); i++) {
					// Record mode skips samples scrolled off the left instead of pinning them.
					if (i + offsetX < 0)
						continue;
					int toco = Integer.parseInt(datas.get(i).getTocoValue());
					// Values of 0 or less are skipped, but the next lineTo joins across them, so
					// record mode shows no gap.
					if (toco > 0) {
						if (!isStart) {
							path.moveTo(textSize * 3 + i + offsetX, stopY - (height - textSize) * (toco / 100f));
							isStart = true;
						} else {
							path.lineTo(textSize * 3 + i + offsetX, stopY - (height - textSize) * (toco / 100f));
						}
					}

				}
				canvas.drawPath(path, mPaint);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used, so the view's own position does not matter.
			startX = oldX = event.getRawX();
			startY = event.getRawY();
			// Stops the parent from taking the drag; a vertical move gives it back below.
			getParent().requestDisallowInterceptTouchEvent(true);
			Log.i("huang", "dispatchTouchEvent: ACTION_DOWN");
			startMove = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("huang", "dispatchTouchEvent: ACTION_MOVE");
			float moveX = event.getRawX();
			float moveY = event.getRawY();
			// Both deltas are measured from the ACTION_DOWN point, not from the last move.
			float x = moveX - startX;
			float y = moveY - startY;
			/**
			 * 判断是否滑动绘图，当手指左右移动宽度大于上下移动的2倍时才移动，避免误触
			 */
			if (Math.abs(x) < Math.abs(y) * 2) {// 如果移动范围是垂直方向，那么就允许父View可以拦截触摸事件
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			float offsetDelta;
			// Only the direction counts: each move event shifts the wave by offsetValue (15 px)
			// whatever the finger's speed.
			if (moveX - oldX < 0) {
				offsetDelta = -offsetValue;
			} else {
				offsetDelta = offsetValue;
			}
			offsetX += offsetDelta;// 偏移量用
			// The lower bound puts the last sample at width - 10; example: 150 + 900 > 990 gives
			// -60, and data that fits forces 0.
			if (datas != null && textSize * 3 + datas.size() > width - 10) {
				if (offsetX < (width - 10) - (textSize * 3 + datas.size())) {
					offsetX = (width - 10) - (textSize * 3 + datas.size());
				}
			} else {
				offsetX = 0;
			}
			if (offsetX > 0) {
				offsetX = 0;
			}
			oldX = moveX;
			postInvalidate();

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			startMove = false;
			break;
		default:
			break;
		}
		// Every event is consumed and super is never called, so onTouchEvent and touch listeners
		// on this view never run.
		return true;
	}

	private void drawline(Point[] ps, Canvas canvas, Paint paint) {
		Point startp = null;
		Point endp = null;
		// Joins each pair of neighbouring points, skipping any pair with a null end.
		for (int i = 0; i < ps.length - 1; i++) {
			startp = ps[i];
			endp = ps[(i + 1)];
			if (startp == null || endp == null)
				continue;
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
		}
	}

}
