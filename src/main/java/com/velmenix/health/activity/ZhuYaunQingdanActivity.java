/*
 * Shows a patient's inpatient fee summary and fee list as fragments in one frame, switched by a
 * radio group. Patient name, hospital id and card number come from the starting Intent. Four
 * fragments are created, but the radio group switches only between the first two, and the first is
 * shown at start. Only the list fragment is put on the back stack, under the name
 * "YiRiQingDanFragment". The title back button reads the name of the top entry to decide whether
 * to close the screen or pop the stack. initDate builds a fee request and keeps the parsed data
 * list in resultDatas.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.bean.FeiYongHuiZongBean;
import com.velmenix.health.fragment.zhuyuanqingdan.DangRiFeiYongFragment;
import com.velmenix.health.fragment.zhuyuanqingdan.HuiYongHuiZongFragment;
import com.velmenix.health.fragment.zhuyuanqingdan.XiangQingFragment;
import com.velmenix.health.fragment.zhuyuanqingdan.YiRiQingDanFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.CommonUtil;

import java.util.List;

public class ZhuYaunQingdanActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_title_back;
    private TextView tv_title_close;
    public RadioButton rbt_feiyong;
    public RadioButton rbt_qingdan;
    public RadioGroup radio_group_qingdan;
    public FrameLayout fl_huizong_qingdan;
    /**
     * patientName, hospitalId and cardNo are filled in initWeight from the extras of the same
     * names. Each is null when its extra is missing.
     */
    public String patientName;
    public String hospitalId;
    public String cardNo;
    private String TAG = getClass().getName();
    /**
     * The order matters for switching: index 0 is the summary, 1 the list, 2 the day fees and 3
     * the details. The radio group uses only indices 0 and 1.
     */
    public Fragment[] fragments;
    private HuiYongHuiZongFragment fragment_huizong;
    public FragmentManager manager;
    private List<FeiYongHuiZongBean.ResultData> resultDatas;
    /**
     * A transaction can be committed only once, so each switch starts a new one and stores it
     * here.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhu_yaun_qingdan);
        findView();

        initWeight();


    }


    //获取住院和费用汇总/清单
    private void initDate() {
        // Sends the patient name, the current token, a fixed hospital value and the card number as
        // request parameters.
        ApiParams params = new ApiParams();
        params.with("userName", patientName);
        params.with("token", CommonUtil.getToken());
        params.with("hospitalId", "e13ede0cbf9a4fd7bb3292f237790c37");
        params.with("cardNo", cardNo);
        Log.e(TAG, "initDate: userName=" + patientName
                +"hospitalId="+hospitalId+"cardNo="+cardNo);
        getRequest("http://192.168.3.143:8080/scky_nc/api/inHospital/getInHospitalFee", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.e(TAG, "onResponse:response===" + response + "/url===" + url);
                Gson gson = new Gson();
                // The whole reply is mapped onto FeiYongHuiZongBean, and only its data list is
                // kept.
                FeiYongHuiZongBean fyhzBean = gson.fromJson(response, FeiYongHuiZongBean.class);
                resultDatas = fyhzBean.getData();
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {

            }
        });
    }

    /**
     * initFragment runs before setChecked so that manager and the fragments exist. The listener is
     * attached after setChecked, so the default selection does not trigger a second replace of the
     * summary already committed.
     */
    public void initWeight() {
        Intent fromIntent = getIntent();
        patientName = fromIntent.getStringExtra("patientName");
        hospitalId = fromIntent.getStringExtra("hospitalId");
        cardNo = fromIntent.getStringExtra("cardNo");
        iv_title_back.setOnClickListener(this);
        tv_title_close.setOnClickListener(this);
        initFragment();
        //默认选中
        rbt_feiyong.setChecked(true);
        radio_group_qingdan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbt_feiyong:
                        transaction = manager.beginTransaction();
                        // The summary replaces the frame without a back-stack entry, so title back
                        // does not pop it.
                        transaction.replace(R.id.fl_huizong_qingdan,fragments[0]);
                        transaction.commit();
                        break;
                    case R.id.rbt_qingdan:
                        transaction = manager.beginTransaction();
                        // This entry name is what onClick matches to close the screen. With the
                        // list on top, title back finishes instead of popping.
                        transaction.replace(R.id.fl_huizong_qingdan, fragments[1]).addToBackStack("YiRiQingDanFragment");
                        transaction.commit();
                        break;
                }
            }
        });
    }

    private void initFragment() {
        YiRiQingDanFragment fragment_qingdan = new YiRiQingDanFragment();
        fragment_huizong = new HuiYongHuiZongFragment();
        DangRiFeiYongFragment fragment_dangri = new DangRiFeiYongFragment();
        XiangQingFragment fragment_xiangqing = new XiangQingFragment();
        fragments = new Fragment[]{fragment_huizong, fragment_qingdan, fragment_dangri, fragment_xiangqing};
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Shows the summary right away, before any radio button fires.
        transaction.replace(R.id.fl_huizong_qingdan, fragments[0]);
        transaction.commit();
    }


    private void findView() {
        iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
        tv_title_close = (TextView) findViewById(R.id.tv_title_close);
        rbt_feiyong = (RadioButton) findViewById(R.id.rbt_feiyong);
        rbt_qingdan = (RadioButton) findViewById(R.id.rbt_qingdan);
        radio_group_qingdan = (RadioGroup) findViewById(R.id.radio_group_qingdan);
        fl_huizong_qingdan = (FrameLayout) findViewById(R.id.fl_huizong_qingdan);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Example: after choosing the list tab, the stack holds one entry named
                // "YiRiQingDanFragment", so the count is 1, the top name matches, and the screen
                // finishes. An empty stack also finishes.
                int conut = manager.getBackStackEntryCount();
                if (conut > 0) {
                    String name = manager.getBackStackEntryAt(conut - 1).getName();
                    if ("YiRiQingDanFragment".equals(name)) {
                        finish();
                    } else {
                        manager.popBackStack();
                        // the radio group stays hidden when returning from the day or detail pages
                        if ("DangRiFeiYongFragment".equals(name)) {

                        } else if ("XiangQingFragment".equals(name)) {

                        } else {
                            // Popping any other named entry, apart from the day or detail pages,
                            // shows the radio group again.
                            radio_group_qingdan.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    finish();
                }

                break;
            case R.id.tv_title_close:
                finish();
                break;
        }
    }

    //处理手机返回键
    @Override
    public void onBackPressed() {
        // The device back key always closes the screen and skips the back-stack handling that the
        // title back button performs.
        finish();
    }

    /**
     * Logs the reply with its URL and ignores errors. It does not parse or store anything.
     */
    private VolleyUtil.HttpCallback mAdviceSurveycallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.e(TAG, "onResponse:response===" + response + "/url===" + url);

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

}
