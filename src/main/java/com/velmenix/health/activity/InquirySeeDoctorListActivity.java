/*
 * Shows the signed-in account's patient list, with the entry flagged as the user themself pulled
 * out into a separate header row and the rest shown in a swipe-to-delete list. onCreate checks for
 * a token and reads which screen launched it. initView loads the header avatar and, if needed, the
 * mother record. Every onResume refetches the list through Callback, which passes the shared infos
 * list to UpDataUI. UpDataUI splits off the self entry, fetches it separately when the list lacks
 * it, and wires up item clicks and deletes. When launched from OrderInfoActivity, a tapped entry
 * is returned as the activity result instead of opening its detail screen.
 */
package com.velmenix.health.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.guahao.util.IDCardUtil;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.SeeDoctorListAdapter;
import com.velmenix.health.newaddasmvp.view.activity.AddJiuZhenRenZiLiaoActivity;
import com.velmenix.health.newaddasmvp.view.activity.JiuZhenRenZiLiaoActivity;
import com.velmenix.health.newaddasmvp.view.views.SideslipListView;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult_1;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InquirySeeDoctorListActivity<T,V> extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mLeftImage;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;
    @ViewBindHelper.ViewID(R.id.tv_add_jiuzhenren)
    private TextView tv_add_jiuzhenren;
    @ViewBindHelper.ViewID(R.id.SeeDoctorListView)
    private SideslipListView mSeeDoctorListView;
    @ViewBindHelper.ViewID(R.id.iv_head_img)
    private ExpandNetworkImageView iv_head_img;
    @ViewBindHelper.ViewID(R.id.tv_name_benren)
    private TextView tv_name_benren;
    @ViewBindHelper.ViewID(R.id.tv_sex_age)
    private TextView tv_sex_age;
    @ViewBindHelper.ViewID(R.id.ll_benren)
    private LinearLayout ll_benren;
    /**
     * Rebuilt on every UpDataUI call. The self-info callback only notifies it when an earlier call
     * has already created it.
     */
    SeeDoctorListAdapter mAdapter;
    private LoginResultInfo info;
    /**
     * Comes from the cached user info, or from the network in initView when the cache has none.
     */
    private MothersResultInfo.MothersData motherData = null;
    /**
     * Id sent to the detail screen when the header row is tapped. initView sets it from the mother
     * id, and UpDataUI overwrites it with the self entry's id. If neither runs it stays empty.
     */
    private String benRenId = "";
    /**
     * Taken from the "className" intent extra. The value "OrderInfoActivity" switches the screen
     * into pick mode, which changes both the title and what an item tap does.
     */
    private String className;
    private String userIDCardNum;

    /**
     * Backing list for the whole screen. It is refilled on each list response and passed by
     * reference to UpDataUI, so the adapter, the appended self entry and row deletions all act on
     * this one list.
     */
    private List<InquirySeeDoctorListResult.SeeDoctorInfo> infos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquriy_see_doctor_list);

        LoginResultInfo infoo = CommonUtil.getLoginInfo();
        String st = CommonUtil.getToken();
        // Without a token the login screen is launched and all the setup below is skipped, so the
        // title, header and click listeners stay unset.
        if(st == null){
            launchActivity(InputPhoneActivity.class);
        }else {
        info = CommonUtil.getLoginInfo();
            className = getIntent().getStringExtra("className");
            if ("OrderInfoActivity".equals(className)){
                mTitle.setText("选择就诊人");
            }else {
                mTitle.setText("就诊人");
            }

        // Must come after info is assigned, because initView does nothing when info is null.
        initView();
        setCommonBackListener(mLeftImage);


            // Both views route to this activity's onClick, which dispatches on the view id.
            tv_add_jiuzhenren.setOnClickListener(this);
            ll_benren.setOnClickListener(this);

    }
    }



    private void initView() {
        if (info != null) {
            // Circular crop, with the default head drawable as the fallback image.
            ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            VolleyUtil.loadImage(info.getHeadIconUrl(), iv_head_img, param);
            if(CommonUtil.getUserInfo()!=null){
                motherData = CommonUtil.getUserInfo().getMothersData();
            }
            // The request is sent only when the cached user info has no mother data. Errors are
            // ignored, and benRenId then keeps whatever value it already had.
            if (motherData == null) {
                ApiParams params = new ApiParams();
                params.with("token", CommonUtil.getToken());
                VolleyUtil.get(UrlConfig.getHpMotherInfoUrl(), params, this, new VolleyUtil.HttpCallback() {

                    @Override
                    public void onResponse(String url, String response) {
                        if (!TextUtils.isEmpty(response)) {
                            JsonParser jsonPaser = new JsonParser(response);
                            MothersResultInfo info = jsonPaser.parse(MothersResultInfo.class);// 获取网络请求结果
                            if (info != null && info.getMothersData() != null && info.isResponseOk()) {
                                motherData = info.getMothersData();
                                // This id may be replaced later when the list response contains a
                                // self entry.
                                benRenId = motherData.getMotherId();

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched in onResume rather than onCreate so the list reloads after returning from the
        // add or detail screens.
        getRequest("http://www.hospital.example:8686/doctor/api/patients/list", new ApiParams().with("token", CommonUtil.getToken()), Callback);

    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()){
            // The header opens the detail screen with the "benRen" marker. The add button sends an
            // empty bundle.
            case R.id.ll_benren:
                bundle.putString("id",benRenId );
                bundle.putString("benRen_or_QiTaren", "benRen");
                launchActivity(JiuZhenRenZiLiaoActivity.class,bundle);
                break;
            case R.id.tv_add_jiuzhenren:
                launchActivity(AddJiuZhenRenZiLiaoActivity.class,bundle);
                break;
            default:
                break;
        }

    }


     VolleyUtil.HttpCallback Callback =new VolleyUtil.HttpCallback() {
        /**
         * 请求成功回调
         *
         * @param response 请求返回的内容字符串
         */
        @Override
        public void onResponse(String url, String response) {
            Log.v("addself---1",url);
            Log.v("addself---1",response);
            JsonParser jsonPaser1 = new JsonParser(response);

            InquirySeeDoctorListResult result = jsonPaser1.parse(InquirySeeDoctorListResult.class);
            // An unparsed or non-ok response leaves the current list and UI unchanged. Only a
            // network error shows a toast.
            if (result != null && result.isResponseOk())
            {
                if(result.data!=null) {
                    // Clearing before addAll keeps repeated resumes from stacking duplicate rows.
                    infos.clear();
                    infos.addAll(result.data);
                    UpDataUI(infos);
                }
            }
        }
        /**
         * 请求失败回调
         *
         * @param error 失败的原因
         */
        @Override
        public void onErrorResponse(String url, VolleyError error) {
            showToast("网络异常");

        }
    };

    /**
     * Fills the header from the entry whose interrogationSelf is "1" and removes that entry from
     * datas. If no such entry exists, it requests the user's own record and retries. It then sets
     * the header's visibility, builds a fresh adapter over datas, and installs the click and
     * delete listeners, which index into this same list.
     */
    private void UpDataUI(List<InquirySeeDoctorListResult.SeeDoctorInfo>datas){

        boolean isContainsSelf=false;
        for(int i=0;i<datas.size();i++){
            if("1".equals(datas.get(i).interrogationSelf)){
                isContainsSelf=true;
                String sex="";
                String age="";
                InquirySeeDoctorListResult.SeeDoctorInfo self=datas.get(i);
                benRenId=self.id;
                // Age is taken from the first usable source: the ID number, then patientAge, then
                // patientBirthday. If all fail it stays empty, and the header shows only the two
                // spaces and the suffix after the sex.
                if(isIdNum(self.patientIdNumber)){
                    age=IDCardUtil.getAge(self.patientIdNumber)+"";
                }else {
                    // The literal string "null" is treated the same as an empty value.
                    if(!TextUtils.isEmpty(self.patientAge)&&!"null".equals(self.patientAge)){
                        age=self.patientAge;
                    }else{
                        if(!TextUtils.isEmpty(self.patientBirthday)&&!"null".equals(self.patientBirthday)){
                            try {
                                // A parse failure is only logged, so age keeps its empty value.
                                age=IDCardUtil.getAge(IDCardUtil.parse(self.patientBirthday))+"";
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                tv_name_benren.setText(self.patientName+"(本人)");
                // Any gender value other than "male" or "female" leaves sex blank.
                if("male".equals(self.patientGender)){
                    sex="男";
                }
                else  if("female".equals(self.patientGender)){
                    sex="女";
                }
                tv_sex_age.setText(sex+"  "+age.trim()+"岁");

                // Removing the self entry keeps it out of the list so it doesn't show twice.
                datas.remove(i);
            }
        }

        // With no login info the login screen is launched, useId stays null and no request is
        // sent.
        if(!isContainsSelf){
            String useId = null;
            if(CommonUtil.getLoginInfo() != null){
                useId = CommonUtil.getLoginInfo().getUserId();
            }else {
                launchActivity(InputPhoneActivity.class);
            }

            if(!TextUtils.isEmpty(useId)&&useId!=null) {

                ApiParams params = new ApiParams();
                params.with("patientsId", useId);
                Log.v("addself", useId);

                getRequest("http://www.hospital.example:8686/doctor/api/patients/info", params, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        Log.v("addself", url);
                        Log.v("addself", response);
                        JsonParser jsonPaser1 = new JsonParser(response);
                        InquirySeeDoctorListResult_1 result = jsonPaser1.parse(InquirySeeDoctorListResult_1.class);
                        if (result != null && result.isResponseOk())
                        {
                            if(result.data!=null) {
                                // The info endpoint returns a different model type, so each field
                                // is copied into a list entry.
                                InquirySeeDoctorListResult.SeeDoctorInfo info = new InquirySeeDoctorListResult.SeeDoctorInfo();
                                info.patientName = result.data.patientName;
                                info.patientIdNumber = result.data.patientIdNumber;
                                info.interrogationSelf = result.data.interrogationSelf;
                                info.id = result.data.id;
                                info.interrogationId = result.data.interrogationId;
                                info.patientAge = result.data.patientAge;
                                info.patientBirthday = result.data.patientBirthday;
                                info.patientGender = result.data.patientGender;
                                info.patientHospitalId = result.data.patientHospitalId;
                                info.patientLiveAdress = result.data.patientLiveAdress;
                                info.patientMobile = result.data.patientMobile;
                                infos.add(info);
                                // A self-flagged record triggers a rerun of UpDataUI, which finds
                                // it, fills the header, removes it from the list and rebuilds the
                                // adapter. Any other record just becomes an ordinary row.
                                if ("1".equals(info.interrogationSelf)) {
                                    UpDataUI(infos);
                                } else if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
            }
        }
        // The header is hidden until a self entry is found, either in the list or on the rerun
        // above.
        if(isContainsSelf){
            ll_benren.setVisibility(View.VISIBLE);
        }else {
            ll_benren.setVisibility(View.GONE);
        }
         // Each adapter is a new one over the same list passed in, so removing from datas later
         // changes what the adapter shows.
         mAdapter = new SeeDoctorListAdapter(datas);
            mSeeDoctorListView.setAdapter(mAdapter);

        mSeeDoctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // In pick mode the tapped item goes back to OrderInfoActivity and this screen
                // closes.
                if ("OrderInfoActivity".equals(className)){
                    InquirySeeDoctorListResult.SeeDoctorInfo seeDoctorInfo = (InquirySeeDoctorListResult.SeeDoctorInfo) adapterView.getAdapter().getItem(i);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", seeDoctorInfo);
                    intent.putExtra("bundle", bundle);
                    // The caller gets result code 1003 and an extra named "bundle", which holds
                    // the Serializable entry under "info".
                    setResult(1003, intent);
                    finish();
                }else {
                    Bundle bundle = new Bundle();
                    // Outside pick mode the tapped row opens its detail screen with the "QiTaren"
                    // marker.
                    bundle.putString("id", datas.get(i).id);
                    bundle.putString("benRen_or_QiTaren", "QiTaren");
                    launchActivity(JiuZhenRenZiLiaoActivity.class, bundle);
                }

            }
        });

       mSeeDoctorListView.setDelButtonClickListener(new SideslipListView.DelButtonClickListener() {

            @Override
            public void clickHappend(final int position) {
                String url = "http://www.hospital.example:8686/doctor/api/patients/del";
                // Sends the token and the row's id. The position is the one captured when the
                // delete button was pressed.
                VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()).with("patientsId",datas.get(position).id), null, new VolleyUtil.HttpCallback() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            ResultInfo result = new JsonParser(response).parse(ResultInfo.class);
                            // The row is removed locally only after the server confirms. A non-ok
                            // reply shows the server's msg, and any parse problem is caught and
                            // shown as a generic failure toast. Network errors are silent.
                            if (result.isResponseOk()) {
                                datas.remove(position);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toaster.show(WishCloudApplication.application, "删除失败," + result.msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toaster.show(WishCloudApplication.application, "删除失败,服务器异常");
                        }
                    }

                    @Override
                    public void onErrorResponse(String url, VolleyError error) {

                    }
                });
            }
        });
    }
    private boolean isIdNum(String idNum) {
        // Matches an 18-character number: six digits, a year starting 19 or 20, a month whose
        // first digit is 0 or 1, a day whose first digit is 0 to 3, three digits, and a final
        // digit or x/X. For example, six digits followed by 1990, 03, 07, three digits and X
        // passes. A 15-digit number fails.
        String regularExpression = "[0-9]{6}(19|20)[0-9]{2}(0|1)[0-9]{1}[0-3]{1}[0-9]{1}[0-9]{3}[0-9xX]{1}";

        Pattern pattern = Pattern.compile(regularExpression);
        // Null input returns false instead of reaching the matcher.
        return idNum != null && pattern.matcher(idNum).matches();
    }


}
