/*
 * Draws a circular progress indicator: an outer ring, a progress arc that covers progress/max of a
 * full turn, and either a centre icon or, once progress reaches max, an animated tick. setProgress
 * may be called from any thread; it stores the value and posts a redraw. onDraw then calls
 * drawArc, which also starts the tick animation at 100%. The animator's start listener builds the
 * tick path from the radius drawArc computed and switches status to 2, and its update listener
 * feeds tickPrecent to drawTick2 frame by frame. The first tick frame sets isFinish, which freezes
 * the ring geometry.
 */
package com.velmenix.health.widget.basetools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.velmenix.health.R;

public class DownloadRoundBtn extends View {
	/**
	 * 外圈颜色
	 */
	private int excircleColor;
	/**
	 * 外圈进度颜色
	 */
	private int progressColor;
	/**
	 * 外圈大小
	 */
	private float excircleWidth;
	/**
	 * 进度圈粗细
	 */
	private float progressWidth;
	/**
	 * 内部图标
	 */
	private Drawable innerDrawable;
	/**
	 * 内部图标Bitmap
	 */
	private Bitmap innerBitmap;
	/**
	 * paint draws the outer ring; paint2 draws the progress arc.
	 */
	private Paint paint = new Paint();
	private Paint paint2 = new Paint();
	/**
	 * 最大进度
	 */
	private long max;
	/**
	 * 当前进度
	 */
	private long progress;
	/**
	 * Recomputed by drawArc on each draw until isFinish is set. It stays 0 until the first draw,
	 * and the tick path reads it when the animation starts.
	 */
	private float radius = 0;
	/**
	 * 进度的绘制样式：空心或实心
	 */
	private int style;

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private int centre;
	private RectF oval;
	private PathMeasure tickPathMeasure;
	/**
	 * Fraction from 0 to 1 of the tick path to draw, written by the animator's update listener.
	 */
	float tickPrecent = 0;

	private Paint tickPaint = new Paint();
	private ValueAnimator mTickAnimation;
	private RectF mRectF = new RectF();

	/**
	 * Per-frame step counters used only by drawTick.
	 */
	private int line1_x = 0;
	private int line1_y = 0;
	private int line2_x = 0;
	private int line2_y = 0;

	/**
	 * 1 draws the centre icon and 2 draws the tick. setProgress resets it to 1, and the animation
	 * start sets it to 2.
	 */
	private int status = 1;
	/**
	 * Becomes true on the first tick frame. From then on drawArc keeps the old centre and radius
	 * and no longer draws the outer ring.
	 */
	private boolean isFinish = false;

	private Context context;

