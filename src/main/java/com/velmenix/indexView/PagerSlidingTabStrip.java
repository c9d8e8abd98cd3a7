/*
 * Builds a scrollable row of text tabs, one per page title, and keeps it in step with a ViewPager
 * both ways. A tab click sets the pager's page. A page change recolours the tabs, moves the
 * underline and scrolls the chosen tab to the middle. currentPosition is the state shared by
 * updateTabStyles and onDraw. setViewPager needs the pager to already have its adapter, because it
 * reads the count and the titles from it.
 */
package com.velmenix.indexView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page title of the pager; the selected tab has its own text colour and a line under
 * it. A click on a tab selects its page.
 */
public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int currentPosition;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF000000;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Makes sure onDraw runs, which is where the underline is painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF666666);
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: in a 300px strip, a 100px tab whose left edge is at 400
                    // gives a target of 400 - 100 = 300.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        // Old tabs are removed first, so a second call rebuilds the row rather than adding to it.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 shares the strip equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Starts from the pager's current page so that the first draw underlines the right tab.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Every child is a TextView added in setViewPager, which is what the cast relies on.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab != null) {
            // The bar is 2dp converted to pixels, drawn along the bottom edge between the selected
            // tab's left and right.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
