/*
 * Shows one pregnancy-and-care experience record, looked up by the patientId passed in the
 * launching intent, and lets the user vote on it, collect it, share it or open its author's page.
 * initWeight fetches the record, and the response callback fills every bound view and then reveals
 * the root layout. The details field holds the last loaded record, and the click handler reads it
 * for the vote state and author id, so clicks assume that load has finished. A successful vote
 * updates the counts in place and records the vote in the result intent. Collecting toggles the
 * title-bar checkbox.
 */
package com.velmenix.health.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ExperienceImgAdapter;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ExperienceMedicalTreatmentListItem;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;
import com.velmenix.health.widget.basetools.GridViewForScrollView;
import com.velmenix.health.widget.basetools.ImageTextview;
import com.velmenix.health.widget.basetools.RoundImageView;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Views, colors, drawables and the share string are injected through ButterKnife annotations, so
 * each field name must match a resource id in activity_experience_treatment_details.
 */
public class ExperienceMedicalTreatmentDetailsActivity extends FinalActivity{
    /**
     * Root container, made visible only after a non-null detail response has been bound.
     */
    @Bind(R.id.glob_layout)
    RelativeLayout glob_layout;

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.experienceTreatmentDetailsCreateUserAvatarUrlRIv1)
    RoundImageView experienceTreatmentDetailsCreateUserAvatarUrlRIv1;
    @Bind(R.id.experienceTreatmentDetailsCreateUserNameTv2)
    TextView experienceTreatmentDetailsCreateUserNameTv2;
    @Bind(R.id.experienceTreatmentDetailsLevelNameTv3)
    TextView experienceTreatmentDetailsLevelNameTv3;
    @Bind(R.id.experienceTreatmentGestationalAgeTv4)
    TextView experienceTreatmentGestationalAgeTv4;
    @Bind(R.id.experienceTreatmentPatientTitleTv5)
    TextView experienceTreatmentPatientTitleTv5;
    @Bind(R.id.experienceTreatmentCreateDateTv6)
    TextView experienceTreatmentCreateDateTv6;
    @Bind(R.id.experienceTreatmentReadTimesTv7)
    TextView experienceTreatmentReadTimesTv7;
    @Bind(R.id.experienceTreatmentPatientContentTv8)
    TextView experienceTreatmentPatientContentTv8;
    @Bind(R.id.experienceTreatmentUpTv9)
    ImageTextview experienceTreatmentUpTv9;//点赞
    @Bind(R.id.experienceTreatmentDownTv10)
    ImageTextview experienceTreatmentDownTv10;//踩
    @Bind(R.id.experienceTreatmentPercentTv11)
    TextView experienceTreatmentPercentTv11;//靠谱率
    @Bind(R.id.experienceTreatmentDetailsImgsGv12)
    GridViewForScrollView experienceTreatmentDetailsImgsGv12;
    private Bundle bundle = new Bundle();
    /**
     * Record key read from the intent; it is reused for the detail request, the vote requests, the
     * collection recordId and the share URL suffix.
     */
    private String patientId;
    /**
     * Last parsed detail response; a successful vote overwrites its opreationType so that later
     * clicks see the new vote.
     */
    private ExperienceMedicalTreatmentListItem details;
    /**
     * Cleared and refilled from each detail response that carries at least one image.
     */
    private List<ExperienceMedicalTreatmentListItem.ImagesEntity> images = new ArrayList<>();
    /**
     * Created lazily on the first response with images; later responses only call
     * notifyDataSetChanged.
     */
    private ExperienceImgAdapter imgAdapter;


    /**
     * Only inflates the layout; view binding and initWeight are not triggered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_treatment_details);
    }


    @Override
    public void initWeight() {
        // The patientId extra is read under a key taken from a string resource, so the launching
        // screen must use the same resource as its key.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
            patientId = getIntent().getStringExtra(getString(R.string.patientId));
            method_ExperienceTreatmentDetails();
        }
    }

    /**
     * 孕育就医详情
     */
    private void method_ExperienceTreatmentDetails() {
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("patientId", patientId);
        // GET request with the token and patientId encoded as query parameters; the callback
        // receives mToaster for its default error reporting.
        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.ExperienceMedicalTreatmentDetails, apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.json(response);
                // Views are filled only when parsing yields a non-null object; otherwise the root
                // layout stays as inflated.
                details = getGson().fromJson(response, ExperienceMedicalTreatmentListItem.class);
                if (details != null) {
                    ImageLoader.getInstance().displayImage(details.createUserAvatarUrl, experienceTreatmentDetailsCreateUserAvatarUrlRIv1);
                    experienceTreatmentDetailsCreateUserNameTv2.setText(details.createUserName);
                    experienceTreatmentDetailsLevelNameTv3.setText(details.levelName);
                    // Blank values and the literal text "null" leave the view untouched; otherwise
                    // the colon-separated parts choose between a pregnancy-week format and a
                    // baby-age format.
                    if (details.gestationalAge != null && !"".equals(details.gestationalAge.trim()) && !"null".equals(details.gestationalAge.trim())) {
                        String[] age = details.gestationalAge.split(":");
                        // One part means pregnancy weeks: "0" shows the preparing-to-conceive
                        // text, and "12" shows week 12 of pregnancy. Any other part count, such as
                        // two, leaves the view unchanged.
                        if (age.length == 1) {
                            try {
                                if ("0".equals(details.gestationalAge.trim()))
                                    experienceTreatmentGestationalAgeTv4.setText("备孕中");
                                else
                                    experienceTreatmentGestationalAgeTv4.setText("孕" + details.gestationalAge + "周");
                            } catch (Exception e) {
                                e.printStackTrace();
                                experienceTreatmentGestationalAgeTv4.setText("备孕中");
                            }
                        } else if (age.length == 3) {
                            try {
                                if ("0".equals(age[0]) && "0".equals(age[1]) && "0".equals(age[2]))
                                    experienceTreatmentGestationalAgeTv4.setText("宝宝今天出生");
                                else if ("0".equals(age[0]) && "0".equals(age[1]))
                                    experienceTreatmentGestationalAgeTv4.setText("宝宝出生" + age[2] + "天");
                                else if ("0".equals(age[0]))
                                    experienceTreatmentGestationalAgeTv4.setText("宝宝" + age[1] + "月" + age[2] + "天");
                                else if (!"0".equals(age[0]))
                                    experienceTreatmentGestationalAgeTv4.setText("宝宝出" + age[0] + "岁" + age[1] + "月");
                            } catch (Exception e) {
                                e.printStackTrace();
                                experienceTreatmentGestationalAgeTv4.setText("宝宝今天出生");
                            }
                        }
                    }
                    experienceTreatmentPatientTitleTv5.setText(details.patientTitle);
                    experienceTreatmentCreateDateTv6.setText(details.createDate);
                    experienceTreatmentReadTimesTv7.setText(details.readTimes);
                    experienceTreatmentPatientContentTv8.setText(details.patientContent);
                    // opreationType "1" highlights the up button and "2" the down button; any
                    // other value grays both, meaning no vote has been cast yet.
                    switch (details.opreationType) {
                        case "1"://点赞
                            experienceTreatmentUpTv9.setTextColor(theme_red);
                            experienceTreatmentDownTv10.setTextColor(default_textColor3);
                            experienceTreatmentUpTv9.setRimDrawble(praise_red);
                            experienceTreatmentDownTv10.setRimDrawble(step_gray);
                            break;
                        case "2"://踩
                            experienceTreatmentUpTv9.setTextColor(default_textColor3);
                            experienceTreatmentDownTv10.setTextColor(theme_red);
                            experienceTreatmentUpTv9.setRimDrawble(praise_gray);
                            experienceTreatmentDownTv10.setRimDrawble(step_red);
                            break;
                        default:
                            experienceTreatmentUpTv9.setTextColor(default_textColor3);
                            experienceTreatmentDownTv10.setTextColor(default_textColor3);
                            experienceTreatmentUpTv9.setRimDrawble(praise_gray);
                            experienceTreatmentDownTv10.setRimDrawble(step_gray);
                            break;
                    }
                    experienceTreatmentUpTv9.setText(details.up);
                    experienceTreatmentDownTv10.setText(details.down);
                    // percent is a fraction: "0.62" is at least 0.5, so it turns green, and it is
                    // passed through numToPercent into the kaopulv_f format. A value that does not
                    // parse leaves the color and text as they were.
                    try {
                        double percentD = Double.valueOf(details.percent);
                        if (percentD >= 0.5)
                            experienceTreatmentPercentTv11.setTextColor(common_green);
                        else
                            experienceTreatmentPercentTv11.setTextColor(default_textColor3);
                        experienceTreatmentPercentTv11.setText(String.format(kaopulv_f, CommonTool.getInstance().numToPercent(percentD)));
                    } catch (NumberFormatException e) {

                    }
                    // Seeds the collect checkbox from the server flag; the collection click later
                    // reads this checked state to choose between add and remove.
                    baseTitle.getRightCheckenTv2().setChecked(details.collected);

                    // An empty or missing image list keeps whatever images a previous response
                    // loaded.
                    if (details.images != null && details.images.size() > 0) {
                        images.clear();
                        images.addAll(details.images);
                        if (imgAdapter == null) {
                            // The adapter is given details.images rather than the images field, so
                            // a later notifyDataSetChanged refreshes the list this adapter was
                            // built with.
                            imgAdapter = new ExperienceImgAdapter(ExperienceMedicalTreatmentDetailsActivity.this, details.images, R.layout.experience_medical_treatment_piv2);
                            experienceTreatmentDetailsImgsGv12.setAdapter(imgAdapter);
                        } else {
                            imgAdapter.notifyDataSetChanged();
                        }
                    }
                    glob_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 孕育就医 点赞踩接口调用
     *
     * @param patientId 就医id
     * @param opreationType 1为点赞 2为踩
     */
    private void method_ExperienceTreatmentUpDown(String patientId, final String opreationType) {
        // "1" selects the up endpoint and "2" the down endpoint; the only callers in onClick pass
        // one of these two.
        String url = null;
        switch (opreationType) {
            case "1":
                url = UrlConfig.ExperienceMedicalTreatmentUp;
                break;
            case "2":
                url = UrlConfig.ExperienceMedicalTreatmentDown;
                break;
        }
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("patientId", patientId);
        // Sent as a POST through the static helper, with this activity as context; this callback
        // is built without mToaster, unlike the GET requests.
        com.velmenix.health.protocol.VolleyUtil.post1(url, apiParams, this, new AbshttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                // Parsed into a local object that shadows the field. The new counts and percent
                // come from this reply, while the highlight follows the requested opreationType.
                ExperienceMedicalTreatmentListItem details = getGson().fromJson(response, ExperienceMedicalTreatmentListItem.class);
                if (details != null) {
                    // Same highlight rules as the initial load, but there is no default branch,
                    // because only "1" or "2" reach here.
                    switch (opreationType) {
                        case "1"://点赞
                            experienceTreatmentUpTv9.setTextColor(theme_red);
                            experienceTreatmentDownTv10.setTextColor(default_textColor3);
                            experienceTreatmentUpTv9.setRimDrawble(praise_red);
                            experienceTreatmentDownTv10.setRimDrawble(step_gray);
                            break;
                        case "2"://踩
                            experienceTreatmentUpTv9.setTextColor(default_textColor3);
                            experienceTreatmentDownTv10.setTextColor(theme_red);
                            experienceTreatmentUpTv9.setRimDrawble(praise_gray);
                            experienceTreatmentDownTv10.setRimDrawble(step_red);
                            break;
                    }
                    experienceTreatmentUpTv9.setText(details.up);
                    experienceTreatmentDownTv10.setText(details.down);
                    try {
                        double percentD = Double.valueOf(details.percent);
                        if (percentD >= 0.5)
                            experienceTreatmentPercentTv11.setTextColor(common_green);
                        else
                            experienceTreatmentPercentTv11.setTextColor(default_textColor3);
                        experienceTreatmentPercentTv11.setText(String.format(kaopulv_f, CommonTool.getInstance().numToPercent(percentD)));
                    } catch (NumberFormatException e) {

                    }
                    // Storing the vote on the shared details object makes both vote buttons refuse
                    // further clicks for this screen.
                    ExperienceMedicalTreatmentDetailsActivity.this.details.opreationType = opreationType;
                    // The vote is written back into the launching intent and returned with result
                    // code 0x10, so the caller can update its own copy of the record.
                    getIntent().putExtra(getString(R.string.opreationType), opreationType);
                    setResult(0x10, getIntent());
                }
            }
        });
    }

    /**
     * 孕育就医 收藏、取消收藏接口
     *
     * @param type 1为收藏 2为取消收藏
     */
    private void method_ExperienceAddRemoveCollection(final int type) {
        // 1 maps to the create endpoint and 2 to the remove endpoint.
        String url = null;
        switch (type) {
            case 1:
                url = "http://www.api-host.example:8686/mom/api/collection/create";
                break;
            case 2:
                url = "http://www.api-host.example:8686/mom/api/collection/remove";
                break;
        }
        ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        // Collections identify the item by recordId plus a module name; this screen always uses
        // the patient module.
        apiParams.with("recordId", patientId);
        apiParams.with("module", "patient");
        getRequest1(VolleyUtil.buildGetUrl(url, apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                switch (type) {
                    case 1:
                        showToast("收藏成功");
                        break;
                    case 2:
                        showToast("取消收藏");
                        break;
                }
                // On success the checkbox is flipped from its current state rather than set from
                // type.
                baseTitle.getRightCheckenTv2().setChecked(!baseTitle.getRightCheckenTv2().isChecked());
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                super.onErrorResponse(url, error);
                // On failure the checkbox is set back to its state before the request: a failed
                // removal (type 2) stays checked, and a failed add stays unchecked.
                baseTitle.getRightCheckenTv2().setChecked(type == 2);
            }
        });
    }

    /**
     * Resources used by both the initial render and the vote reply: red marks the cast vote, gray
     * the other button, and green a percent of 0.5 or more.
     */
    @BindColor(R.color.theme_red)
    int theme_red;
    @BindColor(R.color.common_green)
    int common_green;
    @BindColor(R.color.tvColor808080)
    int default_textColor3;
    @BindDrawable(R.drawable.praise_red)
    Drawable praise_red;
    @BindDrawable(R.drawable.praise_gray)
    Drawable praise_gray;
    @BindDrawable(R.drawable.step_red)
    Drawable step_red;
    @BindDrawable(R.drawable.step_gray)
    Drawable step_gray;
    /**
     * Format string that receives the percent text from numToPercent.
     */
    @BindString(R.string.kaopulv_f)
    String kaopulv_f;


    @Override
    @OnClick({R.id.experienceTreatmentDetailsCreateUserAvatarUrlRIv1, R.id.rightCheckenTv2, R.id.experienceTreatmentDownTv10, R.id.experienceTreatmentUpTv9, R.id.rightImage})
    public void onClick(View v) {
        // details must already be loaded before the avatar or vote buttons are clicked, because
        // those branches read its fields directly.
        switch (v.getId()) {
            case R.id.experienceTreatmentDetailsCreateUserAvatarUrlRIv1:
                //孕育就医 其他用户（作者）个人主页
                Bundle bundle2 = new Bundle();
                // The author's createUserId is passed to the other user's profile screen under the
                // key "motherId".
                bundle2.putString("motherId", details.createUserId);
                launchActivity(OhterPersonalCenterActivity.class, bundle2);
                break;
            case R.id.experienceTreatmentUpTv9://点赞
                // A record that already has a vote, "1" or "2", only shows the no-repeat toast; a
                // request is sent only when no vote is recorded. The down button follows the same
                // rule.
                switch (details.opreationType) {
                    case "1":
                        showToast("请不要重复操作噢");
                        break;
                    case "2":
                        showToast("请不要重复操作噢");
                        break;
                    default:
                        method_ExperienceTreatmentUpDown(patientId, "1");
                        break;
                }
                break;
            case R.id.experienceTreatmentDownTv10://踩
                switch (details.opreationType) {
                    case "1":
                        showToast("请不要重复操作噢");
                        break;
                    case "2":
                        showToast("请不要重复操作噢");
                        break;
                    default:
                        method_ExperienceTreatmentUpDown(patientId, "2");
                        break;
                }
                break;
            case R.id.rightCheckenTv2://收藏
                // Without a token the collect click does nothing.
                if (getToken() == null) {
                } else {
                    // A checked box means the record is already collected, so the click removes it
                    // (2); otherwise it adds it (1).
                    if (baseTitle.getRightCheckenTv2().isChecked()) {
                        method_ExperienceAddRemoveCollection(2);
                    } else {
                        method_ExperienceAddRemoveCollection(1);
                    }
                }
                break;
            case R.id.rightImage://分享
                // The share dialog is given a cancel label and the cached share content.
                ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
                break;
        }
    }

    /**
     * Built on the first share and reused afterwards, so later changes to the title or content are
     * not reflected.
     */
    private ShareContent shareContent;

    private ShareContent getShareContent() {
        if (shareContent == null) {
            shareContent = new ShareContent();
            String url = UrlConfig.ShareExperienceMedicalTreatment + patientId;
            // Uses the displayed title, falling back to the fixed platform slogan when the title
            // view is empty.
            shareContent.shareTitle = TextUtils.isEmpty(experienceTreatmentPatientTitleTv5.getText()) ?
                    "国内首个与医院深度整合的孕幼移动服务平台" :
                    experienceTreatmentPatientTitleTv5.getText().toString();
            shareContent.titleUrl = url;
            shareContent.url = url;
            // All whitespace is stripped and at most 20 characters are kept. "a b c" becomes
            // "abc", and a 25-character text keeps its first 20 characters. Missing details or
            // content give an empty text.
            String s = details == null || details.patientContent == null ? "" : details.patientContent.trim().replaceAll("\\s", "");
            shareContent.text = s.length() >= 20 ? s.substring(0, 20) : s;
            shareContent.siteUrl = url;
        }
        return shareContent;
    }
}
