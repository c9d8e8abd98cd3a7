/*
 * Lets the user pick a day and opens the day's fee page for it. The choice is kept in choiseDate
 * as a "yyyy-MM-dd" string. It starts as today in getNowDate and is updated by the DatePicker
 * listener. The query button hides the activity's radio group, passes the date to fragments[2] as
 * the "choiseDate" argument and replaces the shared container with that fragment on the back
 * stack.
 */
package com.velmenix.health.fragment.zhuyuanqingdan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.velmenix.health.R;
import com.velmenix.health.activity.ZhuYaunQingdanActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 一日清单
 */

public class YiRiQingDanFragment extends Fragment implements View.OnClickListener {

    private View view;
    private DatePicker dp_frgment_qingdan;
    private Button btn_qingdan_chaxun;
    private ZhuYaunQingdanActivity mActivity;
    /**
     * The string is always formatted by format as "yyyy-MM-dd", e.g. "2017-04-18".
     */
    private String choiseDate;
    private int year;
    private int monthOfYear;
    private int dayOfMonth;
    /**
     * The formatter is created in getNowDate and is also used by the picker listener.
     */
    private SimpleDateFormat format;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_qingdan, container, false);
        mActivity = (ZhuYaunQingdanActivity) getActivity();
        findView();
        initView();
        return view;
    }

    private void initView() {
        // getNowDate must run first because it fills the fields that init passes to the picker and
        // creates format.
        getNowDate();
        btn_qingdan_chaxun.setOnClickListener(this);
        //日历条目
        dp_frgment_qingdan.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                //获取选中的日期
                Calendar calendar = Calendar.getInstance();
                // set() changes only the date fields, and the month is zero-based on both the
                // picker and Calendar, so no offset is needed.
                calendar.set(year, monthOfYear, dayOfMonth);

                choiseDate = format.format(calendar.getTime());
                Log.e("DangRiFeiYongFragment", "onDateChanged: " + choiseDate);
            }
        });
    }

    private void findView() {
        dp_frgment_qingdan = (DatePicker) view.findViewById(R.id.dp_frgment_qingdan);
        btn_qingdan_chaxun = (Button) view.findViewById(R.id.btn_qingdan_chaxun);
    }

    private void getNowDate() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();

        // Setting the zone makes the fields below follow GMT+8, e.g. 23:30 UTC on one day reads as
        // the following day.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        year = c.get(Calendar.YEAR);
        //获取月份，0表示1月份
        monthOfYear = c.get(Calendar.MONTH);
        //获取日
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        Log.e("DangRiFeiYongFragment", "getNowDate: dayOfMonth=" + dayOfMonth);

        choiseDate = format.format(c.getTime());
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_qingdan_chaxun:
                mActivity.radio_group_qingdan.setVisibility(View.GONE);
                // fragments[2] must be a DangRiFeiYongFragment, and its arguments are replaced
                // here before the transaction shows it.
                DangRiFeiYongFragment dangRiFeiYongFragment = (DangRiFeiYongFragment) mActivity.fragments[2];
                //需要数据
                Bundle bundle = new Bundle();
                bundle.putString("choiseDate", choiseDate);
                dangRiFeiYongFragment.setArguments(bundle);

                FragmentTransaction transaction=mActivity.manager.beginTransaction();
                // addToBackStack lets Back pop the day's fee page and return to this picker.
                transaction.replace(R.id.fl_huizong_qingdan, dangRiFeiYongFragment).addToBackStack("DangRiFeiYongFragment");
                transaction.commit();
                break;
        }
    }
}
