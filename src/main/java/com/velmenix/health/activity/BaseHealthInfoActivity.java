/*
 * Shows a patient's five health-history sections (past history, marriage and childbearing,
 * allergy, family history and personal habits) and opens SelectedPersonalActivity to edit one of
 * them. onCreate wires the click listeners, reads the patient id and starts a fetch, and onResume
 * fetches again. The JSON response is parsed with Gson, and upDataPersonalUI fills the five text
 * views and rebuilds formatCodeIdAndValueList. onClick hands that list, a section index and the
 * patient id to the editor, so the list's order and the index must stay in step.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.bean.FormatCodeIdAndValue;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.PersonalDetailInfoResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康基础信息
 */
public class BaseHealthInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These annotated views are never assigned in this class, yet onCreate uses them right after
     * setContentView, so they must already be bound through the ViewID annotation by then.
     */
    @ViewBindHelper.ViewID(R.id.personal_tv)
    private TextView personal_tv;

    @ViewBindHelper.ViewID(R.id.family_tv)
    private TextView family_tv;

    @ViewBindHelper.ViewID(R.id.allergy_tv)
    private TextView allergy_tv;

    @ViewBindHelper.ViewID(R.id.marriage_tv)
    private TextView marriage_tv;

    @ViewBindHelper.ViewID(R.id.past_tv)
    private TextView past_tv;

    @ViewBindHelper.ViewID(R.id.personal_rl)
    private RelativeLayout personal_rl;

    @ViewBindHelper.ViewID(R.id.family_rl)
    private RelativeLayout family_rl;

    @ViewBindHelper.ViewID(R.id.allergy_rl)
    private RelativeLayout allergy_rl;

    @ViewBindHelper.ViewID(R.id.marriage_rl)
    private RelativeLayout marriage_rl;

    @ViewBindHelper.ViewID(R.id.past_rl)
    private RelativeLayout past_rl;

    private TextView tv_title,tvSave;
    private ImageView mBack;
    /**
     * Joined display text of each section, rebuilt on every successful response, plus the patient
     * id taken from the launching intent.
     */
    private String pastString,marriageString,allergyString,familyString,personalString,personalID;

    /**
     * Holds one id/value pair per section in a fixed order: past history, marriage, allergy,
     * family, habit. The key_index values 0 to 4 sent in onClick index into this order. It is
     * empty until the first successful response arrives.
     */
    private ArrayList<FormatCodeIdAndValue> formatCodeIdAndValueList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_health_info);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_submit);

        mBack = (ImageView) findViewById(R.id.leftImage);

        tvSave.setOnClickListener(this);

        mBack.setOnClickListener(this);

        past_tv.setOnClickListener(this);
        marriage_tv.setOnClickListener(this);
        allergy_tv.setOnClickListener(this);
        family_tv.setOnClickListener(this);
        personal_tv.setOnClickListener(this);

        past_rl.setOnClickListener(this);
        marriage_rl.setOnClickListener(this);
        allergy_rl.setOnClickListener(this);
        family_rl.setOnClickListener(this);
        personal_rl.setOnClickListener(this);

        // If the extra is absent, personalID is null, and that null is sent as patientId and
        // passed on to the editor.
        personalID = getIntent().getStringExtra("id");
        getPersonalInfo(personalID);
    }

    /**
     * Runs after onCreate too, so the first start fires two requests. It also reloads the data
     * each time the screen returns to the foreground, for example after SelectedPersonalActivity
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPersonalInfo(personalID);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The list is attached before the switch, so every editor launch gets the latest parsed
        // pairs. Back and submit ignore it.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_ID_AND_VALUE", formatCodeIdAndValueList);
        switch (v.getId()) {
            case R.id.leftImage:
                finish();
                break;
            // Submit only closes the screen and sends nothing, the same as the back image.
            case R.id.tv_submit:
                finish();
                break;
            // The label and its row share one branch each. The category id "1" to "5" and
            // key_index 0 to 4 go in the same order as formatCodeIdAndValueList.
            case R.id.past_tv:
            case R.id.past_rl:
                bundle.putString("enable_category_id","1");
                bundle.putString("title","既往史");
                bundle.putInt("key_index",0);
                bundle.putString("id" ,personalID);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.marriage_tv:
            case R.id.marriage_rl:
                bundle.putString("enable_category_id","2");
                bundle.putString("title","婚育史");
                bundle.putInt("key_index",1);
                bundle.putString("id", personalID);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.allergy_tv:
            case R.id.allergy_rl:
                bundle.putString("enable_category_id","3");
                bundle.putString("title","过敏史");
                bundle.putInt("key_index",2);
                bundle.putString("id", personalID);

                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.family_tv:
            case R.id.family_rl:
                bundle.putString("enable_category_id","4");
                bundle.putString("title","家族史");
                bundle.putInt("key_index",3);
                bundle.putString("id", personalID);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
            case R.id.personal_tv:
            case R.id.personal_rl:
                bundle.putString("enable_category_id","5");
                bundle.putString("title","个人习惯");
                bundle.putInt("key_index",4);
                bundle.putString("id", personalID);
                launchActivity(SelectedPersonalActivity.class, bundle);
                break;
        }
    }

    /**
     * 获取患者的健康信息
     * @param id 患者id
     */
    private void getPersonalInfo(String id) {
        // The patient id and the session token from CommonUtil travel as request parameters. The
        // callback runs later, so the views change only once a response arrives.
        ApiParams params = new ApiParams();
        params.with("patientId", id);
        params.with("token", CommonUtil.getToken());
        getRequest("http://www.hospital.example:8686/doctor/api/personal/getPersonalInfo", params, new VolleyUtil.HttpCallback () {
            // On a network error the text views and the list keep whatever the last successful
            // response put there.
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                Log.v("link", url);
            }

            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                // A null or malformed response is not checked before result is used.
                PersonalDetailInfoResult result = WishCloudApplication.getInstance().getGson().fromJson(response, PersonalDetailInfoResult.class);
                // Any non-ok result or missing data field blanks all five views, but
                // formatCodeIdAndValueList keeps its previous contents.
                if (result.isResponseOk() && result.data != null) {
                    upDataPersonalUI(result.data);
                } else {
                    past_tv.setText("");
                    marriage_tv.setText("");
                    allergy_tv.setText("");
                    family_tv.setText("");
                    personal_tv.setText("");
                }
            }
        });

    }

    /**
     * Builds each section's text the same way: every detail name followed by 、, then the free-text
     * value if it is non-empty and not the literal string "null". With names A and B and value C
     * the result is "A、B、C". With value "null" it is "A、B、", keeping the trailing separator. With
     * no names and no value it is empty, which clears the view.
     */
    private void upDataPersonalUI(PersonalDetailInfoResult.PersonalDetailInfo data) {
        String title = "";
        // Cleared first so that repeated responses from onCreate and onResume replace the five
        // pairs instead of adding to them.
        formatCodeIdAndValueList.clear();
        FormatCodeIdAndValue pmhIdAndValue = new FormatCodeIdAndValue(data.pmhId, data.pmhValue);
        FormatCodeIdAndValue phIdAndValue = new FormatCodeIdAndValue(data.phId, data.phValue);
        FormatCodeIdAndValue ahIdAndValue = new FormatCodeIdAndValue(data.ahId, data.ahValue);
        FormatCodeIdAndValue fhIdAndValue = new FormatCodeIdAndValue(data.fhId, data.fhValue);
        FormatCodeIdAndValue habitIdAndValue = new FormatCodeIdAndValue(data.habitId, data.habitValue);

        // The order of these adds is what key_index in onClick refers to, so reordering them would
        // send the editor the wrong section.
        formatCodeIdAndValueList.add(pmhIdAndValue);
        formatCodeIdAndValueList.add(phIdAndValue);
        formatCodeIdAndValueList.add(ahIdAndValue);
        formatCodeIdAndValueList.add(fhIdAndValue);
        formatCodeIdAndValueList.add(habitIdAndValue);

        List<PersonalDetailInfoResult.PersonalDetail> pmh = data.pmh;
        List<PersonalDetailInfoResult.PersonalDetail> ph = data.ph;
        List<PersonalDetailInfoResult.PersonalDetail> ah = data.ah;
        List<PersonalDetailInfoResult.PersonalDetail> fh = data.fh;
        List<PersonalDetailInfoResult.PersonalDetail> habit = data.habit;
        StringBuilder sb_pmh = new StringBuilder();
        // A null list is skipped, and the section then shows only its free-text value.
        if (pmh != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : pmh) {
                sb_pmh.append(detail.name).append("、");
            }
        }
        // The server may send the text "null" instead of a JSON null, so both are treated as no
        // value.
        if (!TextUtils.isEmpty(data.pmhValue) && !TextUtils.equals("null", data.pmhValue)) {
            sb_pmh.append(data.pmhValue);
        }
        pastString = sb_pmh.toString();
        if (!TextUtils.isEmpty(pastString)) {
            past_tv.setText(pastString);
            title += pastString;
        } else {
            past_tv.setText("");
        }
        // The one builder is reused for all sections, so it must be emptied here. Otherwise the
        // next section's text would start with this one.
        sb_pmh.delete(0, sb_pmh.length());

        if (ph != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : ph) {
                sb_pmh.append(detail.name).append("、");
            }
        }

        if (!TextUtils.isEmpty(data.phValue) && !TextUtils.equals("null", data.phValue)) {
            sb_pmh.append(data.phValue);
        }
        // The ph list and phValue feed the marriage view, which matches index 1 in the list and in
        // onClick.
        marriageString = sb_pmh.toString();
        if (!TextUtils.isEmpty(marriageString)) {
            marriage_tv.setText(marriageString);
            title += marriageString;
        } else {
            marriage_tv.setText("");
        }
        sb_pmh.delete(0, sb_pmh.length());

        if (ah != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : ah) {
                sb_pmh.append(detail.name).append("、");
            }
        }

        if (!TextUtils.isEmpty(data.ahValue) && !TextUtils.equals("null", data.ahValue)) {
            sb_pmh.append(data.ahValue);
        }
        // The ah fields feed the allergy view, index 2.
        allergyString = sb_pmh.toString();
        if (!TextUtils.isEmpty(allergyString)) {
            allergy_tv.setText(allergyString);
            title += allergyString;
        } else {
            allergy_tv.setText("");
        }
        sb_pmh.delete(0, sb_pmh.length());

        if (fh != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : fh) {
                sb_pmh.append(detail.name).append("、");
            }
        }

        if (!TextUtils.isEmpty(data.fhValue) && !TextUtils.equals("null", data.fhValue)) {
            sb_pmh.append(data.fhValue);
        }
        // The fh fields feed the family view, index 3.
        familyString = sb_pmh.toString();

        if (!TextUtils.isEmpty(familyString)) {
            family_tv.setText(familyString);
            title += familyString;
        } else {
            family_tv.setText("");
        }
        sb_pmh.delete(0, sb_pmh.length());

        if (habit != null) {
            for (PersonalDetailInfoResult.PersonalDetail detail : habit) {
                sb_pmh.append(detail.name).append("、");
            }
        }
        if (!TextUtils.isEmpty(data.habitValue) && !TextUtils.equals("null", data.habitValue)) {
            sb_pmh.append(data.habitValue);
        }
        // The habit fields feed the personal-habits view, index 4. Unlike the other four sections,
        // this text is not added to title.
        personalString = sb_pmh.toString();

        if (!TextUtils.isEmpty(personalString)) {
            personal_tv.setText(personalString);
        } else {
            personal_tv.setText("");
        }
        sb_pmh.delete(0, sb_pmh.length());
    }

}
