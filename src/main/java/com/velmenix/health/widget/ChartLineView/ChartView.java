/*
 * Draws the line chart once into an offscreen bitmap on the first layout, copies that bitmap in
 * onDraw, and scrolls it sideways with scrollTo as the user drags. It reads the positions that
 * ChartCalculator stored in ChartData, so compute must already have run by the first layout.
 * isNotFirst guards the one-time bitmap build and the initial scroll, and offset tracks the
 * current horizontal scroll. While dragging a chart with more than 7 labels, it reports to the
 * listener the index of the label slot at the left edge.
 */
package com.velmenix.health.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.velmenix.health.widget.ChartLineView.ChartData.Label;

import java.util.List;

/**
 * 画曲线图主画布
 */
@SuppressLint("ViewConstructor")
public class ChartView extends View {

	private ChartStyle          style;
	private ChartData           data;
	private ChartCalculator 	calculator;
	private Paint 				paint;
	private Canvas 				viewBgCanvas;	// 背景画布

	private Paint               viewBgPaint;	// 背景画笔

	private Scroller            mScroller;
	private float mLastMotionX;			//最后滑动的X坐标

	private Bitmap viewBgBitmap;				//背景图片
	private float lineWidth = 3;				// 画笔宽度

	private boolean isNotFirst = false;
	private int offset = 0;
	private float startX = 0;

	public ChartView(Context context, ChartData data, ChartStyle style, ChartCalculator calculator) {
		super(context);
		this.calculator = calculator;
		this.data  = data;
		this.style = style;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		viewBgCanvas = new Canvas();
		viewBgPaint = new Paint();
		mScroller = new Scroller(context);
		// Draws with a software layer instead of hardware acceleration.
		super.setLayerType(LAYER_TYPE_SOFTWARE, null);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// isNotFirst turns true only in onDraw, so layout passes before the first draw rebuild the
		// bitmap. The order matters: the curve step clears the bitmap first, so the labels must be
		// drawn after it.
		if (!isNotFirst) {
			initMessage();

			drawCurveAndPoints();

			drawHorizontalPoints();

		}
	}

	private void initMessage() {
		if (data.getxLables().size() > 0) {
			// One label slot of extra width is added on each side. With labelWidth 60 and 10
			// labels, the bitmap is 60*12 = 720 px wide. With no labels no bitmap is made, and
			// onDraw draws nothing.
			viewBgBitmap = Bitmap.createBitmap((int)calculator.labelWidth * (data.getxLables().size() + 2),calculator.chartHeight, Bitmap.Config.ARGB_4444);
			viewBgCanvas.setBitmap(viewBgBitmap);
			viewBgCanvas.drawRect(0, 0, calculator.xAxisWidth, calculator.yAxisHeight, paint);
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewBgBitmap != null) {
			canvas.drawBitmap(viewBgBitmap, 0, 0, viewBgPaint);
			if (!isNotFirst) {
				isNotFirst = true;
				// 判断滚轴滚动的距离
				if (data.getxLables().size() > 7) {
					scrollTo((int) (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.xAxisWidth), 0);
					offset = (int) (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.xAxisWidth);
				} else {
					scrollTo(0, 0);
					offset = 0;
				}
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
		}
		super.computeScroll();
	}
	upDataDateListener listener;    //铺设接口

	public interface upDataDateListener {
		public void upDataDate(int position);
	}

	public void setUpDateListener(upDataDateListener listener){
		this.listener = listener;
	};

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so that it keeps receiving MOVE events for the drag.
		super.onTouchEvent(event);
		float x = event.getX();

		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = x;
				if(!mScroller.isFinished()){
					mScroller.abortAnimation();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag to the left gives a positive delta, which raises offset and moves the
				// view toward later dates.
				int deltaX = (int)(mLastMotionX -x);

				offset += deltaX;
				mLastMotionX = x;
				Log.d("chen", "onTouchEvent: " + "offset=" + offset + "startX=" + startX);
				if (offset < 0) {
					offset = 0;
				}

				if (data.getxLables().size() > 7) {
					// Limits offset to labelWidth*(n+1-7). With 60 and 10 labels, that is 240.
					if (offset > (calculator.labelWidth * (data.getxLables().size() + 1) - calculator.labelWidth * 7)) {
						offset =  (int)(calculator.labelWidth * (data.getxLables().size() + 1) - calculator.labelWidth * 7);
					}
					scrollTo(offset,0);

					// The label slot at the left edge, for example 130/60 = 2. The listener must
					// be set before dragging such a chart, or this call fails.
					int mPosition = (int)(Math.abs(offset) / calculator.labelWidth);
					listener.upDataDate(mPosition);
				} else {
					// Only offset changes here, and there is no scrollTo call, so a chart with few
					// labels does not move.
					if (offset < (calculator.labelWidth * (data.getxLables().size() + 1))) {
						offset =  (int)(calculator.labelWidth * (data.getxLables().size()));
					}
				}

				invalidate();
				break;
		}

		return true;
	}

