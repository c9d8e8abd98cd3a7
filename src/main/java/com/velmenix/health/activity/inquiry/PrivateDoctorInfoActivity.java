/*
 * Shows a doctor's profile screen: it reads a doctor id and an optional end date from the
 * launching intent, tints the status bar, and requests the doctor's details over HTTP. The shared
 * CallBack parses the JSON reply and, when the result is OK and carries data, passes it to
 * initView to fill the annotated views. Network errors only raise a toast.
 */
package com.velmenix.health.activity.inquiry;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquiryDoctorDetailResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Utils;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * Views are tied to layout ids through ViewBindHelper.ViewID annotations on the fields below.
 */
public class PrivateDoctorInfoActivity extends BaseActivity implements View.OnClickListener{

    @ViewBindHelper.ViewID(R.id.baseTitle)
    private BaseTitle baseTitle;
    @ViewBindHelper.ViewID(R.id.tv_service_time)
    private TextView tvServiceTime;
    @ViewBindHelper.ViewID(R.id.tv_lasted_time)
    private TextView tvLastedTime;
    @ViewBindHelper.ViewID(R.id.expand_text_view)
    private ExpandableTextView tvGoodAt;
    @ViewBindHelper.ViewID(R.id.tv_back_times)
    private TextView tvBackTimes;
    @ViewBindHelper.ViewID(R.id.tv_doctor_name)
    private TextView tvDoctorName;
    @ViewBindHelper.ViewID(R.id.tv_doctor_job)
    private TextView tvDoctorJob;
    @ViewBindHelper.ViewID(R.id.tv_doctor_hopital)
    private TextView tvDoctorHospital;
    @ViewBindHelper.ViewID(R.id.iv_doctor_photo)
    private ExpandNetworkImageView ivDoctorPhoto;
    @ViewBindHelper.ViewID(R.id.tv_health_info)
    private TextView tvHealthInfo;
    /**
     * Doctor id from the "doctor" intent extra; when it is null no request is sent.
     */
    private String doctorInfo;
    /**
     * Service end date from the "endtime" extra, shown as is and compared with today to get the
     * remaining days.
     */
    private String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_doctor_info);
        doctorInfo = getIntent().getStringExtra("doctor");
        endTime = getIntent().getStringExtra("endtime");
        UltimateBar ultimateBar = new UltimateBar(this);
        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.theme_red));
        // This runs after both extras are read, because initData depends on doctorInfo.
        initData();
    }

    private void initData() {
        ApiParams params = new ApiParams();
        // Without a doctor id the screen keeps its layout defaults, since initView is never
        // reached.
        if(doctorInfo != null){
            params.with("doctorId",doctorInfo);
            params.with("token", CommonUtil.getToken());
            // The token is sent with the id, and the reply goes to CallBack rather than being
            // handled here.
            getRequest("http://www.hospital-app.example:8686/doctor/api/doctor/findById", params, CallBack);
        }
    }

    private void initView(InquiryDoctorDetailResult.DoctorDetailData data) {
        //设置详情内容
        tvDoctorName.setText(data.doctorName);
        tvDoctorHospital.setText(data.hospitalName);
        tvGoodAt.setText(data.good);
        tvDoctorJob.setText(data.office);
        // An empty or missing end date shows the placeholder text in both time labels instead of
        // computing a count.
        if(!TextUtils.isEmpty(endTime)){
            tvServiceTime.setText(endTime);
            String serviceTime = null;
            String finalTime = null;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            // Today is formatted with the same yyyy-MM-dd pattern, so both strings reach
            // compareTimeResult in one format.
            serviceTime = df.format(new Date());
            try {
                // The day difference returned by Utils.compareTimeResult is turned into text for
                // the remaining-time label.
                finalTime = String.valueOf(Utils.compareTimeResult(serviceTime, endTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvLastedTime.setText("剩余时间：" + finalTime + "天");
        }else{
            tvServiceTime.setText("暂无");
            tvLastedTime.setText("剩余时间：暂无");
        }
        // The avatar is drawn as a circle. Its placeholder and error images depend on gender: "1"
        // picks the male icon and any other non-empty value the female icon. An empty gender
        // leaves both unset.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        if(!TextUtils.isEmpty(data.gender)){
            if(data.gender !=null) {
                if (data.gender.equals("1")){
                    //默认显示的图片
                    param.defaultImageResId = R.drawable.icon_male_doctor;
                    //加载错误显示的图片
                    param.errorImageResId = R.drawable.icon_male_doctor;
                }else {
                    //默认显示的图片
                    param.defaultImageResId = R.drawable.icon_woman_doctor;
                    //加载错误显示的图片
                    param.errorImageResId = R.drawable.icon_woman_doctor;
                }
            }else{
                //默认显示的图片
                param.defaultImageResId = R.drawable.icon_male_doctor;
                //加载错误显示的图片
                param.errorImageResId = R.drawable.icon_male_doctor;
            }
        }
        // The avatar path from the data is appended to the fixed server prefix to form the image
        // URL.
        VolleyUtil.loadImage("http://www.hospital-app.example:8686/doctor"+data.avatarUrl, ivDoctorPhoto, param);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * This listener is shared by the details request in initData and is the only path that reaches
     * initView.
     */
    VolleyUtil.HttpCallback CallBack = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            JsonParser parser = new JsonParser(response);
            InquiryDoctorDetailResult result = parser.parse(InquiryDoctorDetailResult.class);
            // A reply that is not OK is dropped without any message; only an OK reply with null
            // data shows the failure toast.
            if (result.isResponseOk()) {
                if(result.data != null){
                    initView(result.data);
                }else{
                    showToast("获取医生信息失败");
                }
            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // Any Volley error, whether timeout or server failure, shows the same generic network
            // toast.
            showToast("网络异常");
        }
    };
}
