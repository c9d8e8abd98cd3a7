/*
 * Draws a three-column chart, one column per period (morning, afternoon, night) of a
 * QuickenResault. Each column has a coloured header with the period label and its count, a grey
 * panel, and a vertical axis with one dot per recorded node placed by minutes since that period's
 * first node. setData stores the bean and counts, then requests a redraw. onDraw calls
 * DrawTimeText, Drawline, then DrawPoint per node. These share mutable paints, and each step
 * leaves text size, alignment and colours that the next one relies on, so the call order matters.
 */
package com.velmenix.device.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.velmenix.device.bean.QuickenResault;
import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;

public class FetalStatisticsTable extends View {

    /**
     * Screen density, used to turn dp sizes into pixels for text, strokes and dot radii.
     */
    private float mDensity;
    private int TEXTSIZE_1 = 16;
    private int TEXTSIZE_2 = 12;
    private int COLOR_GREEN = 0xFF3BCFBB;
    private int COLOR_RED = 0xFFFF9A9F;
    private int COLOR_YELLOW = 0xFFE79B64;
    private int COLOR_WHITE = 0xFFFFFFFF;

    private int COLOR_VIEWBG = 0xFFF2F2F2;

    /**
     * Only initial values; onDraw overwrites both with the view's real size on every pass.
     */
    private int width = 100;
    private int height = 50;

    private final int maxTime  = 60;

    /**
     * Counts shown in each header, filled by setData from each period's effective times.
     */
    private int amNum = 0;
    private int pmNum = 0;
    private int nightNum = 0;

    private QuickenResault databean;

    private TextPaint mTextPaint;
    private TextPaint mTimePaint;
    private Paint linePaint;
    private Paint linePaint1;
    private Paint linePaint2;
    private Paint pointPaint;
    private Paint rectPaint;

    public FetalStatisticsTable(Context context) {
        super(context);
        init();
    }