	public DownloadRoundBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
		this.context = context;
	}

	public DownloadRoundBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
		this.context = context;
	}

	private void init(Context context, AttributeSet attrs) {

		// 获取自定义属性和默认值
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DownloadRoundBtn);
		excircleColor = mTypedArray.getColor(
				R.styleable.DownloadRoundBtn_excircleColor,
				Color.RED);
		progressColor = mTypedArray
				.getColor(R.styleable.DownloadRoundBtn_progressColor,
						Color.GREEN);
		excircleWidth = mTypedArray.getDimension(
				R.styleable.DownloadRoundBtn_excircleWidth, 5);
		progressWidth = mTypedArray.getDimension(
				R.styleable.DownloadRoundBtn_progressWidth, 5);
		innerDrawable = mTypedArray
				.getDrawable(R.styleable.DownloadRoundBtn_innerDrawable);
		// The cast requires innerDrawable to be a BitmapDrawable; any other drawable type throws
		// here.
		if (innerDrawable != null)
			innerBitmap = ((BitmapDrawable) innerDrawable).getBitmap();
		max = mTypedArray
				.getInteger(R.styleable.DownloadRoundBtn_progressMax, 100);
		style = mTypedArray.getInt(R.styleable.DownloadRoundBtn_roundStyle,
				STROKE);

		tickPaint.setColor(progressColor);
		tickPaint.setAntiAlias(true);
		tickPaint.setStrokeWidth(progressWidth);
		tickPaint.setStyle(Paint.Style.STROKE);

		mTickAnimation = ValueAnimator.ofFloat(0, 1);
		mTickAnimation.setInterpolator(new AccelerateInterpolator());
		mTickAnimation
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						tickPrecent = (Float) animation.getAnimatedValue();
						invalidate();
					}
				});

		mTickAnimation.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// 先计算路径的长度,为了保证在各个尺寸下都可以绘制同样的对勾，这里需要计算一些相对的长度
				float defalutX = radius * 0.6f;
				float defalutY = radius * 1.2f;
				float defalutX2 = defalutX + radius * 0.4f;
				float defalutY2 = defalutY + radius * 0.4f;
				float defalutX3 = defalutX2 + (defalutX2) * 0.4f;
				float defalutY3 = radius * 0.6f;
				Path tickPath = new Path();
				tickPath.moveTo(defalutX, defalutY);
				tickPath.lineTo(defalutX2, defalutY2);
				tickPath.lineTo(defalutX3, defalutY3);
				tickPathMeasure = new PathMeasure(tickPath, false);

				// Setting status at the start rather than the end means onDraw shows the tick from
				// the first frame. It also keeps drawArc, which each update re-enters through
				// invalidate, from starting the animation again.
				status = 2; // 设置状态
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				
			}
		});
		mTypedArray.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawArc(canvas);
		switch (status) {
		case 1:
			// 设置中间图标
			if (innerBitmap != null)
				drawBitmap(canvas);
			break;
		case 2:
			isFinish = true;
			drawTick2(canvas);
			break;

		default:
			break;
		}

	}

	/**
	 * @Description 画圆弧
	 * @param canvas
	 */
	private void drawArc(Canvas canvas) {
		if (!isFinish) {
			centre = getWidth() / 2; // 获取圆心的x坐标
			radius = (int) (centre - excircleWidth / 2); // 圆环的半径
			paint.setColor(excircleColor); // 设置圆环的颜色
			paint.setStyle(Paint.Style.STROKE); // 设置空心
			paint.setStrokeWidth(excircleWidth); // 设置圆环的宽度
			paint.setAntiAlias(true); // 消除锯齿
			canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		}
		paint2.setStrokeWidth(progressWidth);
		paint2.setColor(progressColor);
		paint2.setStyle(Paint.Style.STROKE);
		paint2.setAntiAlias(true);
		// 用于定义的圆弧的形状和大小的界限
		oval = new RectF(centre - radius, centre - radius, centre + radius,
				centre + radius);

		long sweep = max > 0 ? 360 * progress / max : 0;
		switch (style) {
		case STROKE: {
			paint2.setStyle(Paint.Style.STROKE);
			// Integer arithmetic happens before widening to float; for example, with progress 33
			// and max 100 the sweep is 118°. A max of 0 gives a sweep of 0.
			canvas.drawArc(oval, 0, sweep, false, paint2); // 根据进度画圆弧
			break;
		}
		case FILL: {
			paint2.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, 0, sweep, true, paint2); // 根据进度画圆弧
			break;
		}
		}
		canvas.drawArc(oval, 0, sweep, false, paint2); // 根据进度画圆弧
																	
		// 进度到达后开始绘制√
		if ((int) ((float) progress / max * 100) >= 100 && status != 2) {
			mTickAnimation.start();
		}

	}

	/**
	 * 画内部图标
	 * 
	 * @param canvas
	 */
	private void drawBitmap(Canvas canvas) {

		Rect src = new Rect();
		Rect dst = new Rect();

		src.left = innerBitmap.getWidth() * 0;
		src.top = innerBitmap.getHeight() * 0;
		src.right = innerBitmap.getWidth() * 1;
		src.bottom = innerBitmap.getHeight() * 1;

		// The icon fills the 30%–70% band of oval.right and oval.bottom. For example, width 200
		// with ring width 10 gives radius 95, an oval edge of 195 and a destination from 58 to
		// 136.
		dst.left = (int) (oval.right * 0.3);
		dst.top = (int) (oval.right * 0.3);
		dst.right = (int) (oval.right * 0.7);
		dst.bottom = (int) (oval.bottom * 0.7);

		canvas.drawBitmap(innerBitmap, src, dst, null);
	}

	/**
	 * 绘制对钩
	 * 
	 * @param canvas
	 */
	private void drawTick(Canvas canvas) {
		tickPaint.setStrokeWidth(excircleWidth);
		tickPaint.setColor(progressColor);
		int center = getWidth() / 2;
		// 对勾起点的x坐标
		int center1 = center - getWidth() / 5;

		/**
		 * 画对勾需要确定的参数： 第一条直线（较短的一条）起始的位置，方向和长度
		 * 第二条直线（较长的一条）起始位置，方向和长度
		 */
		int radius = getWidth() / 2 - 5;
		// 开始画第一根线，x,y 都要增加
		if (line1_x < radius / 3) {
			line1_x++;
			line1_y++;
		}
		canvas.drawLine(center1, center, line1_x + center1, line1_y + center,
				tickPaint);

		// 开始画第二根
		if (line1_x == radius / 3) {
			line2_x = line1_x;
			line2_y = line1_y;
			// 增大第二根
			line1_x++;
			line1_y++;
		}
		if (line1_x >= radius / 3 && line2_x <= radius) {
			line2_x++;
			line2_y--;
		}

		canvas.drawLine(line1_x + center1 - 1, line1_y + center, line2_x
				+ center1, line2_y + center, tickPaint);
	}

	/**
	 * 绘制新的对钩
	 * 
	 * @param canvas
	 */
	private void drawTick2(Canvas canvas) {
		tickPaint.setStrokeWidth(progressWidth);
		tickPaint.setColor(progressColor);
		Path path = new Path();
		// getSegment copies the first tickPrecent share of the path length into path, so the tick
		// grows from its start point as the animator advances. tickPathMeasure is built at
		// animation start, which always comes before any status 2 draw.
		tickPathMeasure.getSegment(0, tickPrecent * tickPathMeasure.getLength(),
				path, true);
		path.rLineTo(0, 0);
		canvas.drawPath(path, tickPaint);
	}

	public synchronized long getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(long max) {
		// Zero is accepted, and drawArc then draws no sweep.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized long getProgress() {
		return progress;
	}

	/**
	 * 
	 * @Description 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * @param progress
	 */
	public synchronized void setProgress(long progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped rather than rejected, so an overshooting progress still
		// lands on 100% and starts the tick.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// Going back to status 1 shows the icon again, but isFinish keeps its value, so the
			// outer ring returns only after setIsFinish(false).
			status = 1;
			// postInvalidate queues the redraw on the UI thread, which lets this setter run on a
			// worker thread.
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return excircleColor;
	}

	/**
	 * The colour and width setters only store values, which show on the next redraw, such as the
	 * one setProgress posts.
	 */
	public void setCricleColor(int cricleColor) {
		this.excircleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return progressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.progressColor = cricleProgressColor;
	}

	public float getExcircleWidth() {
		return excircleWidth;
	}

	public void setExcircleWidth(float excircleWidth) {
		this.excircleWidth = excircleWidth;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

}
