/*
 * Shows a detail list under a header whose text the caller sets through setTitle_header before the
 * view is created. The rows are built locally in initDate without any network request.
 */
package com.velmenix.health.fragment.zhuyuanqingdan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.ZhuYaunQingdanActivity;
import com.velmenix.health.adapter.XiangQingAdapter;
import com.velmenix.health.bean.XiangQingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 清单详情
 */

public class XiangQingFragment extends Fragment {
    private ListView lv_xiangqing;
    private View view;
    private View herderView;
    private ZhuYaunQingdanActivity zyqdActivity;
    private XiangQingAdapter xqAdapter;
    private List<XiangQingBean> xiangQingBeans;
    /**
     * This value is read only in initView, so setting it after the view exists changes nothing
     * until the view is created again.
     */
    private String title_header;
    private TextView header_xiangqing;

    public String getTitle_header() {
        return title_header;
    }

    public void setTitle_header(String title_header) {
        this.title_header = title_header;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feiyong_xiangqing, container, false);
        // The header is inflated without a parent so that addHeaderView can attach it; findView
        // looks up its title view inside it.
        herderView=inflater.inflate(R.layout.header_xiangqing,null);
        zyqdActivity=(ZhuYaunQingdanActivity)getActivity();
        findView();
        // initDate must run before initView, which hands xqAdapter to the list.
        initDate();
        initView();
        return view;
    }

    private void initView() {
        header_xiangqing.setText(getTitle_header());
        // The header is added before setAdapter, matching the order older ListView versions
        // require.
        lv_xiangqing.addHeaderView(herderView);
        lv_xiangqing.setAdapter(xqAdapter);
    }

    private void initDate() {
        xiangQingBeans=new ArrayList<>();
        XiangQingBean xqb=new XiangQingBean(
                "病房取暖费（四人间及以上）",
                "重症医学二科",
                "￥8.80",
                "￥8.80",
                "2017-04-18 23:57:01",
                "已退费");

        // The same bean instance is added ten times, so the list shows ten identical rows that all
        // share one object.
        for (int i = 0; i <10 ; i++) {
            xiangQingBeans.add(xqb);
        }
        xqAdapter=new XiangQingAdapter(zyqdActivity,xiangQingBeans);
    }

    private void findView() {
        lv_xiangqing=(ListView)view.findViewById(R.id.lv_xiangqing);
        header_xiangqing=(TextView) herderView.findViewById(R.id.header_xiangqing);
    }
}