    public FetalStatisticsTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FetalStatisticsTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mDensity=getContext().getResources().getDisplayMetrics().density;
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setDither(true);
        mTextPaint.setTextSize(TEXTSIZE_1 * mDensity);
        mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.ct_color));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setARGB(255,59,207,187);

        linePaint1 = new Paint(linePaint);
        linePaint1.setARGB(255,255,154,159);

        linePaint2 = new Paint(linePaint);
        linePaint2.setARGB(255,231,155,100);

        pointPaint = new Paint(linePaint);
        pointPaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_red));

        mTimePaint = new TextPaint(mTextPaint);
        mTimePaint.setColor(ContextCompat.getColor(getContext(), R.color.ct_color));
        mTimePaint.setTextSize(TEXTSIZE_2 * mDensity);

        rectPaint = new Paint(linePaint);
    }

    /**
     * A period that is null shows a count of 0. A null bean clears the points and the counts.
     */
    public void setData(QuickenResault bean){
        databean = bean;
        amNum = 0;
        pmNum = 0;
        nightNum = 0;
        if(databean != null){
            if(databean.getAm() != null
                    ){
                amNum = databean.getAm().getEffectiveTimes();
            }
            if( databean.getPm() != null
                    ){
                pmNum = databean.getPm().getEffectiveTimes();
            }
            if( databean.getNight() != null
                    ){
                nightNum = databean.getNight().getEffectiveTimes();
            }
        }
        // postInvalidate schedules the redraw through the view's message queue, so setData can
        // also be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xffffff);

        // Read at each draw, so column widths and axis lengths follow the current view size rather
        // than a size cached at measure time.
        width = this.getWidth();
        height = this.getHeight();

        // DrawTimeText must run first: it leaves mTextPaint at 16 dp and centred, and linePaint
        // green, which Drawline and DrawPoint depend on.
        DrawTimeText(canvas,amNum,pmNum,nightNum);

        Drawline(canvas);
        if(databean != null){

            if(databean.getAm() != null
                    && databean.getAm().getNodeJson() != null
                    && databean.getAm().getNodeJson().size() >0){
                // The first node sits at offset 0 at the axis top; each later node is offset by
                // its minutes since the first node, e.g. 900 s apart gives 15. The label is the
                // node's time multiplied by 1000 and formatted as HH:mm.
                for (int i = 0; i < databean.getAm().getNodeJson().size(); i++) {
                    if(i == 0){
                        DrawPoint(canvas,1,i,0,
                                CommonUtil.getTime(databean.getAm().getNodeJson()
                                    .get(i).time*1000,"HH:mm"));
                    }else {
                        //距第一次记录的分钟数
                        DrawPoint(canvas,1,i,
                                Math.abs(databean.getAm().getNodeJson()
                                        .get(i).time - databean.getAm().getNodeJson()
                                        .get(0).time)/60,
                                CommonUtil.getTime(databean.getAm().
                                        getNodeJson().get(i).time*1000,"HH:mm"));
                    }
                }
            }

            if(databean.getPm() != null
                    && databean.getPm().getNodeJson() != null
                    && databean.getPm().getNodeJson().size() >0){
                for (int i = 0; i < databean.getPm().getNodeJson().size(); i++) {
                    if(i==0){
                        DrawPoint(canvas,2,i,0,
                                CommonUtil.getTime(databean.getPm().
                                        getNodeJson().get(i).time*1000,"HH:mm"));
                    }else {
                        //距第一次记录的分钟数
                        DrawPoint(canvas,2,i,
                                Math.abs(databean.getPm().getNodeJson()
                                        .get(i).time - databean.getPm().getNodeJson()
                                        .get(0).time )/60,
                                CommonUtil.getTime(databean.getPm().
                                        getNodeJson().get(i).time*1000,"HH:mm"));
                    }
                }
            }

            if(databean.getNight() != null
                    && databean.getNight().getNodeJson() != null
                    && databean.getNight().getNodeJson().size() >0){
                for (int i = 0; i < databean.getNight().getNodeJson().size(); i++) {
                    if(i==0){
                        DrawPoint(canvas,3,i,0,
                                CommonUtil.getTime(databean.getNight().
                                        getNodeJson().get(i).time*1000,"HH:mm"));
                    }else {
                        //距第一次记录的分钟数
                        DrawPoint(canvas,3,i,
                                Math.abs(databean.getNight().getNodeJson()
                                        .get(i).time - databean.getNight().getNodeJson()
                                        .get(0).time )/60,
                                CommonUtil.getTime(databean.getNight().
                                        getNodeJson().get(i).time*1000,"HH:mm"));
                    }
                }
            }
        }
    }

    private void DrawTimeText(Canvas canvas,int amNum, int pmNum, int nightNum) {

        rectPaint.setColor(COLOR_GREEN);
        rectPaint.setStyle(Paint.Style.FILL);
        // Each column is width/3 wide, inset on both sides by the width of "1". The rounded header
        // (radius 20) runs from 0 to 2.5h-20, where h is the label line height. A square rectangle
        // from 2h-20 to 2.5h overlaps its lower edge, so only the top corners stay rounded.
        // Example: width 600 and "1" 10 px wide gives the first column x 10 to 190.
        RectF r1 = new RectF(getStringWidth("1",mTextPaint),0,width/3-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)-20);
        RectF r11 = new RectF(getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint) * 2 -20,width/3-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5));
        canvas.drawRoundRect(r1,20,20,rectPaint);
        canvas.drawRoundRect(r11,0,0,rectPaint);

        rectPaint.setColor(COLOR_RED);
        rectPaint.setStyle(Paint.Style.FILL);
        RectF r2 = new RectF(width/3 + getStringWidth("1",mTextPaint),0,width/3*2-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)-20);
        RectF r22 = new RectF(width/3 +getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint) * 2 -20,width/3*2-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5));
        canvas.drawRoundRect(r2,20,20,rectPaint);
        canvas.drawRoundRect(r22,0,0,rectPaint);

        rectPaint.setColor(COLOR_YELLOW);
        rectPaint.setStyle(Paint.Style.FILL);
        RectF r3 = new RectF(width/3*2+getStringWidth("1",mTextPaint),0,width-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)-20);
        RectF r33 = new RectF(width/3*2+getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint) * 2 -20,width-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5));
        canvas.drawRoundRect(r3,20,20,rectPaint);
        canvas.drawRoundRect(r33,0,0,rectPaint);

        mTextPaint.setTextSize(14 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(COLOR_WHITE);
        // Column centres are width/6, width/3+width/6 and width-width/6, e.g. 100, 300 and 500 for
        // width 600. The baseline is one 14 dp line height down, so the label sits inside the
        // header.
        canvas.drawText("上午",width/3 - width/6,getStringHeight("上午",mTextPaint),mTextPaint);
        canvas.drawText("下午",width/3 + width/6,getStringHeight("下午",mTextPaint),mTextPaint);
        canvas.drawText("晚上",width - width/6,getStringHeight("晚上",mTextPaint),mTextPaint);
        linePaint.setColor(COLOR_WHITE);
        linePaint.setStrokeWidth(1);
        // A thin white divider under each label, 7 dp below the label line and inset by the width
        // of "11".
        canvas.drawLine(getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, width/3-getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, linePaint);

        canvas.drawLine(width/3+getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, width/3*2-getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, linePaint);

        canvas.drawLine(width/3*2 + getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, width - getStringWidth("11",mTextPaint), getStringHeight("下午",mTextPaint) + 7 * mDensity, linePaint);

        rectPaint.setColor(COLOR_VIEWBG);
        rectPaint.setStyle(Paint.Style.FILL);

        // The size goes back to 16 dp before the panels are measured, because their top, 3h minus
        // 4 dp, must line up with the axis tops, which Drawline computes at 16 dp.
        mTextPaint.setTextSize(TEXTSIZE_1 * mDensity);
        // Each grey panel runs from its top to the view bottom with rounded corners. Its square
        // twin ends at 2.5h+60 and covers the upper corners. With h = 27 and density 2, the panel
        // top is 73 and the square twin ends at 127.5.
        RectF rectBG1 = new RectF(getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width/3-getStringWidth("1",mTextPaint),height);
        RectF rectBG11 = new RectF(getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width/3-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)+60);
        RectF rectBG2 = new RectF(width/3+getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width/3*2-getStringWidth("1",mTextPaint),height);
        RectF rectBG22 = new RectF(width/3+getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width/3*2-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)+60);
        RectF rectBG3 = new RectF(width/3*2+getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width-getStringWidth("1",mTextPaint),height);
        RectF rectBG33 = new RectF(width/3*2+getStringWidth("1",mTextPaint),getStringHeight("上午",mTextPaint)*3-4* mDensity,width-getStringWidth("1",mTextPaint),(float) (getStringHeight("上午",mTextPaint)*2.5)+60);
        canvas.drawRoundRect(rectBG1,20,20,rectPaint);
        canvas.drawRoundRect(rectBG11,0,0,rectPaint);
        canvas.drawRoundRect(rectBG2,20,20,rectPaint);
        canvas.drawRoundRect(rectBG22,0,0,rectPaint);
        canvas.drawRoundRect(rectBG3,20,20,rectPaint);
        canvas.drawRoundRect(rectBG33,0,0,rectPaint);

        linePaint.setColor(COLOR_GREEN);
        // Counts are drawn at 18 dp, one line below the label, centred in each column.
        mTextPaint.setTextSize(18 * mDensity);
        canvas.drawText(amNum + "次",width/3 - width/6,getStringHeight("上午",mTextPaint)*2,mTextPaint);
        canvas.drawText(pmNum + "次",width/3 + width/6,getStringHeight("下午",mTextPaint)*2,mTextPaint);
        canvas.drawText(nightNum + "次",width - width/6, getStringHeight("晚上", mTextPaint) * 2, mTextPaint);
        // Restored to 16 dp because Drawline and DrawPoint take the axis top, 3h, from this
        // paint's current size.
        mTextPaint.setTextSize(TEXTSIZE_1 * mDensity);
    }
    private void Drawline(Canvas canvas) {
        // Each axis starts at 3h and ends at the view bottom. That same top is where DrawPoint
        // places offset 0.
        linePaint.setStrokeWidth(mDensity * 2);
        linePaint1.setStrokeWidth(mDensity * 2);
        linePaint2.setStrokeWidth(mDensity * 2);

        canvas.drawLine(width/3 - width/6, getStringHeight("上午",mTextPaint)*3, width/3 - width/6, height, linePaint);

        canvas.drawLine(width/3 + width/6, getStringHeight("上午",mTextPaint)*3, width/3 + width/6, height, linePaint1);

        canvas.drawLine(width - width/6, getStringHeight("上午",mTextPaint)*3, width - width/6, height, linePaint2);
    }

    /**
     * lines chooses the column: 1 is left, 2 is middle, and any other value is the right column.
     * hight is minutes since the period's first node, and Index picks the label side.
     */
    private void DrawPoint(Canvas canvas,int lines,int Index, float hight, String str) {
        pointPaint.setStrokeWidth(mDensity * 6);
        mTimePaint.setTextAlign(Paint.Align.CENTER);

        Log.d("tracer","DrawPoint: hight="+hight);
        if(lines == 1){
            pointPaint.setColor(COLOR_GREEN);
            mTimePaint.setColor(COLOR_GREEN);
            // The axis spans 60 minutes, and y is top + (height - top)/60 × hight. Example: top 81
            // and height 681 give 10 px per minute, so hight 15 lands at y 231.
            canvas.drawCircle(width/3 - width/6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight, mDensity * 6, pointPaint);
            // Odd-indexed labels go left of the axis and even ones right, offset by half the width
            // of "00:00" plus 6 dp. This alternation keeps labels of neighbouring dots from
            // overlapping. The 4 dp added to y roughly centres the text on the dot.
            if(Index%2 == 1){
                canvas.drawText(str, width/3 - width/6 - getStringWidth("00:00",mTimePaint)/2 - mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }else {
                canvas.drawText(str, width/3 - width/6 + getStringWidth("00:00",mTimePaint)/2 + mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }
        }else if(lines == 2){
            pointPaint.setColor(COLOR_RED);
            mTimePaint.setColor(COLOR_RED);
            canvas.drawCircle(width/3 + width/6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight, mDensity * 6, pointPaint);

            if(Index%2 == 1){
                canvas.drawText(str, width/3 + width/6 - getStringWidth("00:00",mTimePaint)/2 - mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }else {
                canvas.drawText(str, width/3 + width/6  + getStringWidth("00:00",mTimePaint)/2 + mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }
        }else{
            pointPaint.setColor(COLOR_YELLOW);
            mTimePaint.setColor(COLOR_YELLOW);
            canvas.drawCircle(width-width/6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight, mDensity * 6, pointPaint);

            if(Index%2 == 1){
                canvas.drawText(str, width - width/6 - getStringWidth("00:00",mTimePaint)/2 - mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }else {
                canvas.drawText(str, width - width/6 + getStringWidth("00:00",mTimePaint)/2 + mDensity * 6, getStringHeight("上午",mTextPaint)*3 + (height - getStringHeight("上午",mTextPaint)*3)/60f*hight + mDensity * 4, mTimePaint);
            }
        }
    }
    //获取字符串高度
    private int getStringHeight(String str, TextPaint mPaint) {
        Paint.FontMetrics fr = mPaint.getFontMetrics();
        // Uses only the paint's font metrics, so str has no effect and every string at one size
        // gives the same value. top is negative, so with top -20 and descent 5 the result is 25 +
        // 2 = 27.
        return (int) Math.ceil(fr.descent - fr.top) + 2;
    }

    //获取字符串宽度
    private int getStringWidth(String str, TextPaint mPaint) {
        // measureText returns a float that this cast truncates to whole pixels.
        return (int) mPaint.measureText(str);// 得到总体长度
    }
}
