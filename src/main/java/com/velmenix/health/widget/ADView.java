/*
 * Shows pages in a ViewPager that advances on its own and paints a row of indicator dots over
 * them. A single-thread scheduled executor posts an empty message to a Handler on each tick, and
 * the handler moves to the next page on the thread that built the view. In cycling mode the
 * adapter's first and last pages act as wrap pages: a page listener maps them to the real end
 * pages, records the dot index, and jumps there without animation once scrolling goes idle.
 * Drawing reads that dot index in cycling mode and the current item otherwise; playback stops on
 * detach and resumes on reattach if it was running.
 */
package com.velmenix.health.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.velmenix.health.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ADView extends ViewPager {
    private Paint paint;
    private int x;
    private int xLocation;
    private int marginX;
    private int marginY;
    private int padding;
    /**
     * Recomputed on every draw from the adapter's page count; while no adapter is set it keeps its
     * last value, initially zero, so no dots are drawn.
     */
    private int dotCount = 0;
    private int dotSize;
    private int dotDiameter;
    private int dotRadius;
    private int dotSelectColor;
    private int dotDefalutColor;
    private Bitmap dotSelectBitmap;
    private Bitmap dotDefalutBitmap;
    private ScheduledExecutorService scheduledExecutorService;
    private Context context;

    /**
     * Set when a page is selected and cleared when the jump runs on idle, so each settle triggers
     * at most one jump.
     */
    private boolean mIsChanged = false;
    /**
     * Remembers across a detach whether playback was running so onAttachedToWindow can restart it.
     */
    private boolean playOnAttach = false;

    /**
     * Index of the last real page in cycling mode; it starts at 3 and drawCycle overwrites it with
     * count - 2, e.g. 6 pages give 4, so pages 1 to 4 are real and 0 and 5 are wrap pages.
     */
    private int POINT_LENGTH = 3;
    private int FIRST_ITEM_INDEX = 1; // 因为0和size-1作为整理循环使用
    /**
     * Page the listener jumps to when scrolling settles; it starts on the first real page.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    private AdOnpagerChangeListener adOnpagerChangeListener;
    private SlideShowTask slideShowTask;
    /**
     * Zero-based dot index shown as selected in cycling mode, changed only through setCurrentDot.
     */
    private int mCurrentIndex;
    private long intervalMilli;
    /**
     * 默认循环滚动
     */
    private boolean isWhileX;
    private int select;
    private static float density;

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ADView);
        // Any value other than 1 to 3, including the default 0, takes the default branch in
        // drawCycle, which places dots as the left case does.
        xLocation = typedArray.getInt(R.styleable.ADView_dotPosition, 0);
        density = getContext().getResources().getDisplayMetrics().density;
        // The attribute is already in pixels; only the dp defaults are converted. For example, at
        // density 2, a 5 dp default becomes 10 here.
        dotSize = typedArray.getDimensionPixelSize(R.styleable.ADView_dotSize, dip2px(5));
        marginX = typedArray.getDimensionPixelSize(R.styleable.ADView_dot_marginX, dip2px(-30));
        marginY = typedArray.getDimensionPixelSize(R.styleable.ADView_dot_marginY, dip2px(-3));
        padding = typedArray.getDimensionPixelSize(R.styleable.ADView_dotPadding, dip2px(7));
        dotDefalutColor = typedArray.getColor(R.styleable.ADView_dotDefaultColor, 0xffe6e6e6);
        dotSelectColor = typedArray.getColor(R.styleable.ADView_dotSelectColor, 0xffbdbdbd);
        // dotSize is already in pixels. With dotSize 10, the diameter is 10 px and the radius is
        // 5 px.
        dotDiameter = dotSize;
        dotRadius = dotDiameter / 2;
        // Dot images replace circles only when both the selected and default images are given;
        // each is scaled to its own width and height, 8 dp by default.
        BitmapDrawable selectDraw = (BitmapDrawable) typedArray.getDrawable(R.styleable.ADView_dotSelectBitmap);
        if (selectDraw != null) {
            int selBmpWidth = typedArray.getDimensionPixelSize(R.styleable.ADView_dotSelectBitmapWidth, dip2px(8));
            int selBmpHeight = typedArray.getDimensionPixelSize(R.styleable.ADView_dotSelectBitmapHeight, dip2px(8));
            dotSelectBitmap = Bitmap.createScaledBitmap(selectDraw.getBitmap(), selBmpWidth, selBmpHeight, true);
        }
        BitmapDrawable defalutDraw = (BitmapDrawable) typedArray.getDrawable(R.styleable.ADView_dotDefalutBitmap);
        if (defalutDraw != null) {
            int defBmpWidth = typedArray.getDimensionPixelSize(R.styleable.ADView_dotDefalutBitmapWidth, dip2px(8));
            int defBmpHeight = typedArray.getDimensionPixelSize(R.styleable.ADView_dotDefalutBitmapHeight, dip2px(8));
            dotDefalutBitmap = Bitmap.createScaledBitmap(defalutDraw.getBitmap(), defBmpWidth, defBmpHeight, true);
        }
        // Cycling is on unless the layout turns it off; the listener that wraps the end pages is
        // attached only in that case.
        isWhileX = typedArray.getBoolean(R.styleable.ADView_adViewCycleAble, true);
        if (isWhileX) {
            adOnpagerChangeListener = new AdOnpagerChangeListener();
            setOnPageChangeListener(adOnpagerChangeListener);
        }
        boolean isPlaying = typedArray.getBoolean(R.styleable.ADView_adViewIsPlaying, true);
        if (isPlaying) {
            // The interval is read as a float and truncated to whole milliseconds; it is read only
            // when autoplay is on, otherwise the field keeps 0 until setIntervalMilli.
            intervalMilli = (long) typedArray.getFloat(R.styleable.ADView_adViewIntervalMilli, 4 * 1000);
            startPlay();
        } else {
            stopPlay();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCycle(canvas);
    }

    /**
     * 确定小点的位置
     *
     * @param canvas
     */
    private void drawCycle(Canvas canvas) {
        canvas.save();
        // Translating by the scroll offset keeps the dots fixed on screen while the page content
        // scrolls beneath them; save and restore undo the shift.
        canvas.translate(getScrollX(), getScrollY());
        if (getAdapter() != null) {
            if (isWhileX) {
                // With 6 pages and POINT_LENGTH 3, 6 >= 3, so the two wrap pages are dropped:
                // dotCount and POINT_LENGTH both become 4.
                if (getAdapter().getCount() >= POINT_LENGTH) {
                    /**
                     * 循环滚动时候。适当缩小view个数
                     */
                    dotCount = getAdapter().getCount() - 2;
                    POINT_LENGTH = dotCount;
                } else {
                    // With fewer pages than POINT_LENGTH, every page gets a dot and nothing is
                    // subtracted.
                    dotCount = getAdapter().getCount();
                }
            } else {
                dotCount = getAdapter().getCount();
            }
        }
        // 1: 左, 2: 居中, 3: 右
        switch (xLocation) {
            case 1:
                x = dotCount * dotDiameter + marginX;
                break;
            case 2:
                // Centers the row by dot diameters alone, then shifts it: width 1080, 4 dots of 10
                // px and marginX -60 give (1080 - 40) / 2 - 60 = 460.
                x = (getWidth() - dotCount * dotDiameter) / 2 + marginX;
                break;
            case 3:
                x = getWidth() - dotCount * dotDiameter + marginX;
                break;
            default:
                x = dotCount * dotDiameter + marginX;
                break;
        }
        // Height 400, diameter 10 and marginY -6 put the dot row at y = 384.
        int y = getHeight() - dotDiameter + marginY;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Only the non-cycling branch uses this; in cycling mode the page index includes the wrap
        // page at 0, so mCurrentIndex is used instead.
        select = super.getCurrentItem();
        if (isWhileX) {
            if (dotDefalutBitmap != null && dotSelectBitmap != null) {
                for (int i = 0; i < dotCount; i++) {
                    if (mCurrentIndex == i) {
                        // drawBitmap places the image's top-left corner at this point, while
                        // drawCircle below centers on it, so images sit right of and below where
                        // circles would be centered.
                        canvas.drawBitmap(dotSelectBitmap, x + dotDiameter * i + dotDiameter / 2 + padding * i, y, paint);
                    } else {
                        canvas.drawBitmap(dotDefalutBitmap, x + dotDiameter * i + dotDiameter / 2 + padding * i, y, paint);
                    }
                }
            } else {
                for (int i = 0; i < dotCount; i++) {
                    if (mCurrentIndex == i) {
                        paint.setColor(dotSelectColor);
                        // Dot i is centered at x + i * (dotDiameter + padding) + dotDiameter / 2;
                        // with x 460, diameter 10 and padding 14, dot 1 is at 489.
                        canvas.drawCircle(x + dotDiameter * i + dotDiameter / 2 + padding * i, y, dotRadius, paint);
                    } else {
                        paint.setColor(dotDefalutColor);
                        canvas.drawCircle(x + dotDiameter * i + dotDiameter / 2 + padding * i, y, dotRadius, paint);
                    }
                }
            }
        } else {
            if (dotDefalutBitmap != null && dotSelectBitmap != null) {
                for (int i = 0; i < dotCount; i++) {
                    if (select == i) {
                        canvas.drawBitmap(dotSelectBitmap, x + dotDiameter * i + dotDiameter / 2 + padding * i, y, paint);
                    } else {
                        canvas.drawBitmap(dotDefalutBitmap, x + dotDiameter * i + dotDiameter / 2 + padding * i, y, paint);
                    }
                }
            } else {
                for (int i = 0; i < dotCount; i++) {
                    if (select == i) {
                        paint.setColor(dotSelectColor);
                        canvas.drawCircle(x + dotDiameter * i + dotDiameter / 2 + padding * i, y, dotRadius, paint);
                    } else {
                        paint.setColor(dotDefalutColor);
                        canvas.drawCircle(x + dotDiameter * i + dotDiameter / 2 + padding * i, y, dotRadius, paint);
                    }
                }
            }
        }
        canvas.restore();
    }

    private class SlideShowTask implements Runnable {
        @Override
        public void run() {
            synchronized (this) {
                // Only sends an empty message; the page change runs in handleMessage on the
                // handler's thread, since Android views may only be changed on the thread that
                // created them.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The no-argument constructor binds it to the looper of the thread constructing the view;
     * field initializers run before the constructor body, so it exists before init schedules the
     * first tick.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isWhileX) {
                // Steps forward without bound; on reaching the last wrap page the page listener
                // jumps back to the first real page.
                setCurrentItem(getCurrentItem() + 1);
            } else {
                // Wraps to page 0 after the last page. Ticks with no adapter or no pages are
                // skipped.
                if (getAdapter() == null || getAdapter().getCount() == 0) {
                    return;
                }
                // With 3 pages, page 2 advances to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
        }
    };

    private void setCurrentDot(int positon) {
        // Turns a page position into a zero-based dot index, e.g. page 1 gives dot 0; results
        // below 0 or above POINT_LENGTH are ignored.
        int i = positon - 1;
        if (i < 0 || i > POINT_LENGTH || mCurrentIndex == i) {
            return;
        }
        mCurrentIndex = i;
    }

    /**
     * 开始轮播
     */
    public void startPlay() {
        // Calling this again while running keeps the existing schedule.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            slideShowTask = new SlideShowTask();

            // First tick after 1 second, then every intervalMilli; a later setIntervalMilli has no
            // effect until stopPlay and a new startPlay.
            scheduledExecutorService.scheduleAtFixedRate(slideShowTask, 1000,
                    intervalMilli, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playOnAttach) {
            playOnAttach = false;
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be read before stopPlay clears the executor, otherwise it would always be false and
        // playback would never resume.
        playOnAttach = scheduledExecutorService != null;
        stopPlay();
        super.onDetachedFromWindow();
    }

    /**
     * 停止轮播
     */
    public void stopPlay() {
        if (scheduledExecutorService != null) {
            // shutdown stops further ticks, but a message already queued on the handler can still
            // move one page.
            scheduledExecutorService.shutdown();
            // Clearing the field lets the next startPlay build a fresh executor, because a
            // shut-down executor takes no new tasks.
            scheduledExecutorService = null;
        }
    }

    public int dip2px(int dpVal) {
        // The float result is truncated toward zero: at density 1.5, -3 dp gives -4.5 and returns
        // -4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    public boolean isWhileX() {
        return isWhileX;
    }

    /**
     * Turning cycling off detaches the page listener.
     */
    public void setIsInfiniteScrolling(boolean isInfiniteScrolling) {
        this.isWhileX = isInfiniteScrolling;
        if (isInfiniteScrolling) {
            if (adOnpagerChangeListener == null) {
                // Created once and reused when cycling is turned on again.
                adOnpagerChangeListener = new AdOnpagerChangeListener();
            }
            setOnPageChangeListener(adOnpagerChangeListener);
        } else {
            setOnPageChangeListener(null);
        }
    }

    public int getMarginX() {
        return marginX;
    }

    /**
     * Setters only store the value; no redraw is requested, so it shows on the next draw.
     */
    public void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    public int getMarginY() {
        return marginY;
    }

    public void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    public int getDotSize() {
        return dotSize;
    }

    /**
     * drawCycle reads dotDiameter and dotRadius, not dotSize, so those must be set for the drawn
     * dots to change size.
     */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public int getDotDiameter() {
        return dotDiameter;
    }

    /**
     * Does not update dotRadius; the two are set separately.
     */
    public void setDotDiameter(int dotDiameter) {
        this.dotDiameter = dotDiameter;
    }

    public int getDotRadius() {
        return dotRadius;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public int getDotSelectColor() {
        return dotSelectColor;
    }

    public void setDotSelectColor(int dotSelectColor) {
        this.dotSelectColor = dotSelectColor;
    }

    public int getDotDefalutColor() {
        return dotDefalutColor;
    }

    public void setDotDefalutColor(int dotDefalutColor) {
        this.dotDefalutColor = dotDefalutColor;
    }

    public Bitmap getDotSelectBitmap() {
        return dotSelectBitmap;
    }

    public void setDotSelectBitmap(Bitmap dotSelectBitmap) {
        this.dotSelectBitmap = dotSelectBitmap;
    }

    public Bitmap getDotDefalutBitmap() {
        return dotDefalutBitmap;
    }

    public void setDotDefalutBitmap(Bitmap dotDefalutBitmap) {
        this.dotDefalutBitmap = dotDefalutBitmap;
    }

    public SlideShowTask getSlideShowTask() {
        return slideShowTask;
    }

    public void setSlideShowTask(SlideShowTask slideShowTask) {
        this.slideShowTask = slideShowTask;
    }

    public long getIntervalMilli() {
        return intervalMilli;
    }

    /**
     * Used only when startPlay next creates a schedule.
     */
    public void setIntervalMilli(long intervalMilli) {
        this.intervalMilli = intervalMilli;
    }

    /**
     * Keeps cycling seamless by mapping wrap pages to real ones and deferring the jump until the
     * pager is idle.
     */
    public class AdOnpagerChangeListener implements OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mIsChanged = true;

            // With POINT_LENGTH 4, position 5 maps to page 1 and position 0 maps to page 4; pages
            // 1 to 4 map to themselves.
            if (position > POINT_LENGTH) {
                mCurrentPagePosition = FIRST_ITEM_INDEX;
            } else if (position < FIRST_ITEM_INDEX) {
                mCurrentPagePosition = POINT_LENGTH;
            } else {
                mCurrentPagePosition = position;
            }

            setCurrentDot(mCurrentPagePosition);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Waiting for idle lets the swipe to a wrap page finish first; the non-animated
            // setCurrentItem then swaps to the matching real page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mIsChanged) {
                    mIsChanged = false;
                    setCurrentItem(mCurrentPagePosition, false);
                }
            }
        }
    }
}
