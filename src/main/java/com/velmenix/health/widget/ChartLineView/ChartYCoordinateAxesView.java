/*
 * Draws the Y tick labels, small tick marks and the vertical axis line from the label list that
 * the calculator fills. updataSize sizes this view to the calculator's yAxisWidth and yAxisHeight.
 * Nothing here changes position, so the axis line always sits at yAxisWidth minus the line width.
 */
package com.velmenix.health.widget.ChartLineView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ChartYCoordinateAxesView extends View {

	public static final int POSITION_LEFT   = 0;
	public static final int POSITION_RIGHIT = 1;

	private int position = POSITION_LEFT;
	private List<ChartData.Label> labels;

	private ChartCalculator calculator;
	private Paint mPaint;

	private ChartStyle style;

	public ChartYCoordinateAxesView(Context context,
									List<ChartData.Label> labels,
									ChartStyle style,
									ChartCalculator calculator) {
		super(context);
		this.labels = labels;
		this.calculator = calculator;
		this.style = style;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public void updataSize() {
        // Needs existing layout params, so call this only after the view is added to a parent and
        // compute has run.
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        lp.height = calculator.yAxisHeight;
        lp.width  = calculator.yAxisWidth;
        this.setLayoutParams(lp);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setStyle(Paint.Style.FILL);

		mPaint.setStrokeWidth(style.getAxisLineWidth());
		mPaint.setColor(style.getVerticalLabelTextColor());

		mPaint.setTextSize(style.getVerticalLabelTextSize());
		// Centre alignment makes label.x, half of yAxisWidth, the midpoint of each label.
		mPaint.setTextAlign(Paint.Align.CENTER);

 		drawLine(canvas);
	}

	private void drawLine(Canvas canvas) {
		if (labels.size() > 0) {
			float x = 0;
			if (position == POSITION_LEFT) {
				x = calculator.yAxisWidth- style.getAxisLineWidth();		// Y轴线的位置：Y轴宽度减去轴线宽度
			}

			int index = 0;
			for (ChartData.Label label : labels) {
				// 第一个刻度文字上移8像素
				float y = label.drawingY;
				if (index == 0) {
					y = y - 8;
				}
				// 画刻度数  canvas.drawText(刻度数字符，画文字X，画文字Y，画笔)
				canvas.drawText(label.text, label.x, y, mPaint);
				// 除第一个刻度和空文字外，画刻度短线
				if (index != 0 && index != labels.size() && !("".equals(label.text))) {
					canvas.drawLine(x, y, x - 8, y, mPaint);
				}
				index++;
			}
			// 画垂线
			float startY = labels.get(0).y;
			// Runs from the unshifted y of the top label down to the view height minus the height
			// of the Y sample text.
			canvas.drawLine(x, startY, x, calculator.height - calculator.verticalTextRect.height(), mPaint);
		}
 	}
}
