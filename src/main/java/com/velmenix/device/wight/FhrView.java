/*
 * Draws a horizontally scrollable fetal heart rate trace on a grid labelled 60 to 210, one pixel
 * per sample, with a shaded band and an optional playback cursor. Callers supply the sample list
 * through setData and drive playback with setPlayPro, setDrawPro and setPlayComplete; all of these
 * request a redraw except setDrawPro. onDraw lays out the grid from the current view size, turns
 * samples into points shifted by offsetX, and hands them to drawline, which leaves gaps at large
 * jumps. Touch drags change the shared offsetX and startMove, which onDraw reads to decide whether
 * to follow the newest sample while recording or the cursor during playback.
 */
package com.velmenix.device.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.util.PathYHightInterface;

import java.util.ArrayList;
import java.util.List;

public class FhrView extends View {

    private List<FhrBean> datas;  //胎心率数据
    /**
     * Horizontal shift of the trace in pixels; touch handling clamps it to zero or below, so
     * negative values bring later samples into view.
     */
    private float offsetX;  //X轴偏移量
    /**
     * Fixed shift applied per accepted move event, however far the finger actually moved.
     */
    private float offsetValue = 15;
    /**
     * Raw X of the previous accepted move event, used only to tell the drag direction.
     */
    private float oldX;
    private int TABLE_LINE_COLOR = 0xffcccccc;   //改变坐标表格线颜色 灰色
    private int TEXT_COLOR = 0xff808080;  //文字颜色 灰色
    private int WAVE_COLOR = 0xffec8886;  //线条颜色
    private int NORM_COLOR = 0xfffff1f2;  //正常数据范围填充颜色
    private int NORM__LINE_COLOR = 0xfffe787f;  //正常数据范围边框颜色
    private final float lineSpace = 100f;   //竖直网格线间距（像素）
    private int textSize = 0; //字体大小
    /**
     * Replaced by the real size on every draw; touch clamping uses the size from the last draw.
     */
    private int width = 100;
    private int height = 50;
    private Point[] points;
    private Paint mPaint;

    private String[] values = {"210", "180", "150", "120", "90", "60",};

    private boolean isRecord = false;
    private PathYHightInterface Callback = null;
    /**
     * Playback position as a fraction of the list; pro times datas.size() gives both the cursor's
     * pixel offset and the sample index passed to Callback.
     */
    private float pro = 0f;
    private boolean isDrawPro;//数据播放控制
    /**
     * True from touch-down until up or cancel; while set, recording auto-follow is suspended.
     */
    private boolean startMove = false;
    private float startX;  //按下的X点
    private float startY;  //按下的Y点

    /**
     * Keeps the caller's list reference, so samples later added to that list appear on the next
     * redraw.
     */
    public void setData(List<FhrBean> datas) {
        this.datas = datas;
        postInvalidate();
    }

    /**
     * isRecord turns on the auto-follow in onDraw that keeps the newest sample near the right
     * edge.
     */
    public void setData(List<FhrBean> datas, boolean isRecord) {
        this.datas = datas;
        this.isRecord = isRecord;
        postInvalidate();
    }

    public List<FhrBean> getData() {
        return datas == null ? new ArrayList<>() : datas;
    }

    public void setPlayPro(float pro, PathYHightInterface Callback) {
        this.pro = pro;
        this.Callback = Callback;
        postInvalidate();
    }

    public void setPlayComplete() {
        pro = 0;
        offsetX = 0;
        postInvalidate();
    }

    /**
     * Requests no redraw; the flag takes effect on the next draw.
     */
    public void setDrawPro(boolean drawPro) {
        isDrawPro = drawPro;
    }

    public FhrView(Context context) {
        super(context, null);
        mPaint = new Paint();
    }

    public FhrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout depends only on height: textSize is a tenth of it and the plot runs from
        // textSize/2 to height minus textSize/2; e.g. height 300 gives textSize 30, startY 15,
        // stopY 285, a 270 px span. This local startY hides the touch field of the same name.
        width = getWidth();
        height = getHeight();
        textSize = height / 10;
        int startY = textSize / 2;
        int stopY = height - textSize / 2;


