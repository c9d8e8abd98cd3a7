/*
 * Shows a month-paging calendar that slides down into view, with a header giving today's date and
 * the current pregnancy week and day, and returns the date the user picks. onCreate inflates the
 * layout and binds the views, then runs initView for the toolbar, the month label and the slide-in
 * animation, and then initData for the gestational age and the pager. initData builds one
 * CalenderFragment per CalenderBean, and each fragment reports a picked date through selectdate,
 * which hands it back as the activity result. The back key, the navigation icon and the empty area
 * all close the screen with no transition.
 */
package com.velmenix.device.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velmenix.device.adapter.TimePagerAdapter;
import com.velmenix.device.bean.CalenderBean;
import com.velmenix.device.fragment.CalenderFragment;
import com.velmenix.device.util.CalenderUtil;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalenderActivity extends BaseActivity implements CalenderFragment.DateCallBack{
    @Bind(R.id.toolBar)
    Toolbar mToolbar;
    @Bind(R.id.title)
    TextView tvTitle;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.calender_layout)
    View mLayout;
    @Bind(R.id.calender_month)
    TextView tvMonth;
    @Bind(R.id.time_tv)
    TextView timeTv;
    /**
     * Created in initData; calenderDown uses its count as the upper bound for paging.
     */
    private TimePagerAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding must come before initView and initData, which read the bound view fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    protected int getLayout() {
        return R.layout.activity_calender;
    }

    //初始化主视图
    protected void initView() {
        //初始化toolbar
        tvTitle.setText("孕期记录");
        mToolbar.setNavigationIcon(R.drawable.activity_head_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitActivity();
            }
        });

        Calendar calender = Calendar.getInstance();
        int month = calender.get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, so 1 is added and single digits are padded: index 2 gives
        // "03", while index 11 gives "12".
        String monthOfYear = calender.get(Calendar.YEAR) + "-" + (month < 10 ? ("0" + month) : month);
        tvMonth.setText(monthOfYear);

        // post defers the animation until the layout has been measured, so getHeight is the real
        // height; the view then slides from one full height above its place down to 0 over 300 ms.
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = mLayout.getHeight();
                ObjectAnimator.ofFloat(mLayout, "translationY", height * -1, 0).setDuration(300).start();
            }
        });
    }
    private void exitActivity(){
        this.finish();
        // Passing 0 for both animations suppresses the exit transition after finish.
        overridePendingTransition(0,0);
    }

    protected void initData() {
        // The stored "anttime" string is parsed with the Chinese year-month-day pattern, and
        // curMenstruation turns it into a date string in the same pattern that serves as the start
        // of the interval.
        Date data= DateFormatTool.parseStr(SPHelper.getString(this,"anttime",""), "yyyy年MM月dd日");
        String lastMenstruation= CommonUtil.curMenstruation(data);
        String currentData= DateFormatTool.longtimeToFromatStr(System.currentTimeMillis(),"yyyy年MM月dd日");

        // The day interval is split into weeks and days, so 100 days gives 14周2天; at exactly 280
        // days this reads 40周0天.
        int inpait=DateFormatTool.intervalDay(lastMenstruation, currentData, "yyyy年MM月dd日");
        int week= inpait/7;
        int day=inpait%7;
        String yunzhou="";
        // Above 280 days the text is fixed at 39周6天, which is 279 days.
        if(inpait>280) {//大于280天的时候没时间日期没有了
            yunzhou="39周6天";
        }else{
            yunzhou=week+"周"+day+"天";
        }
        // The header reads as today's date followed by 孕 and the week and day text.
        timeTv.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())+"孕"+yunzhou);


        // allDate is final so the page listener below can read it, and fragments are added in the
        // same order, so a pager position indexes both lists.
        final List<CalenderBean> allDate = CalenderUtil.getAllDate(Calendar.getInstance());
        List<Fragment> fragments = new ArrayList<>();
        for (CalenderBean model : allDate) {
            CalenderFragment framgnet = CalenderFragment.newInstance(model);
            framgnet.setDataCallBack(this);
            fragments.add(framgnet);
        }
        pagerAdapter = new TimePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Opens on page 10 without animation; the listener is added after this jump, so tvMonth
        // keeps the month text set in initView.
        mViewPager.setCurrentItem(10, false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The month label follows the bean of the page that is now selected.
                tvMonth.setText(allDate.get(position).getMonthOfYear());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @OnClick(R.id.calender_up)
    public void calenderUp() {
        // Steps back one page with animation and does nothing on page 0.
        int position = mViewPager.getCurrentItem() - 1;
        if (position >= 0) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    @OnClick(R.id.calender_down)
    public void calenderDown() {
        int position = mViewPager.getCurrentItem() + 1;
        // Steps forward only while the new position is below the adapter's count.
        if (position < pagerAdapter.getCount()) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    @OnClick(R.id.empty)
    public void clickEmpty() {
        exitActivity();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen without a transition; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override//返回所选日期并关闭页面
    public void selectdate(Date date) {
        Intent intent = new Intent();
        intent.putExtra("date",date);
        setResult(RESULT_OK,intent);
        finish();
        overridePendingTransition(0, 0);
    }
    /**
     * Reads "edc" from SPUtils (default "0"), derives a date through calculatePreDate and
     * curMenstruation, and counts the days from it to SelectData. One day is taken off unless the
     * count is zero, so 15 becomes 14 and 0 stays 0.
     */
    private int getGravidityTime(String SelectData) {
       Date edcdata= DateFormatTool.parseStr(CommonUtil.calculatePreDate((String) SPUtils.get(WishCloudApplication.application, "edc","0")),"yyyy年MM月dd日");
        int inpait=DateFormatTool.intervalDay(CommonUtil.curMenstruation(edcdata),SelectData,"yyyy年MM月dd日");
        if(inpait!=0){inpait--;}
        return inpait;
    }
}
