/*
 * Displays a visit record that arrives entirely through intent extras: hospital, patient sex and
 * age, department and visit date. A card number, name and ID number are parsed from the JSON
 * string in ext1. Everything is filled once in onCreate after the layout is set, and nothing is
 * fetched.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.utils.ViewBindHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfoActivity extends BaseActivity {


    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.doctorInfo_tvAge)
    TextView mDoctorInfo_tvAge;
    @ViewBindHelper.ViewID(R.id.doctorInfo_tvKehi)
    TextView mDoctorInfo_tvKehi;
    @ViewBindHelper.ViewID(R.id.doctorInfo_tvSex)
    TextView mDoctorInfo_tvSex;
    @ViewBindHelper.ViewID(R.id.doctorInfo_tvTime)
    TextView mDoctorInfo_tvTime;
    @ViewBindHelper.ViewID(R.id.hospitalInfo_hospital_tv)
    TextView mHospitalInfo_hospital_tv;
    @ViewBindHelper.ViewID(R.id.hospitalInfo_identity_tv)
    TextView mHospitalInfo_identity_tv;
    @ViewBindHelper.ViewID(R.id.hospitalInfo_name_tv)
    TextView mHospitalInfo_name_tv;
    @ViewBindHelper.ViewID(R.id.hospitalInfo_num_tv)
    TextView mHospitalInfo_num_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        initData();
    }

    private void initData() {
        setCommonBackListener(mBack);
        mTitle.setText("就诊信息");
        String hospitalName=getIntent().getStringExtra("hospitalName");
        // A sex extra of "2" shows female and any other value shows male; the extra must be
        // present, since equals is called on it.
        String sex;
        if (getIntent().getStringExtra("sex").equals("2"))
        {
            sex="女";
        }
        else
        {
            sex="男";
        }
        String age=getIntent().getStringExtra("age");

        String department=getIntent().getStringExtra("department");
        String data=getIntent().getStringExtra("yuyueDate");

        String ext1=getIntent().getStringExtra("ext1");
        String num = null,cardName=null,card_idCard=null;
        // An absent ext1 is parsed as an empty string, which throws, and a missing key also
        // throws. Values read before the failure are kept and the rest stay null, shown as the
        // text null. For example, ext1 holding only cardNo and name leaves card_idCard null.
        try {
            JSONObject obj=new JSONObject(ext1 == null ? "" : ext1);
            num=obj.getString("cardNo");
             cardName=obj.getString("name");
            card_idCard=obj.getString("idCard");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mHospitalInfo_hospital_tv.setText(hospitalName);
        mHospitalInfo_num_tv.setText(num);
        mHospitalInfo_name_tv.setText("姓名: "+cardName);
        mDoctorInfo_tvSex.setText("性别: "+sex);
        mDoctorInfo_tvAge.setText("年龄:"+age);
        mHospitalInfo_identity_tv.setText("身份证号码: "+card_idCard);
        mDoctorInfo_tvKehi.setText("门诊科室: "+department);
        mDoctorInfo_tvTime.setText("就诊日期: "+data);
    }
}
