/*
 * Shows one month of dates as a seven-column grid and reports tapped dates to an optional
 * DateCallBack. newInstance stores the month's CalenderBean in the arguments, onCreate reads it
 * back, and onViewCreated binds the views and then fills the RecyclerView. A tap maps the adapter
 * position to the same index in calenderBean.getDates().
 */
package com.velmenix.device.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmenix.device.adapter.CalenderAdapter;
import com.velmenix.device.adapter.OnItemClickListener;
import com.velmenix.device.bean.CalenderBean;
import com.velmenix.health.R;

import java.util.Date;

/**
 * 显示一个月的日历
 */
public class CalenderFragment extends Fragment {
    private static final String ARG_PARAM1 = "calender_key";

    /**
     * 一个月的数据
     */
    private CalenderBean calenderBean;
    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    private DateCallBack dataCallBack;

    /**
     * Serializes the month into the arguments so it survives the system recreating the fragment.
     * Create the fragment through this method; if it is built with the bare constructor,
     * calenderBean stays null and initView fails.
     */
    public static CalenderFragment newInstance(CalenderBean param1) {
        CalenderFragment fragment = new CalenderFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor that Android calls when it recreates the fragment; the data is then
     * restored from the arguments.
     */
    public CalenderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            calenderBean = (CalenderBean) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calender_pager_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because this call assigns mRecycler.
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        // Seven columns make each row one week, so positions run row by row: position 8 is row
        // two, column two.
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), 7, GridLayoutManager.VERTICAL, false));
        final CalenderAdapter mAdapter = new CalenderAdapter(getContext());
        mRecycler.setAdapter(mAdapter);
        mAdapter.setData(calenderBean.getDates());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.Adapter adapter, int position) {
                // The callback is optional; with none set, taps are ignored.
                if (dataCallBack!=null){
                    Date date = calenderBean.getDates().get(position).getDate();
                    dataCallBack.selectdate(date);
                }
            }
        });
    }

    /**
     * The callback is not stored in the arguments, so after the system recreates the fragment it
     * is null until this is called again.
     */
    public void setDataCallBack(DateCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }
    /**点击日期反馈 to fathfragment
     *
     */
    public interface DateCallBack{
        public void selectdate(Date date);
    }
}
