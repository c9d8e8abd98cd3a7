/*
 * Draws a six-week menstrual-calendar grid on a canvas, colours each day by its cycle phase, and
 * lets the user pick a past day and act on it through a button strip painted inside the view.
 * setStartAndEndMenstrualDay loads the cycle settings, the stored ovulation days from the two DAO
 * tables and the intercourse dates from SPHelper. setCurrentDrawDate then turns these into the
 * datas map of per-day beans, which onDraw reads with "yyyy-M-d" keys. Until datas is filled,
 * onDraw paints plain numbers only, and the phase arithmetic divides by menstrualCycle, so
 * setStartAndEndMenstrualDay has to run before nextMonth, lastMonth or any other call that
 * rebuilds the month. A touch goes from onTouchEvent either to the ChangeItemBack callback on a
 * horizontal swipe or to doClickAction, which opens the strip or passes a button index to
 * NativeDialogClick; setOvipositePeriodDate moves an ovulation day, rewrites both tables and
 * rebuilds datas.
 */
package com.velmenix.health.widget.basetools.menstrual_calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.MenstrualOviposit;
import com.velmenix.health.db.MenstrualOvipositDao;
import com.velmenix.health.db.MenstrualOvipositItem;
import com.velmenix.health.db.MenstrualOvipositItemDao;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.basetools.ChangeItemBack;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.DrawUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Every draw branch shares textPaint, opPaint, todayPaint and the matrix, so each branch sets the
 * colour or translation it needs before drawing instead of relying on what the previous cell left
 * behind.
 */
public class MonthDateView extends View {
    /**
     * Cell width and height in pixels, set in onLayout; both are zero before the first layout, and
     * doClickAction divides by them.
     */
    private int mColumnSize, mRowSize;
    private static final int NUM_COLUMNS = 7;
    private static final int NUM_ROWS = 6;
    private Paint textPaint, dialogPaint, opPaint,todayPaint;
    private Calendar calendar;
    /**
     * mSelMonth is zero-based like Calendar.MONTH, which is why every key adds 1 to it.
     */
    private int mSelYear, mSelMonth;// 自定义的年份 月份
    private int mCurrYear, mCurrMonth, mCurrDay;// 当前的年份 月份 日期
    private float defaultTextSize;
    /**
     * Day number shown in each cell of the last drawn month, with 0 for empty cells; onDraw
     * rebuilds it and doClickAction reads it to map a touch to a day.
     */
    private int[][] daysString;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Radius of every disc drawn behind a day number; setNewBitmap also sizes the icons from it.
     */
    private float radius;
    private int mSelectBGColor = Color.parseColor("#FD787F");
    private int MPColor=Color.parseColor("#e60000"),FPColor=Color.parseColor("#fe787f"),
                SPColor=Color.parseColor("#76cb42"),OPColor=Color.parseColor("#ffba00")
                ,color323232=Color.parseColor("#323232"),whiteColor=Color.WHITE;
    /**
     * The Small, Big and Normal icon variants are shrunk by setNewBitmap with types 1, 2 and 3
     * respectively.
     */
    private Bitmap newWhiteBmpSmall,newWhiteBmpBig,newGreenBmpSmall,newGreenBmpBig,newRedBmpSmall
            ,newRedBmpBig,clickBtn1WhiteNormal,
            clickBtn3WhiteNormal,clickBtn4WhiteNormal;
    /**
     * Each shrink pass in setNewBitmap scales by fScale - 0.1, which is 0.9 while this stays at 1.
     */
    private float fScale=1f;
    /**
     * Half the width and half the height of the "排卵" label in opPaint, used to centre it in a
     * disc.
     */
    private float textOpWidth,textOpHeight;
    /**
     * Bounds of the button strip; created on the first draw that shows the strip and reused, and
     * doClickAction tests touches against it.
     */
    private RectF bgClickRectF;

    /**
     * Chooses the colour and shape that drawToday and drawNotToday use for a cell.
     */
    static public enum DrawTypes {
        menstrualPeriod,
        forecastPeriod,
        safetyPeriod,
        easyPregnancy,
        ovipositDay,//排卵日
        other
    }

    /**
     * Month and day are not zero-padded, and keys built by concatenation, such as year + "-" +
     * (month + 1) + "-" + day, follow the same shape; lookups in datas and equality with todayDate
     * only match while the two agree.
     */
    private String tagFormat="yyyy-M-d";
    /**
     * Per-day beans for the shown month, keyed by date string; setCurrentDrawDate also puts
     * entries for stored ovulation days and their neighbours in other months.
     */
    private ArrayMap<String, MenstrualCalendarBean> datas =new ArrayMap<>();

    /**
     * Today as a tagFormat string, compared by equality with cell keys to pick drawToday.
     */
    private String todayDate;
    /**
     * Today's date parsed back from todayDate, so it carries only the day and compares cleanly
     * with each cell's tempTime.
     */
    public long todayTime;
    public String menstrualStartDate;
    public long menstrualStartTime;
    private String menstrualStartDatelast1,menstrualStartDatelast2;//经期开始前一天及前两天
    public int menstrualCount;//经期持续天数
    public int menstrualCycle;//月经周期
    private int notMenstrualCount;//非月经期天数

    private Context context;
    /**
     * Date string of the selected cell, or empty when nothing is selected.
     */
    private String clickDate;
    /**
     * True while the button strip is shown under the selected cell.
     */
    private boolean isClickDate;
    private Path path2 =new Path();
    private ChangeItemBack changeItemBackBack;
    private float clickItemTextWidth1 ,clickItemTextHeight1,clickItemTextWidth3,clickItemTextWidth4;
    private String clickBtn1Str1="月经来了",clickBtn1Str2="月经走了",clickBtn1Str3="同房",clickBtn1Str4="排卵日";
    private MenstrualOvipositDao ovipositDao;
    private MenstrualOvipositItemDao ovipositItemDao;
    /**
     * Month key "yyyy-M" mapped to that month's ovulation dates; loaded from the database and
     * extended by setCurrentDrawDate and setOvipositePeriodDate.
     */
    private ArrayMap<String, List<String>> ovipositList=new ArrayMap<>();
    /**
     * Ovulation dates found by the last setCurrentDrawDate run for the shown month.
     */
    private List<String> currentOviposits=new ArrayList<>();
    /**
     * Dates flagged for intercourse, kept sorted by date on load and saved as a JSON array through
     * SPHelper.
     */
    private ArrayList<String> tongfangList=new ArrayList<>();

