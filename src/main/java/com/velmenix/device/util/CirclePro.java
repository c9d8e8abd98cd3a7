/*
 * Custom View that draws a white ring, a clockwise progress arc from twelve o'clock, and a centred
 * percent label. setPro stores the fraction and asks for a redraw, and onDraw sizes everything
 * from the view's width.
 */
package com.velmenix.device.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CirclePro extends View{

	private final int COLOR = 0xffffffff; 
	private Paint mPaint;
	private String proStr = "0";
	private float pro =1f;
	
	public CirclePro(Context context) {
		super(context, null);
		init();
	}
	
	public CirclePro(Context context,AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	void init(){
		mPaint = new Paint();
	}
	
	/**
	 * Values outside 0..1 are ignored. The label truncates, so 0.456 shows "45". postInvalidate
	 * may be called from a non-UI thread.
	 */
	public void setPro(float pro){
		if(pro < 0 || pro > 1f){
			return;
		}
		this.pro = pro;
		proStr = String.valueOf((int)(100*pro));
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.reset();
		mPaint.setAntiAlias(true);    //抗锯齿 
		mPaint.setColor(COLOR);   //画笔颜色 
		mPaint.setStrokeWidth(2.0f);    //画笔宽度 
		mPaint.setStyle(Paint.Style.STROKE);    //设置画笔风格
		
		// Worked sizes for a width of 200: ring radius 95, arc radius 87, text size 60.9, baseline
		// at cy + 20.3, which roughly centres the digits vertically.
		float cx = getWidth()/2 ;
		float cy = getHeight()/2 ;
		float radius = getWidth()/2 -5;
		canvas.drawCircle(cx, cy,radius, mPaint);
		radius = radius -8.0f;
		mPaint.setStrokeWidth(5f);
		RectF rf = new RectF(cx-radius, cy-radius, cx+radius, cy+radius);
		canvas.drawArc(rf, (float)(-90), pro*360f, false, mPaint);
		radius = radius *0.7f;
		mPaint.reset();
		mPaint.setColor(COLOR);
		mPaint.setTextSize(radius);
		mPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(proStr+"%", cx, cy+radius/3f, mPaint);
	}
}
