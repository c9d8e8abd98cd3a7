/*
 * Builds a 31-day schedule screen for one hospital: a horizontally scrolling strip of day tabs,
 * starting today, above a ViewPager with one fragment per day. initTittle fills the tab strip and
 * the list of date strings before initViewPager creates the adapter, because getItem looks up each
 * position's date in that list. The page listener keeps a highlight image under the selected tab
 * and scrolls the strip, tracking the image's x offset in mBeginPosition and mEndPosition. A
 * search icon opens the search screen with the same hospital id.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.OutpatientClinicFragmentFactory;
import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class OutpatientClinicActivity extends BaseActivity {
    private int mEndPosition;
    private int mBeginPosition;
    @ViewBindHelper.ViewID(R.id.rl_title)
    private RelativeLayout mRl_title;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mIv_back;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTv_title;
    @ViewBindHelper.ViewBindInfo(viewId = R.id.iv_search,methodName = "searchOutpatientClinic")
    private ImageView iv_search;
    @ViewBindHelper.ViewID(R.id.hsv)
    private HorizontalScrollView mHsv;
    @ViewBindHelper.ViewID(R.id.vp)
    private ViewPager mViewPager;
    @ViewBindHelper.ViewID(R.id.ll_title)
    private LinearLayout mLl_title;
    @ViewBindHelper.ViewID(R.id.iv_title_bg)
    private ImageView mIv_TitleBg;

    /**
     * Number of day tabs and pages; it is also the adapter's count.
     */
    private int wrokDay = 31;
    private String mWay = "";
    private String hospitalId = "";
    private String titleName;// intent传递进来的标题名称
    private int mCurrentFragmentIndex;
    private boolean mIsEnd;
    private int mScreenWidth;
    /**
     * One third of the screen width, so three tabs fit across, e.g. 1080 px gives 360.
     */
    private int mItemWidth;
    private Animation pcanimation;
    private int mOffest = 0;
    private int num;
    private TextView view2;
    private int weekday;
    private String netTime;
    private String mCurrentWay;
    private int id;
    /**
     * Dates in yyyy-MM-dd form, one per tab; the index matches the page position.
     */
    private ArrayList<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growth);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mItemWidth = (int) (mScreenWidth / 3.0);
        String mTopTittle = getIntent().getStringExtra(" ");
        mTv_title.setText(mTopTittle);
        setCommonBackListener(mIv_back);
        // Padding of one tab width on each side leaves only the middle third of the title bar for
        // its content.
        mRl_title.setPadding(mItemWidth, 0, mItemWidth, 0);
        iv_search.setVisibility(View.VISIBLE);
        // The highlight image is 80 px narrower than a tab, e.g. 280 px for a 360 px tab.
        mIv_TitleBg.getLayoutParams().width = mItemWidth - 80;
        if(getIntent()!= null){
            hospitalId =getIntent().getStringExtra("hospitalId");
            titleName = getIntent().getStringExtra(getString(R.string.moduleName));
            mTv_title.setText(titleName);
        }

        initTittle();
    }

    private void initTittle() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        View.OnClickListener myclickFun = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem((Integer) v.getTag());

            }
        };
        for (int i = 0; i < wrokDay; i++) {
            num = i;
            // weekday is -1, so -weekday adds one day for every tab after the first; tab 0 adds
            // nothing and shows today.
            weekday = -1;
            if (i == 0) {
                instance.add(instance.DAY_OF_WEEK, 0);
            } else {
                instance.add(instance.DAY_OF_WEEK, -weekday);
            }
            // Calendar numbers the days from 1 for Sunday to 7 for Saturday; each number is mapped
            // to the weekday character shown after the prefix.
            mWay = String.valueOf(instance.get(instance.DAY_OF_WEEK));
            if ("1".equals(mWay)) {
                mWay = "天";
            } else if ("2".equals(mWay)) {
                mWay = "一";
            } else if ("3".equals(mWay)) {
                mWay = "二";
            } else if ("4".equals(mWay)) {
                mWay = "三";
            } else if ("5".equals(mWay)) {
                mWay = "四";
            } else if ("6".equals(mWay)) {
                mWay = "五";
            } else if ("7".equals(mWay)) {
                mWay = "六";
            }
            // The same date string labels the tab and is later passed to that day's fragment.
            netTime = sdf.format(instance.getTime());
            list.add(netTime);
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);// 设置线性布局的方向为：纵向
            ll.setGravity(Gravity.CENTER);
            TextView view = new TextView(this);
            view2 = new TextView(this);
            view.setText("星期" + mWay);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setTextSize(15);
            view.setGravity(Gravity.CENTER);
            view2.setText(netTime);
            view2.setTextColor(getResources().getColor(R.color.white));
            view2.setTextSize(10);
            view2.setGravity(Gravity.CENTER);
            ll.addView(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            ll.addView(view2, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Each tab is one third of the screen wide, the same width as mItemWidth.
            mLl_title.addView(ll, mScreenWidth / 3,
                    LayoutParams.WRAP_CONTENT);
            ll.setOnClickListener(myclickFun);
            // The tab's index is read back by myclickFun to switch the pager to that day.
            ll.setTag(num);
        }
        initViewPager(mOffest);
    }

    boolean isFrist = true;

    /**
     * Scrolls the strip only on the first focus change, after layout is done; mOffest is never
     * reassigned in this class, so this scrolls to the start.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFrist) {
            mHsv.smoothScrollTo(mOffest * mItemWidth, 0);
            isFrist = false;
        }
    }

    private void initViewPager(int num) {
        mViewPager
                .setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public int getCount() {
                        return wrokDay;
                    }

                    @Override
                    public Fragment getItem(int postion) {
                        Log.v("link", "postion=" + postion);
                        // Each page gets its position, the hospital id and its date from list.
                        return OutpatientClinicFragmentFactory.createFrament(postion,hospitalId,list.get(postion));
                    }
                });
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mViewPager.setCurrentItem(num);
        // Keeps all 31 pages alive, so none is recreated when swiping back.
        mViewPager.setOffscreenPageLimit(31);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Jumps the highlight from its last offset to the chosen tab with a zero-length animation
         * kept by setFillAfter, then scrolls the strip by one tab width per page.
         */
        public void onPageSelected(int position) {
            pcanimation = new TranslateAnimation(mEndPosition,
                    mItemWidth * position, 0, 0);
            pcanimation.setFillAfter(true);
            pcanimation.setDuration(0);
            mBeginPosition = mItemWidth * position;
            mCurrentFragmentIndex = position;
            mIv_TitleBg.startAnimation(pcanimation);
            mHsv.smoothScrollTo(mCurrentFragmentIndex * mItemWidth, 0);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // The highlight moves only while dragging; mIsEnd is set once the pager starts
            // settling.
            if (!mIsEnd) {
                // Left-to-right drag, e.g. tab 360 px, index 2, offset 0.5: 720 + 180 = 900.
                if (mCurrentFragmentIndex == position) {// 从左往右滑
                    mEndPosition = mItemWidth * mCurrentFragmentIndex
                            + (int) (mItemWidth * positionOffset);
                }
                // Right-to-left drag, e.g. index 2, position 1, offset 0.25: 720 - 270 = 450.
                if (mCurrentFragmentIndex == position + 1) {// 从右往左滑
                    mEndPosition = mItemWidth * mCurrentFragmentIndex
                            - (int) (mItemWidth * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(
                        mBeginPosition, mEndPosition, 0, 0);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(1);
                mIv_TitleBg.startAnimation(mAnimation);
                mHsv.invalidate();
                // Each frame's animation starts where the previous one ended.
                mBeginPosition = mEndPosition;
            }
        }




        @Override
        public void onPageScrollStateChanged(int state) {
            // 1 and 2 are ViewPager's dragging and settling states; when settling onto the page
            // held in mCurrentFragmentIndex, the highlight snaps to that tab and both offsets are
            // reset to it.
            if (state == 1) {
                mIsEnd = false;
            } else if (state == 2) {
                mIsEnd = true;
                mBeginPosition = mCurrentFragmentIndex * mItemWidth;
                if (mViewPager.getCurrentItem() == mCurrentFragmentIndex) {
                    mIv_TitleBg.clearAnimation();
                    Animation animation = new TranslateAnimation(
                            mEndPosition, mCurrentFragmentIndex
                            * mItemWidth, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(0);
                    mIv_TitleBg.startAnimation(animation);
                    mHsv.invalidate();
                    mEndPosition = mCurrentFragmentIndex * mItemWidth;
                }
            }

        }
    }
    /**
     * Named in the ViewBindInfo annotation on iv_search; passes the hospital id on to the search
     * screen.
     */
    private void searchOutpatientClinic(View view){
         /*
            门诊搜索
         */
        Bundle bundle = new Bundle();
        bundle.putString("hospitalId",hospitalId);
        launchActivity(OutpatientClinicSearchActivity.class,bundle);
    }
}
