/*
 * Draws a scrollable strip chart with a heart-rate panel over the top two thirds of the view and a
 * contraction panel below it, one horizontal pixel per FhrBean sample to the right of a label
 * margin. The setData overloads store the list and mode flags and request a redraw. onDraw
 * recomputes all geometry from the current size, adjusts offsetX to follow new data or the
 * playback marker, then builds point arrays and joins them. dispatchTouchEvent shares offsetX with
 * onDraw, stepping it on horizontal drags and clamping it between zero and the value that puts the
 * last sample near the right edge.
 */
package com.velmenix.device.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.util.PathYHightInterface;

import java.util.ArrayList;
import java.util.List;

public class FhrViewandToc extends View {
    private Paint mPaint;

    private TextPaint mTextPaint;
    private float mDensity;
    private int TABLE_LINE_COLOR = 0xFFCCCCCC;
    private int TEXT_COLOR = 0xFF808080;
    private int WAVE_COLOR = 0xFFEC8886;
    private int NORM_COLOR = 0xFFFFF1F2;
    private int NORM__LINE_COLOR = 0xFFFE787F;

    /**
     * Sample i is drawn at x = margin + i + offsetX, where margin is textSize / 2 + textWith +
     * numWith, so the chart width in pixels equals the list size.
     */
    private List<FhrBean> datas;
    private final float lineSpace = 100;
    /**
     * Recomputed on every draw as a tenth of the view height; it sets the padding of both panels
     * and, while tempTextSize is 0, the label size.
     */
    private int textSize = 0;
    private int textWith = 0, numWith = 0;
    /**
     * Label size in pixels from setTextSize; 0 means labels follow textSize. Each label baseline
     * is also shifted down by a third of this value, so with 0 there is no shift.
     */
    private int tempTextSize = 0;

    private int width = 100, height = 50;
    /**
     * Labels run top to bottom, one per fifth of a panel; the plot maps a rate of 60 to the panel
     * bottom and 210 to its top to match.
     */
    private String[] values = new String[]{"210", "180", "150", "120", "90", "60"};
    private String[] valuesToc = new String[]{"100", "80", "60", "40", "20", "0"};
    private Point[] points, pointsToc;
    private boolean isRecord = false;
    private boolean isSetAllData = false;
    private PathYHightInterface Callback = null;
    /**
     * Playback position as a fraction of the list length; it sets both the marker x and the sample
     * index reported to the callback.
     */
    private float pro = 0;
    private boolean isDrawPro;
    private float oldX;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; onDraw declares a local startY that hides
     * this field.
     */
    private float startX, startY;
    /**
     * Each move event shifts the chart by this fixed step, whatever distance the finger travelled.
     */
    private float offsetValue = 60;
    /**
     * Horizontal scroll in pixels; touch handling keeps it at or below zero, so the chart only
     * moves left of its start.
     */
    private float offsetX;
    /**
     * True while a finger is down; the auto-follow rules in onDraw pause so they do not fight the
     * drag.
     */
    private boolean startMove = false;
    private long startTime = 0;
    /**
     * Set once a move looks vertical; the release is then not treated as a tap.
     */
    private boolean isIntercept = false;

    public FhrViewandToc(Context context) {
        super(context, null);
        initView();
    }