    public MonthDateView(Context context) {
        super(context);
        init(context);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The current year, month and day are read once here, so a view kept past midnight still
        // treats the creation day as today.
        mDisplayMetrics = getResources().getDisplayMetrics();
        calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DATE);
        setSelectYearMonth(mCurrYear, mCurrMonth);// 初始化当前月份
        defaultTextSize = getResources().getDimension(R.dimen.monthDate_defTextSize);
        textPaint = new Paint(); // 初始化画笔
        textPaint.setTextSize(defaultTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);

        dialogPaint = new Paint(); // 初始化画笔
        dialogPaint.setTextSize(defaultTextSize*0.6f);
        dialogPaint.setTextAlign(Paint.Align.LEFT);
        dialogPaint.setStyle(Paint.Style.FILL);
        dialogPaint.setColor(mSelectBGColor);
        dialogPaint.setAntiAlias(true);

        clickItemTextWidth1 = DrawUtils.getTextWidth(clickBtn1Str1, dialogPaint);
        clickItemTextWidth3 = DrawUtils.getTextWidth(clickBtn1Str3, dialogPaint);
        clickItemTextWidth4 = DrawUtils.getTextWidth(clickBtn1Str4, dialogPaint);
        clickItemTextHeight1 = DrawUtils.getTextHeight(clickBtn1Str1, dialogPaint);

        // Mean of the half width and half height of "30", scaled by 0.85; for text 40 px wide and
        // 30 px high this gives (20 + 15) * 0.85 = 29.75.
        radius = (DrawUtils.getTextWidth("30", textPaint) / 2 + DrawUtils.getTextHeight("30", textPaint) / 2) *0.85f;//半径

        opPaint =new Paint();
        opPaint.setTextSize(defaultTextSize*0.55f);
        opPaint.setColor(OPColor);
        opPaint.setAntiAlias(true);
        opPaint.setTextAlign(Paint.Align.LEFT);
        textOpWidth = DrawUtils.getTextWidth("排卵",opPaint)/2;
        textOpHeight = DrawUtils.getTextHeight("排卵",opPaint)/2;
        // The matrix has to exist before the setNewBitmap calls below, which reset and scale it.
        matrix = new Matrix();

