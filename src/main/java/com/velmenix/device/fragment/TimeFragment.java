/*
 * Draws one week of the strip as a horizontal row of equal-width labels, built from the WeekBean
 * that newInstance stores in the arguments. Tapping a label, or calling setSelectDate, records its
 * index, recolours every label and reports the day's Date and index to the listener set with
 * setOnSelectDate. setNotSelectDate clears the mark when the chosen date lies in another week.
 * Because the index is kept in a field, it can be set before the view exists; the mark appears
 * once onCreateView runs.
 */
package com.velmenix.device.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.device.bean.WeekBean;
import com.velmenix.health.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One week of the date strip: seven days, the chosen one marked; a tap reports the day.
 */
public class TimeFragment extends Fragment {
    private static final String ARG_WEEK = "week";
    /**
     * Day-name labels taken in order, so the week's first date gets the first name; the dates are
     * expected to start on that day.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private WeekBean mWeek;
    private OnSelectDate mOnSelectDate;
    private TextView[] mDays;
    /**
     * -1 means no day is marked; otherwise it is an index into the week's dates.
     */
    private int mSelected = -1;

    public static TimeFragment newInstance(WeekBean week) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_WEEK, week);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSelectDate(OnSelectDate onSelectDate) {
        mOnSelectDate = onSelectDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWeek = (WeekBean) getArguments().getSerializable(ARG_WEEK);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.HORIZONTAL);
        // One label is made per date, so the row's width follows the list's size.
        mDays = new TextView[mWeek.getDates().size()];
        SimpleDateFormat dayFormat = new SimpleDateFormat("d");
        for (int i = 0; i < mDays.length; i++) {
            final int position = i;
            TextView day = new TextView(getActivity());
            day.setGravity(Gravity.CENTER);
            // i % 7 keeps the name index inside the seven entries even if a week holds more than
            // seven dates.
            day.setText(WEEK_DAYS[i % 7] + "\n" + dayFormat.format(mWeek.getDates().get(i)));
            day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectDate(position);
                }
            });
            // Width 0 with weight 1 makes every day share the row equally.
            root.addView(day, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mDays[i] = day;
        }
        showSelected();
        return root;
    }

    /** Marks the day at this index of the week and reports it. */
    public void setSelectDate(int position) {
        mSelected = position;
        showSelected();
        WeekBean week = (WeekBean) getArguments().getSerializable(ARG_WEEK);
        if (mOnSelectDate != null) {
            // The position must lie within the week's dates, because get throws otherwise. The
            // listener is called even if the view was never built.
            mOnSelectDate.selectDate(week.getDates().get(position), position);
        }
    }

    /** Marks no day (the chosen date lies in another week). */
    public void setNotSelectDate() {
        mSelected = -1;
        showSelected();
    }

    private void showSelected() {
        // The labels exist only after onCreateView, so calls made earlier just store the index.
        if (mDays == null) {
            return;
        }
        for (int i = 0; i < mDays.length; i++) {
            // Exactly one label, the one at mSelected, gets the theme colour; all the others are
            // dark grey.
            mDays[i].setTextColor(i == mSelected ? getResources().getColor(R.color.theme_red) : Color.DKGRAY);
        }
    }

    public interface OnSelectDate {
        void selectDate(Date date, int position);
    }
}