        //填充区域
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(NORM_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        // Band covers rows 5 to 10 of the 15-row grid; with 210 at the top and 10 bpm per row,
        // that is 160 down to 110 bpm.
        RectF rect = new RectF(0, (stopY - startY) * 5 / 15 + startY, width, (stopY - startY) * 10 / 15 + startY);
        canvas.drawRect(rect, mPaint);

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TABLE_LINE_COLOR);
        // 16 lines make 15 rows of 10 bpm; every third line is thicker and carries one of the
        // labels.
        for (int i = 0; i < 16; i++) {
            if (i % 3 == 0) {
                mPaint.setStrokeWidth(2);
            } else {
                mPaint.setStrokeWidth(1);
            }
            canvas.drawLine(0, (stopY - startY) * i / 15 + startY, width, (stopY - startY) * i / 15 + startY, mPaint);
        }


        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < 16; i++) {
            // Vertical lines start at textSize*3, the plot's left edge that leaves room for
            // labels, and do not move with offsetX.
            canvas.drawLine(lineSpace * i + textSize * 3, startY, lineSpace * i + textSize * 3, stopY, mPaint);
        }

        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < values.length; i++) {
            // Six labels at fifths of the span land on the thick lines; adding textSize/3 to the
            // baseline roughly centres the text on each line.
            canvas.drawText(values[i], textSize, startY + (stopY - startY) * i / 5 + textSize / 3, mPaint);
        }
        if (datas != null) {
            if (isRecord && !startMove) {
                // When the trace end passes width-10 and offsetX is within 10 px of the value that
                // puts the last sample there, snap to that value. E.g. textSize 30, width 1000,
                // 1000 samples: 90+1000-990=100, target -100; offsetX -95 snaps, -200 stays.
                if (textSize * 3 + datas.size() + offsetX > width - 10 && Math.abs(offsetX - -1 * (float) (textSize * 3 + datas.size() - (width - 10))) < 10)
                    offsetX = -1 * (float) (textSize * 3 + datas.size() - (width - 10));
            }
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(WAVE_COLOR);
            mPaint.setStrokeWidth(3);
            mPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();//绘制路径
            //记录是否已经绘制
            boolean isStart = false;
            points = new Point[datas.size()];
            // One pixel per sample along x. The loop stops before the final sample, so its slot
            // stays null and drawline skips the pair ending there.
            for (int i = 0; i < datas.size() - 1; i++) {
                // Samples scrolled left of the plot edge collapse onto the bottom-left corner so
                // nothing is drawn over the labels.
                if (i + offsetX < 0) {
                    points[i] = new Point(textSize * 3, stopY);
                } else {
                    // A rate that is not a decimal integer makes parseInt throw, which ends the
                    // draw.
                    int fhr1 = Integer.parseInt(datas.get(i).getRate());
                    if (fhr1 >= 60 && fhr1 <= 210) {
                        if (!isStart) {
                            // Maps 60..210 bpm linearly onto stopY..startY; with a 270 px span and
                            // stopY 285, 135 bpm lands at y 150.
                            points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * ((float) (fhr1 - 60) / 150)));
                            isStart = true;
                        } else {
                            points[i] = new Point((int) (textSize * 3 + i + offsetX), (int) (stopY - (height - textSize) * ((float) (fhr1 - 60) / 150)));
                        }
                    } else {
                        // For out-of-range rates, the first plotted point goes on the bottom line
                        // and later ones go textSize below it, past the view's bottom edge.
                        if (!isStart) {
                            points[i] = new Point((int) (textSize * 3 + i + offsetX), stopY);
                            isStart = true;
                        } else {
                            points[i] = new Point((int) (textSize * 3 + i + offsetX), textSize + stopY);
                        }
                    }
                }
            }
            drawline(points, canvas, mPaint);

            if (isDrawPro) {
                float proX = textSize * 3 + pro * (float) datas.size();

                // Like the recording follow but with a 2 px tolerance: keeps the cursor at
                // width-10 as it advances, unless the user has dragged away.
                if (offsetX + proX > width - 10 && Math.abs(offsetX - (-1 * (proX - (width - 10)))) < 2)
                    offsetX = -1 * (proX - (width - 10));

                mPaint.reset();
                mPaint.setAntiAlias(true);
                // Translucent black (alpha 51) shades the played part from the plot edge up to the
                // cursor.
                mPaint.setColor(Color.argb(51, 0, 0, 0));
                mPaint.setStyle(Paint.Style.FILL);
                if (offsetX < 0) {
                    // When scrolled, the left edge is clamped to the plot start and nothing is
                    // shaded while the cursor is still left of it.
                    if (textSize * 3 <= offsetX + proX) {
                        RectF rectAlaph = new RectF(textSize * 3, startY, offsetX + proX, stopY);
                        canvas.drawRect(rectAlaph, mPaint);

                    }
                } else {
                    RectF rectAlaph = new RectF(textSize * 3 + offsetX, startY, offsetX + proX, stopY);
                    canvas.drawRect(rectAlaph, mPaint);
                }
                if (Callback != null) {
                    // Picks the sample under the cursor, e.g. 1200 samples at pro 0.5 gives index
                    // 600; pro 1 gives 1200, which the size check skips.
                    int position = (int) (datas.size() * pro);
                    Log.d("chen", "onDraw: position=" + position);
                    if (datas.size() > position) {
                        FhrBean bean = datas.get(position);
                        Callback.FhrValueCallBack(bean);
                    }
                }

                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(WAVE_COLOR);
                mPaint.setStrokeWidth(3);
                mPaint.setStyle(Paint.Style.STROKE);
                // The cursor line and its end dots are drawn only once the cursor is at or right
                // of the plot's left edge.
                if (offsetX + proX < textSize * 3) {
                } else {
                    canvas.drawLine(proX + offsetX, startY, proX + offsetX, stopY, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(offsetX + proX, startY - 8, 5, mPaint);
                    canvas.drawCircle(offsetX + proX, stopY + 8, 5, mPaint);
                }
            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles touches here without calling super, so onTouchEvent and touch listeners never
        // run; every event returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //按下
                startX = event.getRawX();
                startY = event.getRawY();
                oldX = startX;
                // Claims the gesture from the parent until the move turns out to be mostly
                // vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                startMove = true;
                break;
            case MotionEvent.ACTION_MOVE:  //移动
                float stopX = event.getRawX();
                float stopY = event.getRawY();
                float proX = Math.abs(stopX - startX);
                float proY = Math.abs(stopY - startY);
                // Compares total displacement since touch-down; if horizontal is under twice
                // vertical, the parent may take over and the offset stays unchanged.
                if (proX < proY * 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Direction comes from the last accepted move; no movement counts as
                    // rightward.
                    if (stopX - oldX < 0) {
                        offsetX -= offsetValue;
                    } else {
                        offsetX += offsetValue;
                    }
                    // Keeps the trace end from moving left of width-10; e.g. width 1000, textSize
                    // 30, 1500 samples gives a minimum of 990-1590 = -600. Data that fits the view
                    // resets the offset to 0.
                    if (datas != null && textSize * 3 + datas.size() > width - 10) {
                        if (offsetX < width - 10 - (textSize * 3 + datas.size())) {
                            offsetX = width - 10 - (textSize * 3 + datas.size());
                        }
                    } else {
                        offsetX = 0;
                    }
                    // Upper bound: the first sample never moves right of the plot start.
                    if (offsetX > 0) {
                        offsetX = 0;
                    }
                    Log.d("chen", "dispatchTouchEvent: offsetX=" + offsetX);
                    oldX = stopX;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Re-enables recording auto-follow from the next draw on.
                startMove = false;
                break;

        }
        return true;

    }

    /*
     *根据上下点画出直线，相邻两点差值超过25时不连线
     */
    private void drawline(Point[] ps, Canvas canvas, Paint paint) {
        if (ps.length > 1) {
            for (int i = 0; i < ps.length - 1; i++) {
                Point startp = ps[i];
                Point endp = ps[i + 1];
                if (startp == null || endp == null) {
                    continue;
                }
                // Inverts onDraw's mapping to get bpm back from y, so a jump from 140 to 170 (30
                // bpm) is not joined. The bottom line maps to 60, but the off-bottom out-of-range
                // points map to about 43, so a drop from above about 68 bpm to them is also not
                // joined.
                float fhr1 = ((float) (height - textSize / 2 - startp.y)) / ((float) (height - textSize)) * 150 + 60;
                float fhr2 = ((float) (height - textSize / 2 - endp.y)) / ((float) (height - textSize)) * 150 + 60;
                if (Math.abs(fhr1 - fhr2) > 25) {
                } else {
                    canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
                }
            }
        }

    }



}
