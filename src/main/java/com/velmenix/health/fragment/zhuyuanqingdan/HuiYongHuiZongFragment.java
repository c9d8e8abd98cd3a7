/*
 * Shows the fee summary for the whole hospital stay. On each onResume it requests the summary
 * using the host activity's patient name and card number, and it accepts status "200" or "1". A
 * nested msg JSON supplies the inpatient number, and the totalFee of each item is summed as a
 * float into the total label. A footer button stays hidden until at least one item arrives.
 * Tapping it hides the activity's radio group and shows fragments[3] as the detail list in the
 * shared container, on the back stack.
 */
package com.velmenix.health.fragment.zhuyuanqingdan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.activity.ZhuYaunQingdanActivity;
import com.velmenix.health.adapter.HuiZongAdapter;
import com.velmenix.health.bean.DangRiMsgBean;
import com.velmenix.health.bean.FeiYongHuiZongBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用汇总
 */

public class HuiYongHuiZongFragment extends Fragment implements View.OnClickListener {
    String TAG=getClass().getName();
    private View view;
    private TextView tv_zong_jin_e, tv_huan_zhe_name, tv_zhuyuan_hao, tv_in_date, tv_out_date;
    private ListView lv_feiyong_huizong;
    private ZhuYaunQingdanActivity mActivity;
    /**
     * The adapter holds this instance, and responses refill it in place.
     */
    private List<FeiYongHuiZongBean.ResultData> resultDatas=new ArrayList<>();

    private HuiZongAdapter hzAdapter;
    private Button btn_footer;
    private XiangQingFragment xiangQingFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mActivity = (ZhuYaunQingdanActivity) getActivity();
        view = inflater.inflate(R.layout.fei_yong_hui_zong_view, container, false);
        // The footer is inflated without a parent so that it can be attached through
        // addFooterView.
        btn_footer = (Button) inflater.inflate(R.layout.lv_huizong_footer, null);
        findView();
        initView();
        return view;
    }

    private void initView() {
        tv_huan_zhe_name.setText(mActivity.patientName);

        // The placeholder label text is replaced once the response supplies an inpatient number.
        tv_zhuyuan_hao.setText("（住院号）");
        tv_zong_jin_e.setText("￥0.0000");

        hzAdapter = new HuiZongAdapter(mActivity,resultDatas);
        // The footer is added before setAdapter, which older Android releases require for ListView
        // footers.
        lv_feiyong_huizong.addFooterView(btn_footer);
        lv_feiyong_huizong.setAdapter(hzAdapter);

        // The footer stays hidden until a response yields at least one item.
        btn_footer.setVisibility(View.GONE);
        btn_footer.setOnClickListener(this);
    }

    private void findView() {
        tv_zong_jin_e = (TextView) view.findViewById(R.id.tv_zong_jin_e);
        tv_huan_zhe_name = (TextView) view.findViewById(R.id.tv_huan_zhe_name);
        tv_zhuyuan_hao = (TextView) view.findViewById(R.id.tv_zhuyuan_hao);
        tv_in_date = (TextView) view.findViewById(R.id.tv_in_date);
        tv_out_date = (TextView) view.findViewById(R.id.tv_out_date);
        lv_feiyong_huizong = (ListView) view.findViewById(R.id.lv_feiyong_huizong);
    }

    @Override
    public void onResume() {
        super.onResume();
        initDate();
    }

    private void initDate() {
        ApiParams params=new ApiParams();
        params.with("userName", mActivity.patientName);
        params.with("token", CommonUtil.getToken());
        params.with("hospitalId", "e13ede0cbf9a4fd7bb3292f237790c37");
        params.with("cardNo", mActivity.cardNo);

        String url= "http://192.168.3.143:8080/scky_nc/api/inHospital/getInHospitalFee";
        VolleyUtil.get(url, params, mActivity, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(TAG, "onResponse: "+response );
                Gson gson=new Gson();

                FeiYongHuiZongBean fyhzBean=gson.fromJson(response,FeiYongHuiZongBean.class);
                // Both "200" and "1" count as success; any other status only shows the failure
                // toast.
                if("200".equals(fyhzBean.getStatus())||"1".equals(fyhzBean.getStatus())){
                    String msg=fyhzBean.getMsg();
                    if(!TextUtils.isEmpty(msg.trim())){//不为空
                        DangRiMsgBean drmBean=gson.fromJson(msg,DangRiMsgBean.class);
                        // The inpatient number is placed in front of the caption.
                        tv_zhuyuan_hao.setText(drmBean.getInHosipitalId()+"（住院号）");
                    }

                    // The sum is a boxed float printed with Float.toString, so 8.5 plus 1.5 shows
                    // "￥10.0", not the four-decimal form of the initial text.
                    Float   allMoney=0.0f;
                    resultDatas.clear();
                    resultDatas.addAll(fyhzBean.getData());
                    if(resultDatas.size()>0){
                        for (int i = 0; i < resultDatas.size(); i++) {
                            allMoney=allMoney+Float.valueOf(resultDatas.get(i).getTotalFee());
                        }
                        tv_zong_jin_e.setText("￥"+allMoney);
                        btn_footer.setVisibility(View.VISIBLE);
                        hzAdapter.notifyDataSetChanged();
                    }else {
                        // With no items, the footer keeps its previous visibility and the total
                        // keeps its previous text.
                        Toast.makeText(getActivity(), "未查到住院信息", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This case only fires if the button in the footer layout carries the btn_footer id.
            case R.id.btn_footer:
                mActivity.radio_group_qingdan.setVisibility(View.GONE);
                // fragments[3] must be a XiangQingFragment, and the title must be set before the
                // commit because that fragment reads it while creating its view.
                xiangQingFragment=(XiangQingFragment)mActivity.fragments[3];
                xiangQingFragment.setTitle_header("所有明细");

                // addToBackStack lets Back pop the detail list and return to this summary in the
                // same container.
                mActivity.manager.beginTransaction()
                        .replace(R.id.fl_huizong_qingdan,xiangQingFragment)
                        .addToBackStack("XiangQingFragment")
                        .commit();

                break;
        }
    }
}