    public FhrViewandToc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FhrViewandToc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FhrViewandToc(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * May run again from setTextSize, so it builds new paints instead of adjusting the old ones.
     */
    private void initView() {
        mPaint = new Paint();
        mDensity = getContext().getResources().getDisplayMetrics().density;
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextSize(tempTextSize);
        // With tempTextSize still 0, these widths are remeasured in onDraw at the drawing size. They
        // are also remeasured once setTextSize is called.
        textWith = getStringWidth("胎", mTextPaint);
        numWith = getStringWidth("100", mTextPaint);
        Log.d("chen", "initView: textWith=" + textWith + ";numWith=" + numWith);
    }

    public void setData(List<FhrBean> datas) {
        this.datas = datas;
        postInvalidate();
    }

    public void setData(List<FhrBean> datas, boolean isRecord) {
        this.datas = datas;
        this.isRecord = isRecord;
        postInvalidate();
    }

    /**
     * isSetAllData makes every draw jump to the end of the data while no finger is down.
     */
    public void setData(List<FhrBean> datas, boolean isRecord, boolean isSetAllData) {
        this.datas = datas;
        this.isRecord = isRecord;
        this.isSetAllData = isSetAllData;
        postInvalidate();
    }

    public List<FhrBean> getData() {
        // The empty list returned for null is not stored, so items added to it are never drawn.
        return datas == null ? new ArrayList<FhrBean>() : datas;
    }

    /**
     * The callback is kept and called from onDraw, once per frame while the marker is shown.
     */
    public void setPlayPro(float pro, PathYHightInterface callback) {
        this.pro = pro;
        this.Callback = callback;
        postInvalidate();
    }

    /**
     * Also scrolls back to the start, because offsetX is cleared.
     */
    public void setPlayComplete() {
        this.pro = 0;
        offsetX = 0;
        postInvalidate();
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int size) {
        mDensity = getContext().getResources().getDisplayMetrics().density;
        // Scales by screen density, e.g. size 12 on a density-2 screen gives 24 px labels;
        // initView then remeasures the margin widths at that size.
        this.tempTextSize = (int) (size * mDensity);
        initView();
        invalidate();
    }

    /**
     * Requests no redraw, so the change shows on the next draw.
     */
    public void setDrawPro(boolean b) {
        isDrawPro = b;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        textSize = height / 10;
        if (tempTextSize == 0) {
            mTextPaint.setTextSize(textSize);
            textWith = getStringWidth("胎", mTextPaint);
            numWith = getStringWidth("100", mTextPaint);
        }
        // With height 300: textSize 30, heart-rate panel y 15..170, contraction panel y 185..285.
        int startY = textSize / 2;
        int stopY = height * 2 / 3 - textSize;
        int startTocY = height * 2 / 3 - textSize / 2;
        int stopTocY = height - textSize / 2;
        // The band covers 5/15 to 10/15 of the heart-rate panel, which on the 210-to-60 scale is
        // 160 down to 110.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(NORM_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        /*正常胎心率区间（110-160）*/
        RectF rect = new RectF(textSize / 2 + textWith + numWith, (stopY - startY) * 5 / 15 + startY,
                width, (stopY - startY) * 10 / 15 + startY);
        canvas.drawRect(rect, mPaint);

        /*画表格*/
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(TABLE_LINE_COLOR);
        int i = 0;
        // Fifteen divisions of 10 over the 150 range; every third line, where a label sits, is
        // thicker.
        for (i = 0; i < 16; i++) {
            if (i % 3 == 0) {
                mPaint.setStrokeWidth(2);
            } else {
                mPaint.setStrokeWidth(1);
            }
            // The product comes before the integer division by 15, so rounding does not add up; a
            // 155 px panel gives offsets 0, 10, 20, 31.
            canvas.drawLine(textSize / 2 + textWith + numWith, (stopY - startY) * i / 15 + startY,
                    width, (stopY - startY) * i / 15 + startY, mPaint);
        }

        /*宫缩*/
        for (i = 0; i < 11; i++) {
            // Ten divisions of 10 on the 0..100 contraction scale; the labelled lines at every 20
            // are thicker.
            if (i % 2 == 0) {
                mPaint.setStrokeWidth(2);
            } else {
                mPaint.setStrokeWidth(1);
            }
            canvas.drawLine(textSize / 2 + textWith + numWith, (stopTocY - startTocY) * i / 10 + startTocY, width, (stopTocY - startTocY) * i / 10 + startTocY, mPaint);
        }



        /*textView*/
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.reset();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(TEXT_COLOR);
        if (tempTextSize == 0) {
            mTextPaint.setTextSize(textSize);
        } else {
            mTextPaint.setTextSize(tempTextSize);
        }
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // The three characters stack around the panel middle, one font height apart, using the
        // height from getStringHeight.
        canvas.drawText("胎", textSize / 2, (stopY - startY) / 2 + startY + tempTextSize / 3 - getStringHeight("心", mTextPaint), mTextPaint);
        canvas.drawText("心", textSize / 2, (stopY - startY) / 2 + startY + tempTextSize / 3, mTextPaint);
        canvas.drawText("率", textSize / 2, (stopY - startY) / 2 + startY + tempTextSize / 3 + getStringHeight("心", mTextPaint), mTextPaint);

        canvas.drawText("宫", textSize / 2, (stopTocY - startTocY) / 2 + startTocY + tempTextSize / 3 - getStringHeight("心", mTextPaint) / 2, mTextPaint);
        canvas.drawText("缩", textSize / 2, (stopTocY - startTocY) / 2 + startTocY + tempTextSize / 3 + getStringHeight("心", mTextPaint) / 2, mTextPaint);


        // Right alignment ends each number at the margin, where the grid begins.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (i = 0; i < values.length; i++) {
            canvas.drawText(values[i], textSize / 2 + textWith + numWith, (stopY - startY) * i / 5 + startY + tempTextSize / 3, mTextPaint);
        }
        for (i = 0; i < valuesToc.length; i++) {
            canvas.drawText(valuesToc[i], textSize / 2 + textWith + numWith, (stopTocY - startTocY) * i / 5 + startTocY + tempTextSize / 3, mTextPaint);
        }

        if (datas != null) {
            // Recording follows the tail only when the data nears the right edge, no finger is
            // down, and offsetX is already within 30 px of the tail position. A user scrolled
            // further back is not pulled forward. With margin 60, 1000 samples and width 500 the
            // tail position is -(60 + 1000 - 490) = -570.
            if (isRecord && !startMove &&(textSize / 2 + textWith + numWith + datas.size() + offsetX >( width - 30))) {
                if( Math.abs(offsetX - (textSize / 2 + textWith + numWith + datas.size() - ( width - 10)) * -1)< 30){
                    offsetX = (textSize / 2 + textWith + numWith + datas.size() - ( width - 10)) * -1;
                }
            }

            // Unlike recording mode, this snaps to the tail however far the user had scrolled.
            if (isSetAllData && !startMove &&(textSize / 2 + textWith + numWith + datas.size() >( width - 30))) {
                  offsetX = (textSize / 2 + textWith + numWith + datas.size() - ( width - 10)) * -1;
            }


            for (i = 0; i < datas.size() - 1; i++) {
                // Vertical time lines every 40 samples, thicker every 240; lines scrolled past the
                // margin are drawn on the margin itself.
                if (i % 40 == 0) {
                    mPaint.setStrokeWidth(1);
                    if (i % 240 == 0) {
                        mPaint.setStrokeWidth(2);
                    }
                    mPaint.setStyle(Paint.Style.STROKE);
                    if (i + offsetX < 0) {
                        canvas.drawLine(textSize / 2 + textWith + numWith, startY, textSize / 2 + textWith + numWith, stopY, mPaint);
                        canvas.drawLine(textSize / 2 + textWith + numWith, startTocY, textSize / 2 + textWith + numWith, stopTocY, mPaint);
                    } else {
                        canvas.drawLine(i + (textSize / 2 + textWith + numWith + offsetX), startY, i + (textSize / 2 + textWith + numWith + offsetX), stopY, mPaint);
                        canvas.drawLine(i + (textSize / 2 + textWith + numWith + offsetX), startTocY, i + (textSize / 2 + textWith + numWith + offsetX), stopTocY, mPaint);
                    }
                }
            }

            /*点*/
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(WAVE_COLOR);
            mPaint.setStrokeWidth(3);
            mPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            boolean isStart = false;
            // The loop stops one short of the size, so the final slot stays null; the draw helpers
            // skip segments that touch a null.
            points = new Point[datas.size()];
            pointsToc = new Point[datas.size()];
            for (i = 0; i < datas.size() - 1; i++) {
                // Samples scrolled left of the margin all collapse onto the margin's bottom
                // corner, so nothing is drawn across the labels.
                if (i + offsetX < 0) {
                    points[i] = new Point(textSize / 2 + textWith + numWith, stopY);
                    pointsToc[i] = new Point(textSize / 2 + textWith + numWith, stopTocY);
                } else {
                    // A rate or contraction string that is not an integer makes parseInt throw,
                    // which ends this draw.
                    int fhr1 = Integer.parseInt(datas.get(i).getRate());
                    int toco = Integer.parseInt(datas.get(i).getTocoValue());
                    // With stopY 170 and height 300, a rate of 135 maps to 170 - 155 * 75 / 150 =
                    // 92.5, truncated to 92.
                    if (fhr1 >= 60 && fhr1 <= 210) {
                        if (!isStart) {
                            points[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX), (int) (stopY - (height * 2 / 3 - textSize * 3 / 2) * (((float) fhr1 - 60) / 150f)));
                            isStart = true;
                        } else {
                            points[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX), (int) (stopY - (height * 2 / 3 - textSize * 3 / 2) * (((float) fhr1 - 60) / 150f)));

                        }
                    } else {
                        // Rates outside 60..210 are drawn on the panel baseline, not dropped.
                        if (!isStart) {
                            points[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX), stopY);
                            isStart = true;
                        } else {
                            points[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX), stopY);

                        }
                    }
                    // Values of 0 or below leave the slot null, which leaves a gap in the
                    // contraction line.
                    if (toco > 0) {
                        if (!isStart) {
                            pointsToc[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX), (int) (stopTocY - (stopTocY - startTocY) * (toco / 100f)));
                            isStart = true;
                        } else {
                            pointsToc[i] = new Point((int) (textSize / 2 + textWith + numWith + i + offsetX),(int) (stopTocY - (stopTocY - startTocY) * (toco / 100f)));

                        }
                    }
                }

            }
            drawline(points, canvas, mPaint);
            drawTocline(pointsToc, canvas, mPaint);

            if (isDrawPro) {
                // With margin 60, pro 0.5 and 600 samples, the marker sits 300 px right of the
                // margin before scrolling.
                float proX = textSize / 2 + textWith + numWith + pro * datas.size();

                // Follows the marker past the right edge only while offsetX stays within 10 px of
                // its follow position, so a manual scroll away is kept.
                if(offsetX + proX > (width - 10) && Math.abs(offsetX -( (proX - (width-10) ))*-1) < 10){
                    offsetX = (proX - (width - 10)) * -1;
                }

                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.argb(51,0,0,0));
                mPaint.setStyle(Paint.Style.FILL);
                // When scrolled, the shade starts at the margin and is skipped while the marker is
                // still left of it.
                if (offsetX < 0) {
                    if (textSize / 2 + textWith + numWith <= offsetX + proX) {
                        RectF rectAlaph = new RectF(textSize / 2 + textWith + numWith, startY, offsetX + proX, stopTocY);
                        canvas.drawRect(rectAlaph, mPaint);
                    }
                } else {
                    RectF rectAlaph = new RectF(textSize / 2 + textWith + numWith + offsetX, startY, offsetX + proX, stopTocY);
                    canvas.drawRect(rectAlaph, mPaint);
                }


                if (Callback != null) {
                    // The index is truncated, e.g. 0.5 of 601 samples gives 300; pro 1.0 gives the
                    // size itself, which the bound check skips.
                    int position = (int) ((float) datas.size() * pro);
                    Log.d("chen","onDraw: position="+position);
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
                // A marker scrolled behind the labels gets no line or end dots.
                if(offsetX + proX < textSize / 2 + textWith + numWith){
                    return;
                }
                canvas.drawLine(proX +offsetX, startY, proX +offsetX, stopTocY,
                        mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                // The dots sit 8 px beyond the top and bottom ends of the marker line.
                canvas.drawCircle(offsetX + proX, startY - 8, 5, mPaint);
                canvas.drawCircle(offsetX + proX, stopTocY + 8, 5, mPaint);
            }

        }


    }


    /**
     * Returning true without calling super handles every gesture here, so onTouchEvent and any
     * touch listener are never reached.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                startX = oldX = event.getRawX();
                startY = event.getRawY();
                // Blocks the parent from taking the gesture until a move proves mostly vertical.
                getParent().requestDisallowInterceptTouchEvent(true);
                startMove = true;
                isIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startMove = false;
                /**点击**/
                if (isIntercept || System.currentTimeMillis() - startTime >= 200) return true;
                float stopX = event.getRawX();
                float stopY = event.getRawY();
                float movX = Math.abs(stopX - startX);
                float movY = Math.abs(stopY - startY);
                if (Callback != null && movX < 80 && movY < 80) {
                    Log.d("chen", "dispatchTouchEvent: movX=" + movX + "movY" + movY);
                    Callback.FhrClickCallBack();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float deltaX = rawX - startX;
                float deltaY = rawY - startY;
                // Measured from the down point: dx 30 with dy 20 gives 30 < 40, so the gesture is
                // handed to the parent and does not scroll.
                if (Math.abs(deltaX) < Math.abs(deltaY) * 2) {

                    getParent().requestDisallowInterceptTouchEvent(false);
                    isIntercept = true;
                    break;
                }
                // Direction comes from the last event only; each move event shifts by one whole
                // step.
                if (rawX - oldX < 0) {
                    offsetX = offsetX - offsetValue;
                } else {
                    offsetX = offsetX + offsetValue;
                }
                // The lower bound puts the last sample at width - 10; data narrower than that
                // cannot scroll at all.
                if (datas != null && (textSize / 2 + textWith + numWith + datas.size() > ( width - 10))) {


                    if (offsetX < ( width - 10) - (textSize / 2 + textWith + numWith + datas.size())) {
                        offsetX = ( width - 10) - (textSize / 2 + textWith + numWith + datas.size());
                    }

                } else {
                    offsetX = 0;
                }

                if (offsetX > 0) {
                    offsetX = 0;
                }

                Log.d("chen", "dispatchTouchEvent: offsetX=" + offsetX);
                oldX = rawX;
                postInvalidate();
                break;
        }
        return true;
    }

    private void drawline(Point[] ps, Canvas canvas, Paint paint) {
        if (ps.length > 1) {
            for (int i = 0; i < ps.length - 1; i++) {
                Point startp = ps[i];
                Point endp = ps[i + 1];
                if(startp != null && endp != null){
                    // Turns each y back into a rate-like value; only their difference matters,
                    // e.g. with height 300 a 30 px step gives 30 / 170 * 150 = 26.5.
                    float fhr1 = (float)(height * 2 / 3 - textSize / 2 - startp.y) / (height * 2 / 3 - textSize)*150 - 60;
                    float fhr2 = (float)(height * 2 / 3 - textSize / 2 - endp.y) / (height * 2 / 3 - textSize)*150 - 60;
                    /*相邻数值差大于25不连线*/
                    if(!(Math.abs(fhr1 - fhr2) > 25)){
                        canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
                    }

                }
            }
        }
    }


    private void drawTocline(Point[] ps, Canvas canvas, Paint paint) {
        // Joins every pair of non-null neighbours, with no jump limit.
        if (ps.length > 1) {
            for (int i = 0; i < ps.length - 1; i++) {
                Point startp = ps[i];
                Point endp = ps[i + 1];
                if(startp != null && endp != null){
                    canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
                }
            }
        }
    }

    // 文字高度
    private int getStringHeight(String str, TextPaint mPaint) {
        // The string is ignored; the height comes only from the paint's font metrics, plus 2 px of
        // spacing.
        Paint.FontMetrics fr = mPaint.getFontMetrics();
        // 计算文字高度
        return (int) Math.ceil(fr.descent - fr.top) + 2;
    }

    // 文字宽度
    private int getStringWidth(String str, TextPaint mPaint) {
        // Truncates the measured width to whole pixels.
        return (int) mPaint.measureText(str);
    }


}
