/*
 * Renders a horizontally scrollable line chart of GraphViewModel values on a SurfaceView, drawing
 * from its own thread rather than in onDraw. Once the surface is created, a thread loops draw()
 * then setSpeedCut() about every 50 ms until the surface is destroyed. Each frame paints the
 * rounded background, then the titles and axes, then the points, value labels and connecting
 * lines. drawTextAxis recomputes the layout fields (axis bounds, gridHeight, itemWidth,
 * gridStartX) that drawLine and setOffsetRange read, so these hold zero until the first frame.
 * Touch moves on the UI thread and the fling step on the drawing thread both shift mOffset, which
 * setOffsetRange keeps between offsetMax and 0.
 */
package com.velmenix.health.widget.basetools.view.graph;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.DrawUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsGraphView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Sizes below are pixel values from getDimension; the fallback numbers in init are used as raw
     * pixels, not dp.
     */
    private float titleTextSize;
    private float leftTextSize;
    private float bottonTextSize;
    private float pointTextSize;
    private float scaleWidth;
    private float defaultPadding;
    private float defaultRound;
    /**
     * Gap between a point's circle and its value label, used by setAll_XY for labels placed above
     * or below.
     */
    private float paddingForPoint;

    private float lineWidth;
    private float pointSize;
    /**
     * One-shot request: setOffsetRange scrolls to offsetMax once, then clears the flag.
     */
    private boolean isDefualtLast;//是否默认滚动到最后的数据
    /**
     * The view's own list; setDatas replaces its contents, but the GraphViewModel objects stay
     * shared with the caller.
     */
    private List<GraphViewModel> datas = new ArrayList<>();//数据源


    private int bgColor;
    private int rectFColor;


    private String titleStr; //左上角标题
    private String unitYStr; //y轴单位
    private String unitXStr; //x轴单位

    /**
     * Default y labels, drawn top to bottom, one per 20-unit band.
     */
    private String[] graphStr_Y_temp = new String[]{"80", "60", "40", "20", "0"};
    /**
     * Labels are drawn in list order from the top of the y axis, each centred in a band itemHeight
     * tall.
     */
    private ArrayList<String> graphStr_Y = new ArrayList<>();
    /**
     * Width of the widest y label at leftTextSize; it sets the x position of the y axis.
     */
    private float y_maxTextWidth;
    private float titleY;
    private float unitYStartY;
    private float unitXStartY;
    private float unitXStartX;
    private float y_axisStartY;
    private float y_axisEndY;
    private float x_axisStartY;
    private float y_axisStartX;
    private float y_axisEndX;
    private float x_axisEndY;
    private float x_axisStartX;
    private float x_axisEndX;
    private float itemHeight;
    private float textThisStartY;
    private float textThisStartX;
    private float textPreviousStartX;
    private float textPreviousStartY;
    /**
     * Example: an axis 450 px tall with y_maxScale 90 gives 5 px per unit.
     */
    private float gridHeight; //y轴上一个单位的真实高度
    private float bottonPreviousStartX;
    private float bottonThisStartX;
    /**
     * Number of itemWidth columns across the x axis; a list longer than this can be scrolled.
     */
    private int x_maxScale; //x轴方向绘制的数量上限
    /**
     * Value units spanning the whole y axis; with the five default labels, 90 makes each label
     * line up with its value (see drawTextAxis).
     */
    private int y_maxScale; //y轴方向绘制的最小单位数量
    private float itemWidth;
    private float gridStartX;
    private String previousNum;
    private String thisNum;
    private float lineStartX;
    private float lineEndX;
    private String centerTitleStr; //顶部时间标题
    /**
     * Added to every num before it is mapped to a y position.
     */
    private int addNum; //额外增加的数量，增加到y轴上
    private float previousY;
    private float thisY;
    /**
     * When true, onTouchEvent skips all offset handling but still consumes the event.
     */
    private boolean isSlide; //是否拦截所有滑动事件

    public StatisticsGraphView(Context context) {
        super(context);
        init(context, null);
    }

    public StatisticsGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StatisticsGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public StatisticsGraphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Registering the callback is what starts and stops the drawing thread through
        // surfaceCreated and surfaceDestroyed.
        getHolder().addCallback(this);
        setFocusable(true);// 使该View能够响应触屏事件
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);// 保持屏幕常亮

        //获取自定义属性，都带默认值，这些都可以由外界传过来，方便自定义
        TypedArray typeds = context.obtainStyledAttributes(attrs, R.styleable.StatisticsGraphView);
        // Title size falls back to 14 px, and the left, bottom and point sizes fall back to the
        // title size.
        titleTextSize = typeds.getDimension(R.styleable.StatisticsGraphView_titleTextSize, 14);
        leftTextSize = typeds.getDimension(R.styleable.StatisticsGraphView_leftTextSize, titleTextSize);
        bottonTextSize = typeds.getDimension(R.styleable.StatisticsGraphView_bottonTextSize, titleTextSize);
        pointTextSize = typeds.getDimension(R.styleable.StatisticsGraphView_pointTextSize, titleTextSize);
        defaultRound = typeds.getDimension(R.styleable.StatisticsGraphView_defaultRound, 15);
        defaultPadding = typeds.getDimension(R.styleable.StatisticsGraphView_defaultPadding, 10);
        paddingForPoint = typeds.getDimension(R.styleable.StatisticsGraphView_paddingForPoint, 1);
        lineWidth = typeds.getDimension(R.styleable.StatisticsGraphView_lineWidth, 3);
        pointSize = typeds.getDimension(R.styleable.StatisticsGraphView_pointSize, 5);
        scaleWidth = typeds.getDimension(R.styleable.StatisticsGraphView_scaleWidth, 12);
        bgColor = typeds.getColor(R.styleable.StatisticsGraphView_bgColor, getResources().getColor(R.color.transparent));
        rectFColor = typeds.getColor(R.styleable.StatisticsGraphView_rectFColor, Color.parseColor("#FD787F"));
        titleStr = typeds.getString(R.styleable.StatisticsGraphView_titleStr);
        centerTitleStr = typeds.getString(R.styleable.StatisticsGraphView_centerTitleStr);
        x_maxScale = typeds.getInteger(R.styleable.StatisticsGraphView_x_maxScale, 10);
        // Defaults 10 and 90 give ten visible columns and a 0 to 90 value range.
        y_maxScale = typeds.getInteger(R.styleable.StatisticsGraphView_y_maxScale, 90);
        isDefualtLast = typeds.getBoolean(R.styleable.StatisticsGraphView_isDefualtLast, false);
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "";
        }
        if (TextUtils.isEmpty(centerTitleStr)) {
            centerTitleStr = "";
        }
        unitYStr = typeds.getString(R.styleable.StatisticsGraphView_unitYStr);
        if (TextUtils.isEmpty(unitYStr)) {
            unitYStr = "";
        }
        unitXStr = typeds.getString(R.styleable.StatisticsGraphView_unitXStr);
        if (TextUtils.isEmpty(unitXStr)) {
            unitXStr = "";
        }
        //默认y轴刻度内容，可由外界传过来
        setGraphStr_Y(Arrays.asList(graphStr_Y_temp));

        //初始化画笔，具体见api
        paint.setTextAlign(Paint.Align.LEFT);//设置绘制文字左对齐
        paint.setStyle(Paint.Style.FILL);//设置绘制模式为充满
        paint.setAntiAlias(true);//抗锯齿
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽高设置策略，wrap_content时使用最小值，否则取设定值与最小值中的较大者
        int widthModer = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModer = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Under AT_MOST (wrap_content) the width is always 200 dp; otherwise it is the larger of
        // the given size and 200 dp, so a 1080 px exact width stays 1080.
        int mWidth = widthModer == MeasureSpec.AT_MOST ? DrawUtils.dp2px(getContext(), 200) : Math.max(widthSize, DrawUtils.dp2px(getContext(), 200));
        // Same rule for height, with 150 dp as the minimum.
        int mHeight = heightModer == MeasureSpec.AT_MOST ? DrawUtils.dp2px(getContext(), 150) : Math.max(heightSize, DrawUtils.dp2px(getContext(), 150));

        setMeasuredDimension(mWidth, mHeight);
    }


    private int lastX;
    private boolean mIsTouch = false;
    private boolean isScroll = true;
    private float mOffset = 0;
    private int time = 0;
    private double xVelocity = 0;
    private int mSpeed = 0;
    /**
     * mOffset is kept in [offsetMax, offsetMin]; offsetMin stays 0, so content can only move left
     * of its start, and offsetMax is zero or negative.
     */
    private float offsetMin = 0; //滑动范围上限
    private float offsetMax; //滑动范围下限
    /**
     * Scroll distance per item, offsetMax divided by the item count; used to turn defualtPosition
     * into an offset.
     */
    private float itemOffset; //一个刻度的偏移量
    /**
     * -1 means no pending jump; any other index is applied once by setOffsetRange.
     */
    private int defualtPosition = -1;//默认要滚动到的位置

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With isSlide set, no offset changes happen, but the method still returns true below.
        if (!isSlide) {
            int x = (int) event.getRawX();
            // A new tracker is obtained for each event and recycled at the end of the same call.
            VelocityTracker velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);//点击屏幕后，就会有一系列的动作事件，此方法就是将这些动作添加到velocityTracker中
            velocityTracker.computeCurrentVelocity(50);//计算速度，单位为像素/50毫秒
            int offset = 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下时
                    lastX = x;
                    mIsTouch = true;
                    break;

                case MotionEvent.ACTION_MOVE://移动
                    // Raw screen X is used, so dragging right raises mOffset and moves the points
                    // right.
                    offset = x - lastX;
                    mOffset += offset;
                    setOffsetRange();
                    lastX = x;
                    xVelocity = velocityTracker.getXVelocity();
                    // The last move's velocity becomes the per-frame fling step that setSpeedCut
                    // applies after the finger lifts.
                    mSpeed = (int) xVelocity;
                    break;
                case MotionEvent.ACTION_UP://抬起时
                    mIsTouch = false;
                    break;
                default:
                    break;
            }
            velocityTracker.clear();//清除数据
            velocityTracker.recycle(); // 回收内存
        }
        // Returning true consumes every event, including while isSlide is set.
        return true;
    }

    private void setOffsetRange() {
        // Ten or fewer items fit on the axis, so both bounds are 0 and scrolling is locked.
        if (datas.size() <= x_maxScale) {
            offsetMax = 0;
            offsetMin = 0;
        } else {
            // Example: 20 items, x_maxScale 10, itemWidth 50 gives -1000 + 502 = -498, so the
            // content can move up to 498 px left.
            offsetMax = -itemWidth * datas.size() + (itemWidth * x_maxScale + 2);
        }
        // With -498 over 20 items each step is -24.9, so defualtPosition 10 gives an offset of
        // -249. An empty list yields NaN here, but it is only used when defualtPosition is below
        // the size, which an empty list cannot satisfy.
        itemOffset = offsetMax / datas.size();
        // Pending jumps are applied only when this method runs, from a touch move or a fling
        // frame; once a bound is hit and isScroll is false, only the next touch move applies them.
        if (defualtPosition != -1 && defualtPosition < datas.size()) {
            mOffset = itemOffset * defualtPosition;
            defualtPosition = -1;//滚动一次后，就不再滚动
        }

        // Checked after defualtPosition, so when both are pending the jump to the end wins.
        if (isDefualtLast) {
            mOffset = offsetMax;
            isDefualtLast = false;//滚动一次后，就不再滚动
        }
        // Reaching either bound clamps the offset and sets isScroll false, which stops setSpeedCut
        // from moving the offset further.
        if (mOffset > offsetMin) {
            isScroll = false;
            mOffset = offsetMin;
        } else if (mOffset < offsetMax) {
            isScroll = false;
            mOffset = offsetMax;
        } else {
            isScroll = true;
        }
    }

    /**
     * 仿ListView的滑动减速
     */
    private void setSpeedCut() {
        // The offset only moves while the finger is up and no bound has been hit; the speed keeps
        // decaying either way.
        if (!mIsTouch && isScroll) {
            mOffset += mSpeed;
            setOffsetRange();
        }
        if (mSpeed != 0) {
            time++;
            // Equals v(1 - t/40)², so the step shrinks to zero by frame 40. Example: v 30 at t 20
            // gives 7.5, cast to 7. Once the value drops below 1 in size, the int cast gives 0 and
            // time resets.
            mSpeed = (int) (xVelocity + time * time * (xVelocity / 1600) - xVelocity / 20 * time);
        } else {
            time = 0;
            mSpeed = 0;
        }
    }


    //绘画工具
    private boolean mIsDrawing;
    /**
     * Holds the canvas between lockCanvas and unlockCanvasAndPost within one draw call.
     */
    private Canvas mCanvas;
    /**
     * One Paint shared by every draw step, so each step sets the size and colour it needs before
     * drawing.
     */
    private Paint paint = new Paint();

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new thread starts on each surface creation and runs until mIsDrawing is cleared.
        mIsDrawing = true;
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Build.VERSION.SDK_INT >= 14) {
            if (holder != null) {
                holder.getSurface().release();
            }
        }
        // Clearing the flag ends the run loop after the current frame.
        mIsDrawing = false;
        System.gc();
    }

    @Override
    public void run() {
        // Each pass draws one frame and applies one fling step, so the fling advances once per
        // roughly 50 ms frame.
        while (mIsDrawing) {
            draw();
            setSpeedCut();
        }
    }

    private void draw() {
        try {
            long start = System.currentTimeMillis();
            // If this throws or returns null, the catch logs it and the finally skips the unlock.
            mCanvas = getHolder().lockCanvas();
            drawBackground();
            drawTextAxis();
            drawLine();
            long end = System.currentTimeMillis();
            // The sleep runs before the finally posts the canvas, pacing frames to at least 50 ms
            // each.
            if (end - start < 50) {
                Thread.sleep(50 - (end - start));//每50毫秒绘制一次
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlocks only when a canvas was obtained in this call.
            if (mCanvas != null) {
                getHolder().unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * 画背景
     */
    private void drawBackground() {
        mCanvas.drawColor(bgColor);//画布背景颜色
        //画背景颜色
        paint.setColor(rectFColor);
        // The rounded rectangle covers the whole view, so bgColor shows only in the corners.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        mCanvas.drawRoundRect(rectF, defaultRound, defaultRound, paint);
        mCanvas.save();
    }

    /**
     * 画标题、单位以及x轴、y轴和y轴刻度
     */
    private void drawTextAxis() {
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(titleTextSize);
        paint.setColor(Color.WHITE);
        // Title baseline sits half a font height below the top padding.
        titleY = defaultPadding + DrawUtils.getFontHeight(paint) / 2;
        //左上角标题
        mCanvas.drawText(titleStr, defaultPadding, titleY, paint);
        //居中标题
        mCanvas.drawText(centerTitleStr, getWidth() / 2 - paint.measureText(centerTitleStr) / 2, titleY, paint);

        paint.setTextSize(leftTextSize);
        //y轴单位
        unitYStartY = defaultPadding + titleY + DrawUtils.getFontHeight(paint) / 2 + lineWidth;
        mCanvas.drawText(unitYStr, defaultPadding, unitYStartY, paint);
        //y刻度轴 
        y_axisStartY = defaultPadding + unitYStartY;
        // Leaves one font height below the axis for the x labels.
        y_axisEndY = getHeight() - defaultPadding - DrawUtils.getFontHeight(paint);
        // Example: top 50 and bottom 500 with y_maxScale 90 gives gridHeight 5 and itemHeight 100.
        gridHeight = (y_axisEndY - y_axisStartY) / y_maxScale;
        itemHeight = gridHeight * 20;//一个刻度20个单位

        //绘制y轴刻度文字
        for (int i = 0; i < graphStr_Y.size(); i++) {
            // Centres each label inside a column y_maxTextWidth wide, indented by half the
            // padding.
            float y_textStartX = defaultPadding / 2 + (y_maxTextWidth - paint.measureText(graphStr_Y.get(i))) / 2;
            // Label i is centred in band i. With 5 px units, "80" lands at top + 50, which is
            // where value 80 is plotted (500 - 80 × 5 = 100 on the screen, i.e. top + 50).
            float y_textStartY = y_axisStartY + itemHeight * i + itemHeight / 2 + DrawUtils.getFontHeight(paint) / 3;
            mCanvas.drawText(graphStr_Y.get(i), y_textStartX, y_textStartY, paint);
        }
        //y轴
        y_axisStartX = defaultPadding + y_maxTextWidth;
        y_axisEndX = y_axisStartX;
        mCanvas.drawLine(y_axisStartX, y_axisStartY, y_axisEndX, y_axisEndY, paint);

        //绘制y轴刻度短线
        for (int i = 1; i < graphStr_Y.size(); i++) {
            float y_itemStartX = y_axisEndX;
            float y_itemStartY = y_axisStartY + itemHeight * i;
            float y_itemEndX = y_itemStartX + scaleWidth;
            mCanvas.drawLine(y_itemStartX, y_itemStartY, y_itemEndX, y_itemStartY, paint);
        }

        paint.setTextSize(bottonTextSize);
        //x单位
        unitXStartX = getWidth() - defaultPadding / 2 - DrawUtils.getFontWidth(paint, unitXStr);
        x_axisStartY = y_axisEndY;
        unitXStartY = x_axisStartY + paint.measureText(unitXStr) / 2;
        mCanvas.drawText(unitXStr, unitXStartX, unitXStartY, paint);
        //x轴
        x_axisStartX = y_axisStartX;
        // The x axis stops half a padding short of the unit text at the right edge.
        x_axisEndX = unitXStartX - defaultPadding / 2;
        x_axisEndY = x_axisStartY;
        mCanvas.drawLine(x_axisStartX, x_axisStartY, x_axisEndX, x_axisEndY, paint);
        mCanvas.save();

        // Example: a 500 px axis with x_maxScale 10 gives 50 px per item.
        itemWidth = (x_axisEndX - x_axisStartX) / x_maxScale;//一个单位长度，共有x_maxScale个单位长度
        // The first point sits two tick widths to the right of the y axis.
        gridStartX = y_axisEndX + scaleWidth * 2;
    }

    private void drawLine() {
        // The x-label baseline is one font height below the axis, measured at bottonTextSize,
        // which drawTextAxis left on the paint.
        float x_itemStartY = x_axisStartY + DrawUtils.getFontHeight(paint);
        if (datas != null && datas.size() > 0) {
            // -2 marks that no run of missing items is open; otherwise these hold the last drawn
            // point before the run.
            float tempStartX = -2;
            float tempPreviousY = -2;
            // -1 until the leftmost visible segment of this frame has been handled.
            int tempForLeftOut = -1;
            for (int i = 0; i < datas.size(); i++) {
                float previousStartX;
                float thisStartX;
                // Iteration i draws the segment from item i-1 to item i; for i = 0 both ends are
                // item 0, so it has zero length.
                if (i > 0) {
                    previousNum = datas.get(i - 1).num + "";
                    thisNum = datas.get(i).num + "";
                    previousStartX = gridStartX + (i - 1) * itemWidth;
                    // A value maps up from the axis bottom: num 40, addNum 0, gridHeight 5 and
                    // bottom 500 give y 300.
                    previousY = y_axisEndY - (datas.get(i - 1).num + addNum) * gridHeight;
                    thisStartX = gridStartX + i * itemWidth;
                    thisY = y_axisEndY - (datas.get(i).num + addNum) * gridHeight;
                } else {
                    previousNum = datas.get(0).num + "";
                    thisNum = datas.get(i).num + "";
                    previousStartX = gridStartX;
                    previousY = y_axisEndY - (datas.get(0).num + addNum) * gridHeight;
                    thisStartX = gridStartX + i * itemWidth;
                    thisY = y_axisEndY - (datas.get(i).num + addNum) * gridHeight;
                }
                // Only x is shifted by the scroll offset; y values are absolute.
                lineStartX = mOffset + previousStartX;
                lineEndX = mOffset + thisStartX;
                //只绘制底部横坐标范围内的视图
                if (lineStartX > x_axisStartX && lineStartX < x_axisEndX && lineEndX > x_axisStartX && lineEndX < x_axisEndX) {
                    setAll_XY(previousStartX, previousY, thisStartX, thisY, i, previousNum, thisNum);//计算文本绘制位置

                    // A single item draws one point and its labels. The centre title set here was
                    // already drawn by drawTextAxis this frame, so it appears on the next frame.
                    if (datas.size() == 1) {//只有一个数据时，直接画出这个数据点  
                        mCanvas.drawCircle(lineEndX, thisY, pointSize, paint);
                        paint.setTextSize(pointTextSize);
                        mCanvas.drawText(thisNum, textThisStartX, textThisStartY, paint);
                        paint.setTextSize(bottonTextSize);
                        mCanvas.drawText(datas.get(0).xStr, bottonThisStartX, x_itemStartY, paint);
                        centerTitleStr = datas.get(0).yearMonth;
                        continue;
                    }
                    if (i > 0) {
                        //初始范围判定
                        if (tempForLeftOut == -1) {
                            tempForLeftOut = i - 1;
                            centerTitleStr = datas.get(tempForLeftOut).yearMonth;
                            // If that left item is not the first item and is missing, only the
                            // labels and the right point are drawn, and no line is drawn.
                            if (tempForLeftOut > 0) {
                                if (datas.get(tempForLeftOut).notExists) {
                                    paint.setTextSize(bottonTextSize);
                                    mCanvas.drawText(datas.get(i - 1).xStr, bottonPreviousStartX, x_itemStartY, paint);
                                    mCanvas.drawText(datas.get(i).xStr, bottonThisStartX, x_itemStartY, paint);
                                    centerTitleStr = datas.get(i).yearMonth;
                                    if (!datas.get(i).notExists) {
                                        mCanvas.drawCircle(lineEndX, thisY, pointSize, paint);
                                    }
                                    // Resetting makes the next visible segment repeat this check,
                                    // so a run of missing items at the left edge is skipped until
                                    // a present left item is reached.
                                    tempForLeftOut = -1;//避免之后的影响
                                    continue;
                                }
                            }
                        }
                        // A missing right end opens a run: the first missing item stores the point
                        // before it, and later missing items keep that stored point.
                        if (datas.get(i).notExists) {
                            if (tempStartX == -2 && tempPreviousY == -2) {
                                tempStartX = lineStartX;
                                tempPreviousY = previousY;
                            }
                            //第一个点只在i为1时作为前一个点单独绘制
                            if (i == 1) {
                                mCanvas.drawCircle(lineStartX, previousY, pointSize, paint);
                                paint.setTextSize(pointTextSize);
                                mCanvas.drawText(previousNum, textPreviousStartX, textPreviousStartY, paint);
                            }
                            paint.setTextSize(bottonTextSize);
                            mCanvas.drawText(datas.get(i - 1).xStr, bottonPreviousStartX, x_itemStartY, paint);
                            mCanvas.drawText(datas.get(i).xStr, bottonThisStartX, x_itemStartY, paint);
                        } else {
                            // A present right end with no open run gets a direct line from the
                            // previous point.
                            if (tempStartX == -2 && tempPreviousY == -2) {
                                mCanvas.drawLine(lineStartX, previousY, lineEndX, thisY, paint);
                            } else {
                                // Otherwise a line bridges the run, from the last point before the
                                // missing items to this point, and the run is then closed.
                                mCanvas.drawLine(tempStartX, tempPreviousY, lineEndX, thisY, paint);//连续空数据之后的第一次数据点之间连接的线
                                tempStartX = -2;
                                tempPreviousY = -2;
                            }
                            if (i == 1) {
                                mCanvas.drawCircle(lineStartX, previousY, pointSize, paint);
                                paint.setTextSize(pointTextSize);
                                mCanvas.drawText(previousNum, textPreviousStartX, textPreviousStartY, paint);
                            }
                            mCanvas.drawCircle(lineEndX, thisY, pointSize, paint);
                            paint.setTextSize(pointTextSize);
                            mCanvas.drawText(thisNum, textThisStartX, textThisStartY, paint);
                            paint.setTextSize(bottonTextSize);
                            mCanvas.drawText(datas.get(i - 1).xStr, bottonPreviousStartX, x_itemStartY, paint);
                            mCanvas.drawText(datas.get(i).xStr, bottonThisStartX, x_itemStartY, paint);
                        }
                    }
                }
            }
        }
        mCanvas.restore();
    }

    /**
     * 计算文本出现的位置
     */
    private void setAll_XY(float previousStartX, float previousStartY, float thisStartX, float thisStartY, int i, String previousNum, String thisNum) {
        // Index of the left item: 1 when i is 0 and 0 for a single item, so the index always stays
        // inside the list.
        int lastTemp = i - 1 < 0 ? 1 : i - 1;
        if (datas.size() == 1) {
            lastTemp = 0;
        }

        // Labels are centred on the point's x with the scroll offset added, matching where
        // drawLine places points. Widths use whatever text size the shared paint holds at this
        // call.
        bottonPreviousStartX = previousStartX - paint.measureText(datas.get(lastTemp).xStr) / 2 + mOffset;
        bottonThisStartX = thisStartX - paint.measureText(datas.get(i).xStr) / 2 + mOffset;
        textPreviousStartX = previousStartX - paint.measureText(previousNum) / 2 + mOffset;
        textThisStartX = thisStartX - paint.measureText(thisNum) / 2 + mOffset;
        // Orientation 0 leaves the baseline at 0, so the value text sits above the top edge of the
        // canvas.
        textPreviousStartY = 0;
        textThisStartY = 0;
        //1表示文字在点的上方，2表示在点的下方
        switch (datas.get(lastTemp).orientation) {
            case 1:
                textPreviousStartY = previousStartY - pointSize - paddingForPoint;
                break;
            case 2:
                // Below the point, the baseline drops by the point radius, the gap and 0.6 of the
                // label font height.
                textPreviousStartY = pointSize + previousStartY + paddingForPoint + DrawUtils.getFontHeight(pointTextSize) * 0.6F;
                break;
            default:
                break;
        }
        switch (datas.get(i).orientation) {
            case 1:
                textThisStartY = thisStartY - pointSize - paddingForPoint;
                break;
            case 2:
                textThisStartY = pointSize + thisStartY + paddingForPoint + DrawUtils.getFontHeight(pointTextSize) * 0.6F;
                break;
            default:
                break;
        }
    }

    //------------------------------------------外界设置的属性----------------------------------------------

    /**
     * 初始化所有数据，刷新视图
     *
     * @param datas 源数据
     */
    public void setDatas(List<GraphViewModel> datas) {
        this.datas.clear();
        // Scroll bounds are not reset here; they follow the new size the next time setOffsetRange
        // runs.
        this.datas.addAll(datas);
        LogUtils.d(datas);
        updataForDraw();
    }

    /**
     * 增加一个元素，暂时屏蔽
     */
    public void addDataItem(GraphViewModel bean) {
    }

    /**
     * 获取所有数据
     */
    public List<GraphViewModel> getDatas() {
        // Returns the internal list, so changes made by the caller show on the next frame.
        return datas;
    }

    /**
     * 设置y轴坐标刻度
     */
    public void setGraphStr_Y(List<String> graphStr_Y) {
        // Label count and order set the y bands, and the widest label sets where the y axis
        // starts.
        this.graphStr_Y.clear();
        this.graphStr_Y.addAll(graphStr_Y);
        y_maxTextWidth = 0;
        //计算y轴刻度的最大宽度，以这个宽度放置y轴
        for (String str : graphStr_Y) {
            y_maxTextWidth = DrawUtils.getFontWidth(leftTextSize, str) > y_maxTextWidth ? DrawUtils.getFontWidth(leftTextSize, str) : y_maxTextWidth;
        }
    }

    /**
     * 设置默认滚动的位置
     */
    public void setDefualtPosition(int defualtPosition) {
        // Stores the index; setOffsetRange applies it once and then resets it to -1.
        this.defualtPosition = defualtPosition;
        postInvalidate();//重绘
    }

    /**
     * 根据index更新对应对象的notExists属性
     */
    public void updataExists(int index, boolean notExists) {
        // index must be valid, or get throws before anything changes.
        datas.get(index).notExists = notExists;
        updataForDraw();
    }

    /**
     * 更新点的绘制方向
     */
    public void updataOrientation(int index, int orientation) {
        // No recompute is needed, since setAll_XY reads orientation on every frame.
        datas.get(index).orientation = orientation;
    }


    /**
     * 根据新的datas数据集合，为每个元素中的isDrawPoint属性赋值，方便绘制中运用
     */
    private void updataForDraw() {
        //判断相邻数据是否有缺失的数据并标记
        for (int i = 0; i < datas.size(); i++) {
            // Each item's final isDrawPoint is set during its own outer pass and is never changed
            // by the inner loops of earlier items, so the result equals !notExists:
            // [false,true,true,false] gives [true,false,false,true].
            datas.get(i).isDrawPoint = true;
            if (datas.get(i).notExists) {
                datas.get(i).isDrawPoint = false;
                for (int j = i; j < datas.size(); j++) {
                    if (!datas.get(j).notExists) {
                        datas.get(j).isDrawPoint = true;
                        break;
                    } else {
                        datas.get(j).isDrawPoint = false;
                        if (j + 1 < datas.size()) {
                            datas.get(j + 1).isDrawPoint = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置y轴的有效数据额外增加的数量，增加到y轴上
     */
    public void setAddNum(int addNum) {
        // Example: num 30 with addNum 10 is plotted at 40 units; the change takes effect on the
        // next frame.
        this.addNum = addNum;
    }

    /**
     * 设置isSlide； true 为拦截所有滑动事件
     */
    public void setSlide(boolean isSlide) {
        // Touch events are still consumed while this is true.
        this.isSlide = isSlide;
    }

    /**
     * 是否默认滚动到最后的数据
     */
    public boolean isDefualtLast() {
        return isDefualtLast;
    }

    /**
     * 设置默认最后
     */
    public void setDefualtLast(boolean defualtLast) {
        // setOffsetRange clears the flag after using it, so isDefualtLast() reads false once the
        // jump to the end has happened.
        isDefualtLast = defualtLast;
    }
}