        // Type 1 keeps the icon within 0.55 * radius, small enough to sit under a label; type 2
        // fills most of a disc.
        newWhiteBmpSmall=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_white),radius,1);
        newWhiteBmpBig=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_white),radius,2);
        newGreenBmpSmall=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_green),radius,1);
        newGreenBmpBig=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_green),radius,2);
        newRedBmpSmall=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_red),radius,1);
        newRedBmpBig=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_red),radius,2);

        // Type 3 icons appear in the button strip above each label.
        clickBtn1WhiteNormal=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.yuejing_white),radius,3);
        clickBtn3WhiteNormal=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tongfang_white),radius,3);
        clickBtn4WhiteNormal=setNewBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pailuan_white),radius,3);

        // Formatting then parsing today drops the time of day, so todayTime is comparable with
        // times parsed from cell keys.
        todayDate=DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(),tagFormat);
        todayTime=DateFormatTool.strToLongtime(todayDate,tagFormat);

        todayPaint =new Paint();
        todayPaint.setTextSize(defaultTextSize*0.45f);
        todayPaint.setAntiAlias(true);
        todayPaint.setTextAlign(Paint.Align.LEFT);
        // The second call wins, so 0.85 of the default size is the resting size; drawToday lowers
        // it briefly and restores this value.
        todayPaint.setTextSize(defaultTextSize*0.85f);

        // Both DAOs come from the application's shared session and are used by
        // setOvipositePeriodDate to rewrite the stored ovulation data.
        ovipositDao= WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositDao();
        ovipositItemDao= WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositItemDao();
        daysString = new int[NUM_ROWS][NUM_COLUMNS];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // If the parent gives only an upper bound, the size is set from density, not from the
        // content.
        if (heightMode == MeasureSpec.AT_MOST) { //如果没有指定具体的高度
            heightSize = (int) (mDisplayMetrics.density * 200); //density 屏幕密度比例,获得具体的高度值.
        }
        // The width falls back to 300 dp in the same way; for EXACTLY and UNSPECIFIED modes the
        // size from the spec is kept as is.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = (int) (mDisplayMetrics.density * 300);
        }
        setMeasuredDimension(widthSize, heightSize); //保存
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Integer division can leave a few pixels unused at the right and bottom edges.
        mColumnSize = getWidth() / NUM_COLUMNS; //得到每一个单元格的宽高
        // The height is split into seven rows while the grid has six, so a strip drawn under the
        // sixth row still ends inside the view.
        mRowSize = getHeight() / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Day count of the shown month and a value whose use below places the first day in column
        // weekNumber - 1.
        int mMonthDays = DateFormatTool.dateTOMonthday(mSelYear, mSelMonth);
        int weekNumber = DateFormatTool.dateTOWeekdayStr(mSelYear, mSelMonth);
        int clickRow = 0 ;
        // A fresh array each draw keeps days from a previously shown month out of doClickAction.
        daysString = new int[NUM_ROWS][NUM_COLUMNS];
        float clickPointX = 0f,clickPointY = 0f ;
        // Day index d goes to cell (d + weekNumber - 1); with weekNumber 3, the first day lands in
        // row 0, column 2 and the sixth day (d = 5) wraps to row 1, column 0.
        for (int day = 0; day < mMonthDays; day++) {
            String dayString = day + 1 + "";

            // 计算当前日期所在行数
            int column = (day + weekNumber - 1) % NUM_COLUMNS;
            int row = (day + weekNumber - 1) / NUM_COLUMNS;
            daysString[row][column] = day + 1;

            int startX = (int) (mColumnSize * column + (mColumnSize - textPaint.measureText(dayString)) / 2);
            // Subtracting half of ascent + descent centres the glyphs vertically on the row's
            // middle line.
            int startY = (int) (mRowSize * row + mRowSize / 2 - (textPaint.ascent() + textPaint.descent()) / 2);

            //写时间
            String tempDate=mSelYear+"-"+(mSelMonth+1)+"-"+(day + 1);
            // Without datas, every day is drawn in the safe-period green and no phase marks
            // appear.
            if(datas.size()>0) {
                MenstrualCalendarBean bean = datas.get(tempDate);
                // Today's cell goes to drawToday, which shows "今" instead of the number.
                if (!tempDate.equals(todayDate)) {
                    drawNotToday(canvas, bean, startX, startY, column, row, dayString);
                } else {
                    drawToday(canvas, bean, startX, startY, column, row);
                }
            }else{
                textPaint.setColor(SPColor);
                canvas.drawText(dayString, startX, startY, textPaint);
            }
            //写选中效果
            if(tempDate.equals(clickDate)){
                // The selection is painted over the phase drawing as a red disc with a white
                // number, and its row and centre are kept for the strip and its pointer.
                int startRecX = mColumnSize * column;
                int startRecY = mRowSize * row;
                int endRecX = startRecX + mColumnSize;
                int endRecY = startRecY + mRowSize;
                float pointX=(endRecX-startRecX)/2+startRecX;
                float pointY=(endRecY-startRecY)/2+startRecY;
                textPaint.setColor(mSelectBGColor);
                canvas.drawCircle(pointX,pointY,radius,textPaint);
                textPaint.setColor(whiteColor);
                canvas.drawText(dayString, startX, startY, textPaint);

                clickRow=row;
                clickPointX=pointX;
                clickPointY=pointY;
            }
        }

        // The strip is drawn after the loop so it covers the cells of the row below the selection.
        if (isClickDate){
            dialogPaint.setColor(mSelectBGColor);
            // This inset equals the left edge of a disc in the first column, (mColumnSize - 2 *
            // radius) / 2, and the right side mirrors it.
            float startRoundX=(mColumnSize-radius*2)/2;
            if(bgClickRectF==null){
                // The strip fills the row below the selected one; for the sixth row (5) it spans 6
                // to 7 row heights, the spare seventh row.
                bgClickRectF=new RectF(startRoundX,(clickRow+1)*mRowSize,getWidth()-startRoundX,(clickRow+2)*mRowSize);
            }else{
                bgClickRectF.set(startRoundX,(clickRow+1)*mRowSize,getWidth()-startRoundX,(clickRow+2)*mRowSize);
            }
            canvas.drawRoundRect(bgClickRectF,10f,10f,dialogPaint);

            // A triangle from the strip's top up to the bottom of the selection disc points the
            // strip at the chosen day.
            path2.reset();
            path2.moveTo(clickPointX-radius/2,bgClickRectF.top+2);
            path2.lineTo(clickPointX+radius/2,bgClickRectF.top+2);
            path2.lineTo(clickPointX,clickPointY+radius-3);
            path2.close();
            canvas.drawPath(path2, dialogPaint);

            dialogPaint.setColor(whiteColor);
            // The strip is cut into eight slices, and buttons sit at the centres of slices 1, 3, 5
            // and 7, which are also the centres of the quarters that doClickAction hit-tests.
            float clickItemWidth = bgClickRectF.width()/8;
            float pointY=bgClickRectF.centerY();
            for (int i = 1; i < 8; i+=2) {
                float pointX=startRoundX+i*clickItemWidth;
                // The icon sits just above the strip's middle line and the label just below it.
                float clickImg1X=pointX-clickBtn1WhiteNormal.getWidth()/2;
                float clickImg1Y=pointY-clickBtn1WhiteNormal.getHeight()-2;
                float clickText1Y=clickItemTextHeight1+pointY+2;

                matrix.setTranslate(clickImg1X, clickImg1Y);
                switch (i){
                    case 1:
                        canvas.drawBitmap(clickBtn1WhiteNormal, matrix, dialogPaint);
                        canvas.drawText(clickBtn1Str1, pointX - clickItemTextWidth1/2, clickText1Y,dialogPaint);
                        break;
                    // The second button reuses the first icon with its own label, centred with the
                    // first label's width.
                    case 3:
                        canvas.drawBitmap(clickBtn1WhiteNormal, matrix, dialogPaint);
                        canvas.drawText(clickBtn1Str2, pointX - clickItemTextWidth1/2, clickText1Y,dialogPaint);
                        break;
                    case 5:
                        canvas.drawBitmap(clickBtn3WhiteNormal, matrix, dialogPaint);
                        canvas.drawText(clickBtn1Str3, pointX - clickItemTextWidth3*0.4f, clickText1Y,dialogPaint);
                        break;
                    case 7:
                        canvas.drawBitmap(clickBtn4WhiteNormal, matrix, dialogPaint);
                        canvas.drawText(clickBtn1Str4, pointX - clickItemTextWidth4*0.45f, clickText1Y,dialogPaint);
                        break;
                }
            }

        }
    }

    /**
     * Shared by setNewBitmap and every draw call; setTranslate replaces its whole content, so no
     * reset is needed before drawing.
     */
    private Matrix matrix;
    @Override
    public boolean performClick(){
        return super.performClick();
    }
    /**
     * Touch-down position, compared against the lift position on ACTION_UP.
     */
    private int downX=0,downY=0;
    /**
     * 处理日历的触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action, including ACTION_DOWN, keeps the later events of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                // A swipe is a horizontal move of more than a sixth of the width, for example over
                // 120 px on a 720 px view; rightward moves report 1 and leftward moves report 2,
                // and the tap check is skipped.
                if (Math.abs(event.getX()-downX) > getWidth() / 6) {
                    if (changeItemBackBack!=null) {
                        if (event.getX()-downX > 0) {
                            changeItemBackBack.change(1);
                        } else {
                            changeItemBackBack.change(2);
                        }
                    }
                    return true;
                }
                // A tap needs under 10 px of movement on both axes, and its midpoint is used as
                // the touch position.
                if (Math.abs(upX-downX) < 10 && Math.abs(upY-downY) < 10) {
                    performClick();
                    doClickAction((downX + upX) / 2,(downY + upY) / 2);
                }
                break;
        }
        return true;
    }

    /**
     * Marks today with "今"; with an intercourse flag, a small icon goes below the centre and the
     * label above it, coloured by phase.
     */
    private void drawToday(Canvas canvas, MenstrualCalendarBean bean, int startX, int startY, int column, int row) {
        int startRecX = mColumnSize * column;
        int startRecY = mRowSize * row;
        int endRecX = startRecX + mColumnSize;
        int endRecY = startRecY + mRowSize;
        int recWidth=endRecX-startRecX;
        int recHeight=endRecY-startRecY;
        float pointX=recWidth/2+startRecX;
        float pointY=recHeight/2+startRecY;
        String dayString="今";

        switch (bean.drawType){
            case menstrualPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(MPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    if(newRedBmpSmall!=null){
                        // The icon's top is half its height below the centre, plus a 5% radius
                        // gap.
                        matrix.setTranslate(pointX-newRedBmpSmall.getWidth()/2,(newRedBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newRedBmpSmall, matrix, opPaint);
                        todayPaint.setColor(MPColor);
                        canvas.drawText(dayString, pointX - DrawUtils.getTextWidth("30", todayPaint) / 2, pointY,todayPaint);
                    }
                }
                break;
            case forecastPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(FPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    if(newRedBmpSmall!=null){
                        matrix.setTranslate(pointX-newRedBmpSmall.getWidth()/2,(newRedBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newRedBmpSmall, matrix, opPaint);
                        todayPaint.setColor(FPColor);
                        canvas.drawText(dayString, pointX - DrawUtils.getTextWidth("30", todayPaint) / 2, pointY,todayPaint);
                    }
                }
                break;
            case safetyPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(SPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    if(newGreenBmpSmall!=null){
                        matrix.setTranslate(pointX-newGreenBmpSmall.getWidth()/2,(newGreenBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newGreenBmpSmall, matrix, opPaint);
                        todayPaint.setColor(SPColor);
                        canvas.drawText(dayString, pointX - DrawUtils.getTextWidth("30", todayPaint) / 2, pointY,todayPaint);
                    }
                }
                break;
            // Fertile days get an orange disc with white text; the label is centred by its own
            // width rather than by "30".
            case easyPregnancy:
                if(!bean.isTongfang) {
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    textPaint.setColor(whiteColor);
                    canvas.drawText(dayString, pointX-DrawUtils.getTextWidth(dayString, textPaint)/2, startY, textPaint);
                }else{
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    if(newWhiteBmpSmall!=null){
                        matrix.setTranslate(pointX-newWhiteBmpSmall.getWidth()/2,(newWhiteBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newWhiteBmpSmall, matrix, opPaint);
                        todayPaint.setColor(whiteColor);
                        canvas.drawText(dayString, pointX-DrawUtils.getTextWidth(dayString, todayPaint)/2, pointY,todayPaint);
                    }
                }
                break;
            case ovipositDay:
                if(!bean.isTongfang) {
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    opPaint.setColor(whiteColor);
                    canvas.drawText("排卵", pointX-textOpWidth, pointY+textOpHeight*0.5f, opPaint);
                }else{
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    if(newWhiteBmpSmall!=null){
                        // For an intercourse-flagged ovulation day, the icon shifts left of centre
                        // and a smaller "排" is placed to its right.
                        matrix.setTranslate(pointX-newWhiteBmpSmall.getWidth()-radius*0.05f,(newWhiteBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newWhiteBmpSmall, matrix, opPaint);
                        todayPaint.setColor(whiteColor);
                        canvas.drawText(dayString, pointX-DrawUtils.getTextWidth(dayString, todayPaint)/2, pointY,todayPaint);
                        // The size drops only for "排" and returns to the resting 0.85 so later
                        // cells keep the normal today size.
                        todayPaint.setTextSize(defaultTextSize*0.45f);
                        canvas.drawText("排", radius*0.05f+pointX, pointY+DrawUtils.getTextWidth("排", todayPaint)+radius*0.1f,todayPaint);
                        todayPaint.setTextSize(defaultTextSize*0.85f);
                    }
                }
                break;
        }
    }

    /**
     * Draws one non-today cell by phase; an intercourse flag replaces the day number with a large
     * icon of the phase colour, drawn over an orange disc on fertile days.
     */
    private void drawNotToday(Canvas canvas, MenstrualCalendarBean bean, int startX, int startY, int column, int row, String dayString) {
        int startRecX = mColumnSize * column;
        int startRecY = mRowSize * row;
        int endRecX = startRecX + mColumnSize;
        int endRecY = startRecY + mRowSize;
        int recWidth=endRecX-startRecX;
        int recHeight=endRecY-startRecY;
        float pointX=recWidth/2+startRecX;
        float pointY=recHeight/2+startRecY;
        switch (bean.drawType){
            case menstrualPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(MPColor);
                    todayPaint.setColor(MPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    matrix.setTranslate(pointX-(newRedBmpBig.getWidth()/2),pointY-(newRedBmpBig.getHeight()/2));
                    canvas.drawBitmap(newRedBmpBig, matrix, opPaint);
                }
                break;
            case forecastPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(FPColor);
                    todayPaint.setColor(FPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    matrix.setTranslate(pointX-(newRedBmpBig.getWidth()/2),pointY-(newRedBmpBig.getHeight()/2));
                    canvas.drawBitmap(newRedBmpBig, matrix, opPaint);
                }
                break;
            case safetyPeriod:
                if(!bean.isTongfang) {
                    textPaint.setColor(SPColor);
                    todayPaint.setColor(SPColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    matrix.setTranslate(pointX-(newGreenBmpBig.getWidth()/2),pointY-(newGreenBmpBig.getHeight()/2));
                    canvas.drawBitmap(newGreenBmpBig, matrix, opPaint);
                }
                break;
            case easyPregnancy:
                if(!bean.isTongfang) {
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    textPaint.setColor(whiteColor);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    matrix.setTranslate(pointX-(newWhiteBmpBig.getWidth()/2),pointY-(newWhiteBmpBig.getHeight()/2));
                    canvas.drawBitmap(newWhiteBmpBig, matrix, opPaint);
                }
                break;
            case ovipositDay:
                if(!bean.isTongfang) {
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    opPaint.setColor(whiteColor);
                    canvas.drawText("排卵", pointX-textOpWidth, pointY+textOpHeight*0.5f, opPaint);
                }else{
                    opPaint.setColor(OPColor);
                    canvas.drawCircle(pointX,pointY,radius,opPaint);
                    // An intercourse-flagged ovulation day keeps the "排卵" label, moved up to the
                    // centre line so the small icon fits below it.
                    if(newWhiteBmpSmall!=null){
                        matrix.setTranslate(pointX-newWhiteBmpSmall.getWidth()/2,(newWhiteBmpSmall.getHeight()/2)+pointY+radius*0.05f);
                        canvas.drawBitmap(newWhiteBmpSmall, matrix, opPaint);
                        opPaint.setColor(whiteColor);
                        canvas.drawText("排卵", pointX-textOpWidth, pointY, opPaint);
                    }
                }
                break;
            // Grey number, or the large red icon when flagged.
            case other:
                if(!bean.isTongfang) {
                    textPaint.setColor(color323232);
                    canvas.drawText(dayString, startX, startY, textPaint);
                }else{
                    if(newRedBmpBig!=null){
                        matrix.setTranslate(pointX-(newRedBmpBig.getWidth()/2),(pointY-(newRedBmpBig.getHeight()/2))+radius*0.05f);
                        canvas.drawBitmap(newRedBmpBig, matrix, opPaint);
                    }
                }
                break;
        }
    }

    // 按类型反复缩小图片, 直到不超过与半径相关的尺寸
    private Bitmap setNewBitmap(Bitmap srcBmp,float radius,int type) {
        // Each pass resamples the already shrunk bitmap by 0.9 until both sides fit; with radius
        // 30 and type 2 (limit 51 px), a 64 px icon goes to about 58, 52 and then 47 px in three
        // passes.
        Bitmap tempBitmpa=null;
        switch (type){
            case 1:
                // Limits are 0.55 * radius for type 1, 1.7 * radius for type 2 and 1.2 * radius
                // for type 3; any other type returns null.
                if (srcBmp.getWidth()>radius*0.55||srcBmp.getHeight()>radius*0.55) {
                    matrix.reset();
                    matrix.postScale(fScale-0.1f, fScale-0.1f);
                    srcBmp = Bitmap.createBitmap(srcBmp, 0, 0,srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                    tempBitmpa=setNewBitmap(srcBmp,radius,1);
                }else{
                    tempBitmpa=srcBmp;
                }
                break;
            case 2:
                if (srcBmp.getWidth()>radius*2*0.85||srcBmp.getHeight()>radius*2*0.85) {
                    matrix.reset();
                    matrix.postScale(fScale-0.1f, fScale-0.1f);
                    srcBmp = Bitmap.createBitmap(srcBmp, 0, 0,srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                    tempBitmpa=setNewBitmap(srcBmp,radius,2);
                }else{
                    tempBitmpa=srcBmp;
                }
                break;
            case 3:
                if (srcBmp.getWidth()>radius*2*0.6||srcBmp.getHeight()>radius*2*0.6) {
                    matrix.reset();
                    matrix.postScale(fScale-0.1f, fScale-0.1f);
                    srcBmp = Bitmap.createBitmap(srcBmp, 0, 0,srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                    tempBitmpa=setNewBitmap(srcBmp,radius,3);
                }else{
                    tempBitmpa=srcBmp;
                }
                break;
        }
        return tempBitmpa;
    }

    /**
     * Maps a tap to a grid cell; a tap either opens the strip on a past or current day, or, while
     * the strip is open, picks a button or closes it.
     */
    private void doClickAction(int x, int y) {
        // The seventh row height (row 6) or anything past the last column falls outside daysString
        // and is caught below, leaving day at -1.
        int row = y / mRowSize;
        int column = x / mColumnSize;
        int day=-1;
        try {
            day = daysString[row][column];
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }catch (NullPointerException e1){
            e1.printStackTrace();
        }
        // With no popup open, a touch on an empty cell or outside the grid is ignored.
        if(isClickDate||(day!=-1&&day!=0)) {
        }else{
            closeNativeDialog();
            return;
        }
        // While the strip is open, a tap never selects a new day: it hits a button or closes the
        // strip.
        if(isClickDate){
            if(x >= bgClickRectF.left&&y >= bgClickRectF.top&&x<=bgClickRectF.right&&y<=bgClickRectF.bottom){
                // The strip is split into four equal buttons; with left 20 and width 400, x = 250
                // passes i = 3 first (250 <= 320), so button 3.
                float btnWidth=bgClickRectF.width()/4;
                int temp=0;
                for (int i = 1; i <= 4; i++) {
                    if(x<=bgClickRectF.left+i*btnWidth) {
                        temp = i;
                        break;
                    }
                }
                if(dateClick!=null) {
                    // The position is 1 to 4 left to right, and the first button's label is passed
                    // whatever button was hit.
                    boolean isCloseNativeDialog = dateClick.onClickOnDate(temp,clickBtn1Str1,clickDate);
                    // A true return closes the strip; false keeps it open with the same selection.
                    if (isCloseNativeDialog) {
                        closeNativeDialog();
                    }else{
                        return;
                    }
                }
            }else{
                // A tap outside the strip only closes it.
                closeNativeDialog();
            }
        }else{
            // The key is built like the datas keys so onDraw's equality check finds the selected
            // cell.
            clickDate=mSelYear+"-"+(mSelMonth+1)+"-"+day;
            // A zero or positive comparison of today against the tapped date opens the strip;
            // otherwise a toast says future dates cannot be clicked and the selection is cleared.
            if(DateFormatTool.compareDate(todayDate,clickDate,tagFormat)>=0) {
                isClickDate = true;
            }else{
                Toast.makeText(context,"未来时间不可点击",Toast.LENGTH_SHORT).show();
                isClickDate = false;
                clickDate="";
            }
            invalidate();
        }
    }

    /**
     * postInvalidate lets this be called from any thread.
     */
    public void closeNativeDialog(){
        isClickDate=false;
        clickDate="";
        postInvalidate();
    }

    private NativeDialogClick dateClick;
    /**
     * Receives the button position (1 to 4), a label and the selected date; returning true closes
     * the strip.
     */
    public interface NativeDialogClick{
        boolean onClickOnDate(int position, String caseItemTxt, String clickDate);
    }

    public void setDialogClick(NativeDialogClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     * 设置指定月份
     *
     * @param year
     * @param month
     */
    public void setSelectYearMonth(int year, int month) {
        // Only stores the month; datas is rebuilt by setStartAndEndMenstrualDay or the
        // month-stepping methods.
        mSelYear = year;
        mSelMonth = month;
    }

    /**
     * 设置经期的开始日期和经期天数
     *
     * @param oldMenstrualDay
     * @param menstrualCount
     * @param menstrualCycle
     */
    public void setStartAndEndMenstrualDay(String oldMenstrualDay, String menstrualCount, String menstrualCycle) {
        // Any empty argument leaves all earlier settings and datas untouched.
        if (TextUtils.isEmpty(oldMenstrualDay) || TextUtils.isEmpty(menstrualCount) || TextUtils.isEmpty(menstrualCycle)) {
            return;
        }
        this.menstrualStartDate = oldMenstrualDay;
        this.menstrualStartTime = DateFormatTool.strToLongtime(menstrualStartDate,tagFormat);
        // Integer.parseInt throws NumberFormatException for non-numeric text.
        this.menstrualCount = Integer.parseInt(menstrualCount);
        this.menstrualCycle = Integer.parseInt(menstrualCycle);
        menstrualStartDatelast1 = DateFormatTool.addTime(this.menstrualStartDate,tagFormat, 0, 0, -1);
        menstrualStartDatelast2 = DateFormatTool.addTime(this.menstrualStartDate,tagFormat, 0, 0, -2);
        notMenstrualCount=this.menstrualCycle-this.menstrualCount;
        // The in-memory ovulation map is rebuilt from the database, so months computed earlier but
        // never saved are dropped here.
        ovipositList.clear();
        List<MenstrualOviposit> oviposit = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositDao().queryBuilder().build().list();
        for(MenstrualOviposit bean:oviposit){
            List<MenstrualOvipositItem> temp = WishCloudApplication.getInstance().getDaoSession().getMenstrualOvipositItemDao().queryBuilder().where(MenstrualOvipositItemDao.Properties.OvipositKey.eq(bean.getOvipositKey())).build().list();
            List<String> list=new ArrayList<>();
            for (int i = 0; i < temp.size(); i++) {
                list.add(temp.get(i).getOvipositItemValue());
            }
            ovipositList.put(bean.getOvipositKey(),list);
        }
        // The list is stored as Gson output, the same shape setTongfangDay writes.
        String tongfangStr = SPHelper.getString(context, context.getString(R.string.tongfangList), "");
        tongfangList.clear();
        if (!CommonTool.nullToEmpty(tongfangStr).isEmpty()&&!tongfangStr.equals("[]")) {
            // Strips the outer brackets, splits on commas and strips each item's quotes: ["a","b"]
            // becomes "a","b", then the items "a" and "b", then a and b.
            String[] temp=tongfangStr.substring(1,tongfangStr.length()-1).split(",");
            for(String tongfangItem:temp){
                tongfangList.add(tongfangItem.substring(1,tongfangItem.length()-1));
            }
            // Sorting by parsed date keeps, for example, a day 10 after a day 9, which plain
            // string order would not.
            Collections.sort(tongfangList, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return DateFormatTool.compareDate(lhs, rhs, tagFormat);
                }
            });
        }
        setCurrentDrawDate();
    }

    /**
     * 显示下一月
     */
    public int[] nextMonth() {
        // Steps the month and clears any selection, so the strip does not carry over to another
        // month.
        mSelMonth++;
        if (mSelMonth > Calendar.DECEMBER) {
            mSelMonth = Calendar.JANUARY;
            mSelYear++;
        }
        isClickDate=false;
        clickDate="";
        setCurrentDrawDate();
        return new int[]{mSelYear, mSelMonth};
    }

    /**
     * Steps like nextMonth but keeps the selection; setOvipositePeriodDate uses this pair to look
     * at a neighbouring month and come back.
     */
    public int[] nextMonth2() {
        mSelMonth++;
        if (mSelMonth > Calendar.DECEMBER) {
            mSelMonth = Calendar.JANUARY;
            mSelYear++;
        }
        setCurrentDrawDate();
        return new int[]{mSelYear, mSelMonth};
    }

    /**
     * 显示上一月
     */
    public int[] lastMonth() {
        mSelMonth--;
        if (mSelMonth < Calendar.JANUARY) {
            mSelMonth = Calendar.DECEMBER;
            mSelYear--;
        }
        isClickDate=false;
        clickDate="";
        setCurrentDrawDate();
        return new int[]{mSelYear, mSelMonth};
    }

    public int[] lastMonth2() {
        mSelMonth--;
        if (mSelMonth < Calendar.JANUARY) {
            mSelMonth = Calendar.DECEMBER;
            mSelYear--;
        }
        setCurrentDrawDate();
        return new int[]{mSelYear, mSelMonth};
    }

    /**
     * Rebuilds datas for the shown month: stored ovulation days first, then each day's phase from
     * the cycle, and records the month's ovulation days under its "yyyy-M" key.
     */
    private void setCurrentDrawDate() {
        datas.clear();
        // A new list is needed because the previous one stays referenced in ovipositList under its
        // month key.
        currentOviposits=new ArrayList<>();
        int mMonthDays= DateFormatTool.dateTOMonthday(mSelYear, mSelMonth);

        // Each stored ovulation day is marked, along with the three days before it and the two
        // after as fertile, in whatever month they fall.
        for (int i = 0; i < ovipositList.size(); i++) {
            for(int j = 0; j < ovipositList.valueAt(i).size(); j++) {
                MenstrualCalendarBean ovipositeBean = new MenstrualCalendarBean();
                ovipositeBean.drawType = DrawTypes.ovipositDay;
                datas.put(ovipositList.valueAt(i).get(j), ovipositeBean);
                for(int k=1;k<=3;k++){
                    MenstrualCalendarBean easyPregnancyBean = new MenstrualCalendarBean();
                    easyPregnancyBean.drawType = DrawTypes.easyPregnancy;
                    String date=DateFormatTool.addTime(ovipositList.valueAt(i).get(j), tagFormat, 0, 0, -k);
                    datas.put(date, easyPregnancyBean);
                    if(k!=3) {
                        datas.put(DateFormatTool.addTime(ovipositList.valueAt(i).get(j), tagFormat, 0, 0, k), easyPregnancyBean);
                    }
                }
            }
        }

        for(int i=1;i<=mMonthDays;i++){
            MenstrualCalendarBean bean=new MenstrualCalendarBean();
            String tempDate=mSelYear+"-"+(mSelMonth+1)+"-"+i;
            long tempTime=DateFormatTool.strToLongtime(tempDate,tagFormat);
            bean.date=tempDate;
            bean.dateTime=tempTime;
            if(tongfangList.contains(tempDate)){
                bean.isTongfang=true;
            }
            // Distance in days between the cell and the period start, as returned by intervalDay2.
            int subDay=DateFormatTool.intervalDay2(tempDate, menstrualStartDate,tagFormat);

            //经期范围中
            int days=subDay%menstrualCycle;
            // Java's % keeps the dividend's sign, so days can be negative; phase brings it into 0
            // to cycle - 1, for example days -26 with a 28-day cycle gives phase 2.
            int phase=days<0?days+menstrualCycle:days;
            // Both branches amount to phase < menstrualCount: with count 5 and cycle 28, days 0 to
            // 4 or -27 to -24 (phases 1 to 4) are period days.
            if ((days < 0 && days < menstrualCount - menstrualCycle) || (days >= 0 && days < menstrualCount)) {
                // Period days up to today are recorded, and later ones are forecast.
                if(tempTime<=todayTime){
                    bean.drawType=DrawTypes.menstrualPeriod;
                }else if(tempTime>todayTime){
                    bean.drawType=DrawTypes.forecastPeriod;
                }
            }else{
                // A date already marked from the stored ovulation days keeps that mark.
                if(datas.containsKey(tempDate)){
                    bean.drawType=datas.get(tempDate).drawType;
                } else if (phase>=menstrualCycle-14-3&&phase<=menstrualCycle-14+2&&!ovipositList.containsKey(mSelYear + "-" + (mSelMonth + 1))) {
                    if (phase ==menstrualCycle - 14) {
                        bean.drawType=DrawTypes.ovipositDay;
                    }else{
                        bean.drawType=DrawTypes.easyPregnancy;
                    }
                }
                // Any day outside the period and the ovulation window counts as safe.
                if(bean.drawType==null) {
                    bean.drawType = DrawTypes.safetyPeriod;
                }
            }
            if(bean.drawType==DrawTypes.ovipositDay){
                currentOviposits.add(tempDate);
            }
            datas.put(tempDate, bean);
        }
        // After this the month has a key, so later rebuilds take its ovulation days from the first
        // loop instead of recomputing them.
        ovipositList.put(mSelYear + "-" + (mSelMonth + 1),currentOviposits);
        postInvalidate();
    }

    /**
     * 同房点击操作
     * @param tongfangDay
     */
    public void setTongfangDay(String tongfangDay){
        // Toggles the date in the list and in its bean; the date has to be a day of the shown
        // month because datas.get is dereferenced below.
        if(tongfangList.contains(tongfangDay)){
            tongfangList.remove(tongfangDay);
        }else{
            tongfangList.add(tongfangDay);
        }
        datas.get(tongfangDay).isTongfang=!datas.get(tongfangDay).isTongfang;
        // The whole list is saved as a JSON array in the format setStartAndEndMenstrualDay parses.
        SPHelper.putString(context, context.getString(R.string.tongfangList), gson.toJson(tongfangList));
        postInvalidate();
    }
    private Gson gson=new Gson();

    /**
     * 手动设置排卵期
     * @param userClickOvipositPeriodDate
     */
    public void clickOvipositPeriodDate(String userClickOvipositPeriodDate){
        // Does nothing before datas is filled; a period or forecast day is refused with a toast.
        if(datas.size()>0) {
            if(datas.get(userClickOvipositPeriodDate).drawType == DrawTypes.menstrualPeriod || datas.get(userClickOvipositPeriodDate).drawType == DrawTypes.forecastPeriod) {
                Toast.makeText(context, "经期不能设置排卵日", Toast.LENGTH_SHORT).show();
            }else{
                setOvipositePeriodDate(userClickOvipositPeriodDate);
            }
        }
    }

    /**
     * Moves ovulation days of the shown month, and the nearest one in each neighbouring month, to
     * the clicked date when no period day separates them, then saves all months and redraws.
     */
    public void setOvipositePeriodDate(String userClickOvipositPeriodDate) {

        List<String> ovipositTemp;
        // The stored list is the same object as currentOviposits from the last rebuild of this
        // month, so changes to it are seen through ovipositList.
        if (ovipositList.containsKey(mSelYear + "-" + (mSelMonth + 1))) {
            ovipositTemp = ovipositList.get(mSelYear + "-" + (mSelMonth + 1));
        } else {
            ovipositTemp = new ArrayList<>();
        }
        // Clicking a date that is already an ovulation day changes nothing.
        if(!ovipositTemp.contains(userClickOvipositPeriodDate)) {
            // The TreeSet removes duplicates and orders by string; the date sort below restores
            // date order.
            TreeSet<String> set = new TreeSet<>();
            set.addAll(currentOviposits);
            ovipositTemp.clear();
            ovipositTemp.addAll(set);
            String firstDay=mSelYear+"-"+(mSelMonth+1)+"-1";
            String lastDay=mSelYear+"-"+(mSelMonth+1)+"-"+DateFormatTool.dateTOMonthday(mSelYear, mSelMonth);
            // When the month starts outside a period or ovulation day, the previous month is
            // rebuilt to add its last ovulation day as a candidate, and then this month is rebuilt
            // again.
            if (datas.get(firstDay).drawType != DrawTypes.menstrualPeriod && datas.get(firstDay).drawType != DrawTypes.forecastPeriod&& datas.get(firstDay).drawType != DrawTypes.ovipositDay) {
                lastMonth2();
                if (currentOviposits.size() > 0 && !ovipositTemp.contains(currentOviposits.get(0))) {
                    ovipositTemp.add(currentOviposits.get(currentOviposits.size()-1));
                }
                nextMonth2();
            }
            // Likewise, when the month ends outside those days, the next month's first ovulation
            // day is added.
            if (datas.get(lastDay).drawType != DrawTypes.menstrualPeriod && datas.get(lastDay).drawType != DrawTypes.forecastPeriod && datas.get(lastDay).drawType != DrawTypes.ovipositDay) {
                nextMonth2();
                if (currentOviposits.size() > 0 && !ovipositTemp.contains(currentOviposits.get(0))) {
                    ovipositTemp.add(currentOviposits.get(0));
                }
                lastMonth2();
            }

            Collections.sort(ovipositTemp, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return DateFormatTool.compareDate(lhs, rhs, tagFormat);
                }
            });

            String yearMonth=mSelYear + "-" + (mSelMonth + 1);
            for (int i = 0; i < ovipositTemp.size(); i++) {
                String tempDate=ovipositTemp.get(i);
                int subDay = DateFormatTool.intervalDay2(tempDate, menstrualStartDate, tagFormat);
                int days = subDay % menstrualCycle;
                boolean isMenstrual;
                if ((days < 0 && days < menstrualCount - menstrualCycle) || (days >= 0 && days < menstrualCount)) {
                    isMenstrual=true;
                } else {
                    isMenstrual=false;
                }
                // Used as the step from each candidate towards the clicked date.
                int type=DateFormatTool.compareDate(userClickOvipositPeriodDate,tempDate, tagFormat);
                // Walks from the candidate towards the clicked date; reaching it without entering
                // a period day means the two share a cycle segment.
                while (!isMenstrual&&!tempDate.equals(userClickOvipositPeriodDate)){
                    tempDate=DateFormatTool.addTime(tempDate,tagFormat,0,0,type);
                    subDay = DateFormatTool.intervalDay2(tempDate, menstrualStartDate, tagFormat);
                    days = subDay % menstrualCycle;
                    if ((days < 0 && days < menstrualCount - menstrualCycle) || (days >= 0 && days < menstrualCount)) {
                        isMenstrual=true;
                    } else {
                        isMenstrual=false;
                    }
                }
                // That candidate is replaced by the clicked date, and a candidate taken from a
                // neighbouring month is replaced in that month's list too.
                if(!isMenstrual){
                    ovipositTemp.set(i,userClickOvipositPeriodDate);
                    if(i==0&&datas.get(firstDay).drawType != DrawTypes.menstrualPeriod && datas.get(firstDay).drawType != DrawTypes.forecastPeriod && datas.get(firstDay).drawType != DrawTypes.ovipositDay){
                        // mSelMonth is zero-based, so mSelYear + "-" + mSelMonth is already the
                        // previous month's key; January wraps to December of the year before.
                        List<String> prevOviposits=ovipositList.get(mSelMonth==Calendar.JANUARY?(mSelYear-1)+"-12":mSelYear+"-"+mSelMonth);
                        prevOviposits.set(prevOviposits.size()-1,userClickOvipositPeriodDate);
                    }else if(i==ovipositTemp.size()-1&&datas.get(lastDay).drawType != DrawTypes.menstrualPeriod && datas.get(lastDay).drawType != DrawTypes.forecastPeriod && datas.get(lastDay).drawType != DrawTypes.ovipositDay){
                        // mSelMonth + 2 is the next month's one-based number; December wraps to
                        // January of the next year.
                        ovipositList.get(mSelMonth==Calendar.DECEMBER?(mSelYear+1)+"-1":mSelYear+"-"+(mSelMonth+2)).set(0,userClickOvipositPeriodDate);
                    }
                }

            }

            // Replacing several candidates with the same clicked date leaves duplicates, which the
            // set removes before the date sort.
            TreeSet<String> set2 = new TreeSet<>();
            set2.addAll(ovipositTemp);
            ovipositTemp.clear();
            ovipositTemp.addAll(set2);
            Collections.sort(ovipositTemp, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return DateFormatTool.compareDate(lhs, rhs, tagFormat);
                }
            });
            ovipositList.put(yearMonth, ovipositTemp);

            // Both tables are cleared and every month in ovipositList is written back, one header
            // row per month key plus one item row per date.
            ovipositDao.deleteAll();
            ovipositItemDao.deleteAll();
            for (int i = 0; i < ovipositList.size(); i++) {
                for (int j = 0; j < ovipositList.valueAt(i).size(); j++) {
                    MenstrualOvipositItem ovipositItem=new MenstrualOvipositItem();
                    ovipositItem.setOvipositKey(ovipositList.keyAt(i));
                    ovipositItem.setOvipositItemValue(ovipositList.valueAt(i).get(j));
                    ovipositItemDao.insertOrReplace(ovipositItem);
                }
                MenstrualOviposit oviposit = new MenstrualOviposit();
                oviposit.setOvipositKey(ovipositList.keyAt(i));
                ovipositDao.insertOrReplace(oviposit);
            }
            // The rebuild picks up the moved ovulation days through the first loop of
            // setCurrentDrawDate.
            setCurrentDrawDate();
        }
    }

    /**
     * Receives 1 for a rightward swipe and 2 for a leftward one; with no callback set, swipes are
     * consumed and ignored.
     */
    public void setChangeItemBackBack(ChangeItemBack changeItemBackBack) {
        this.changeItemBackBack = changeItemBackBack;
    }
}
