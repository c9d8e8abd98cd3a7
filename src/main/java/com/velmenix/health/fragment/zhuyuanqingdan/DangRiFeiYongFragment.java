/*
 * Shows the fee details for a single day. The day comes from the "choiseDate" argument, and on
 * every onResume the fragment requests that day's fees using the host activity's patient name and
 * card number, the token and the date. The response fills the resultDatas list that the adapter
 * already holds. Its msg field is a second JSON string that supplies sex and date. The total and
 * prepaid labels come from the first item, the day's amount is the sum of every item's totalPrice,
 * and tapping a row flips that row's open flag.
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
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.activity.ZhuYaunQingdanActivity;
import com.velmenix.health.adapter.FeiYongMingXiAdapter;
import com.velmenix.health.bean.DangRiMingXiBean;
import com.velmenix.health.bean.DangRiMsgBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 当日的清单明细的Fragment页面
 */

public class DangRiFeiYongFragment extends Fragment implements AdapterView.OnItemClickListener {

    String TAG = getClass().getName();
    private View view;
    private ListviewForScrollView lv_dangri_mingxi;
    private TextView tv_jiesuan_riqi;
    private TextView tv_huanzhe_sex;
    private TextView tv_huanzhe_name;
    private TextView tv_drfy_zongje;
    private TextView tv_drfy_zongyj;
    private TextView tv_drfy_money;
    private FeiYongMingXiAdapter adapter_mingxi;
    private ZhuYaunQingdanActivity mActivity;
    /**
     * The adapter is built on this exact list instance, so later updates use clear and addAll on
     * it and never replace it.
     */
    private List<DangRiMingXiBean.ResultData> resultDatas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dangri_feiyong, container, false);
        // The cast requires the host to be ZhuYaunQingdanActivity; patientName and cardNo are read
        // from it here and again in initDate.
        mActivity = (ZhuYaunQingdanActivity) getActivity();
        // findView must run before initView because initView dereferences the views it looks up.
        findView();
        initView();
        return view;
    }

    private void initView() {
        adapter_mingxi = new FeiYongMingXiAdapter(getActivity(), resultDatas);
        lv_dangri_mingxi.setAdapter(adapter_mingxi);
        lv_dangri_mingxi.setOnItemClickListener(this);
        tv_huanzhe_name.setText(mActivity.patientName);
        // getArguments() must not be null here; the query button of the one-day picker screen sets
        // the "choiseDate" bundle before showing this fragment.
        tv_jiesuan_riqi.setText(getArguments().getString("choiseDate"));
        // Sex stays blank until a response carries a non-blank msg.
        tv_huanzhe_sex.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent on every resume, so returning to this page reloads the data.
        initDate();
    }

    private void initDate() {

        String choiseDate = getArguments().getString("choiseDate");

        ApiParams params = new ApiParams();

        params.with("userName", mActivity.patientName);
        params.with("token", CommonUtil.getToken());
        params.with("hospitalId", "e13ede0cbf9a4fd7bb3292f237790c37");
        params.with("cardNo", mActivity.cardNo);
        params.with("date", choiseDate);

        String url = "http://192.168.3.143:8080/scky_nc/api/inHospital/getInHospitalFeeByDate";
        VolleyUtil.get(url, params, mActivity, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(TAG, "onResponse: response" + response + "/url=" + url);
                Gson gson = new Gson();
                DangRiMingXiBean drmxBean = gson.fromJson(response, DangRiMingXiBean.class);
                // The status is compared as a string, and any value other than "200" only shows
                // the failure toast.
                if ("200".equals(drmxBean.getStatus())) {

                    String msg = drmxBean.getMsg();
                    // msg holds nested JSON; if it is blank, the sex stays empty and the date
                    // keeps the argument value set in initView.
                    if (!TextUtils.isEmpty(msg.trim())) {//不为空
                        DangRiMsgBean drmBean = gson.fromJson(msg, DangRiMsgBean.class);
                        //2.设置性别和日期
                        tv_huanzhe_sex.setText(drmBean.getSex());
                        tv_jiesuan_riqi.setText(drmBean.getDate());
                    }

                    //3.数据
                    DecimalFormat df = new DecimalFormat("#.00");
                    List<DangRiMingXiBean.ResultData> datas = drmxBean.getData();
                    // New beans are parsed on every response, so any open flags set by earlier
                    // clicks are dropped here.
                    resultDatas.clear();
                    resultDatas.addAll(datas);
                    if (resultDatas.size() > 0) {
                        // Both totals are read from the first item only; the "\n" puts the caption
                        // on a second line.
                        tv_drfy_zongje.setText(resultDatas.get(0).getWholePrice() + "\n总金额（元）");
                        tv_drfy_zongyj.setText(resultDatas.get(0).getPerpaidPrice() + "\n总预交（元）");
                        adapter_mingxi.notifyDataSetChanged();

                        //4.改变当日费用
                        double drfy = 0;
                        // Each totalPrice string is parsed as a double and added, e.g. "8.80" plus
                        // "1.20" shows "￥10.00"; a non-numeric value throws NumberFormatException.
                        for (int i = 0; i < resultDatas.size(); i++) {
                            drfy = drfy + Double.valueOf(resultDatas.get(i).getTotalPrice());

                        }
                        tv_drfy_money.setText("￥" + df.format(drfy));
                    } else {
                        // With no items, only the toast appears and the total labels keep whatever
                        // text they had before.
                        Toast.makeText(getActivity(), "当日没有任何费用！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    private void findView() {

        lv_dangri_mingxi = (ListviewForScrollView) view.findViewById(R.id.lv_dangri_mingxi);
        tv_jiesuan_riqi = (TextView) view.findViewById(R.id.tv_jiesuan_riqi);
        tv_huanzhe_sex = (TextView) view.findViewById(R.id.tv_huanzhe_sex);
        tv_huanzhe_name = (TextView) view.findViewById(R.id.tv_huanzhe_name);
        tv_drfy_zongje = (TextView) view.findViewById(R.id.tv_drfy_zongje);
        tv_drfy_zongyj = (TextView) view.findViewById(R.id.tv_drfy_zongyj);

        tv_drfy_money = (TextView) view.findViewById(R.id.tv_drfy_money);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The identity check limits the toggle to clicks coming from this fragment's own list
        // adapter.
        if (adapterView.getAdapter() == adapter_mingxi) {
            DangRiMingXiBean.ResultData resultData = (DangRiMingXiBean.ResultData) adapter_mingxi.getItem(i);

            //设置展开，关闭
            resultData.setOpeng(!resultData.isOpeng());
            adapter_mingxi.notifyDataSetChanged();
        }
    }
}