	private void drawHorizontalPoints() {
		paint.setStrokeWidth(lineWidth);
		paint.setColor(Color.WHITE);

		paint.setTextSize(style.getHorizontalLabelTextSize());
		// 画水平坐标
		List<Label> labels = data.getxLables();
		if (labels.size() > 0) {
			for (int i = 0; i < labels.size(); i++) {
				Label l = labels.get(i);
				// Text is shifted 16 px left of its tick, and each tick rises 8 px from the axis
				// line.
				viewBgCanvas.drawText(l.text, l.x - 16, l.y, paint);
				viewBgCanvas.drawLine(l.x, calculator.height - calculator.xAxisHeight,
						l.x, calculator.height - calculator.xAxisHeight - 8, paint);
			}
			viewBgCanvas.drawLine(0, calculator.height - calculator.xAxisHeight,
									(calculator.labelWidth) * (labels.size() + 1), calculator.height - calculator.xAxisHeight,
									paint);
			// Unit suffix drawn just past the end of the axis line.
			viewBgCanvas.drawText("日", (calculator.labelWidth) * (labels.size() + 1) + 10, calculator.height - calculator.xAxisHeight / 4, paint);
		}
	}

	/**
	 * 画折线和点
	 */
	private void drawCurveAndPoints() {
		// Clears the whole bitmap before anything is drawn on it.
		viewBgCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

		paint.setStrokeWidth(lineWidth);
		paint.setColor(Color.WHITE);
		paint.setTextSize(style.getVerticalLabelTextSize());

		// 画曲线
		List<ChartLinePoint> points = data.getLinePointList();
		if (points.size() > 0) {
			ChartLinePoint _PrePoint = null;
			for (int i = 0; i < points.size(); i++) {
				ChartLinePoint _point = points.get(i);
				if (i > 0) {
					_PrePoint = points.get(i - 1);
				}
				// The first point has no earlier point, so it gets a dot and its title above, with
				// no line.
				if (i == 0) {
					// 画第一个点
					drawBrokenLine(viewBgCanvas, _point, _point.x, _point.y, 0, 0, _point.titlePositonIsUp,true);
					startX = _point.x;
				} else {
					drawBrokenLine(viewBgCanvas, _point, _PrePoint.x,_PrePoint.y, _point.x, _point.y,
							_point.titlePositonIsUp,false);
				}
			}
		}
	}

	/**
	 * 画点、与前一点的连线以及点上的数值
	 */
	private void drawBrokenLine(Canvas canvas, ChartLinePoint _point, float x1, float y1, float x2, float y2,
			boolean up,boolean drawTriangle) {
		// The title offsets use the width of the measured Y sample text, not the width of each
		// title.
		canvas.save();

		// 画点
		if (drawTriangle) {
			canvas.drawCircle(x1, y1, 4, paint);
			// 画标题数
			canvas.drawText(_point.title,x1 - calculator.verticalTextRect.width() / 2, y1 - calculator.verticalTextRect.height() / 2 - 12, paint);

		} else {
			canvas.drawCircle(x2, y2, 4, paint);
			// 画线
			canvas.drawLine(x1, y1, x2, y2, paint);
			// 画标题
			if (up){
				canvas.drawText(_point.title,x2 - calculator.verticalTextRect.width() / 2, y2 + calculator.verticalTextRect.height() / 2 + 16, paint);
			}else{
				canvas.drawText(_point.title,x2-calculator.verticalTextRect.width() / 2, y2 - calculator.verticalTextRect.height() / 2 - 12, paint);
			}
		}
	}
}
