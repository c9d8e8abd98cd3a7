/*
 * Shows another mother's profile page: nickname, round avatar, hospital, a two-row list leading to
 * her posts and replies, and a report button in the title bar. onCreate reads the viewed mother's
 * id, username, friend id and a numeric comminType from the intent, loads the logged-in mother
 * from SystemConfig, and then picks which requests to chain. Every profile request ends in
 * mCallBack, which fills the views through upDataUI. For comminType 204 and 205 the friend lookups
 * run first, because they supply the motherId the profile request needs. The fields motherId and
 * friendinfo are overwritten by those callbacks, so later steps read what earlier responses
 * stored.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.util.SimpleEditDialog;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.OhterPersonnalCenterAdapter;
import com.velmenix.health.bean.FriendConfirmInfoBean;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.AppManager;

import org.json.JSONObject;

//    其他人
public class OhterPersonalCenterActivity extends BaseActivity {

    @ViewBindHelper.ViewID(R.id.handIcon)
    private ExpandNetworkImageView handIcon;
    @ViewBindHelper.ViewID(R.id.nickName)
    private TextView nickName;
    @ViewBindHelper.ViewID(R.id.bunlderHosiptal)
    private TextView bunlderHosiptal;
    @ViewBindHelper.ViewID(R.id.bt_save)
    private Button mExpend;
    @ViewBindHelper.ViewID(R.id.listView)
    private ListView mListView;
    /**
     * Drawables for the two list rows, kept in step with tittle by index. Both arrays go to the
     * adapter, and a row's position selects the same index in each.
     */
    private int[] icons = {
            R.drawable.im_fabiao, R.drawable.im_huifu
    };
    OhterPersonnalCenterAdapter mAdapter;
    private String[] tittle = {
            "她发表的帖子", "她回复的帖子"
    };

    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    @ViewBindHelper.ViewID(R.id.tv_title)
    private TextView mTitle;

    /**
     * Avatar loading options, built the first time a profile with a nickname arrives and reused
     * for later loads. The image is cropped to a circle, and the default head is shown while
     * loading and on error.
     */
    private ImageParam param;

    private String username;
    /**
     * Id of the mother being viewed. It starts from the intent, but for comminType 204 and 205 the
     * friend lookups replace it before the profile request is sent.
     */
    private String motherId;
    /**
     * Logged-in mother, read from SystemConfig in initViews. When it or its data is null, onCreate
     * skips every friend lookup.
     */
    private MothersResultInfo motherInfo;
    private MothersResultInfo firendsInfo;//返回收到的母亲实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_personal_center);
        ButterKnife.bind(this);
        setCommonBackListener(mBack);
        username = getIntent().getStringExtra("username");
        motherId = getIntent().getStringExtra("motherId");
        friendId = getIntent().getStringExtra("friendid");
        String tempfrom = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(tempfrom))
            tempfrom = "3";
        // A missing or empty from extra falls back to "3", the same value the field starts with.
        from = tempfrom;
        // Picks the lookup branch in the switch below; without the extra it is 203.
        comminType = getIntent().getIntExtra("comminType", 203);
        mExpend.setText("举报");
        mTitle.setVisibility(View.GONE);
        mExpend.setVisibility(View.VISIBLE);
        mExpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the report button does nothing, since RepotingSomeBody sends
                // that token with the report.
                if (getToken() != null) {
                    showDialog();
                }
            }
        });
        // Must run before the null check below, because it is what loads motherInfo.
        initViews();
        // For 204 and 205 the motherId is not known yet, so the profile request is left to the
        // callbacks of getUserSimpleInfo and getFriendsDetail.
        if (comminType != 204 && comminType != 205)
        getRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("motherId", motherId), mCallBack);
        Log.d("chen", "onCreate: comminType" + comminType);
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            // Lookups are skipped when the viewed id equals the logged-in mother's id. Example:
            // with comminType 205 and an intent motherId equal to the logged-in id, no request is
            // sent at all, since the profile request above was also skipped.
            if (!TextUtils.equals(motherId, motherInfo.getMothersData().getMotherId())) {
                switch (comminType) {
                    // 201, 202 and 205 all fetch the friend record by friendId; only 205 also uses
                    // that record to resolve motherId and request the profile.
                    case 201:
                        getFriendsDetail();
                        break;
                    case 202:
                        getFriendsDetail();
                        break;
                    case 203:
                        getIsfriend1(motherId);
                        break;
                    case 204:
                        getUserSimpleInfo();
                        break;
                    case 205:
                        getFriendsDetail();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Reached when no logged-in mother is stored; the profile request above may already
            // have been sent.
            showToast("数据缺失请重新登录");
        }
    }

    private void initViews() {
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
    }

    private void showDialog() {
        SimpleEditDialog mdialog = new SimpleEditDialog(this, R.style.AlertDialogCustom).setTitle("举报原因");
        mdialog.setOnClickAlertListener(new SimpleEditDialog.OnClickEditDialogListener() {
            @Override
            public void cancle(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void enter(AlertDialog dialog, String edtstr) {
                // The report is only queued here, so the dialog closes at once and the result
                // arrives later as a toast.
                RepotingSomeBody(edtstr);
                dialog.dismiss();
            }
        });
        // This EditText is the input whose text reaches enter as edtstr.
        mdialog.setView(new EditText(this));
        mdialog.show();
    }

    private String from = "3";
    private FriendConfirmInfoBean friendinfo;
    private String friendId = "";
    private int comminType;
    VolleyUtil.HttpCallback mCallBack = new VolleyUtil.HttpCallback() {

        @Override
        public void onResponse(String url, String response) {
            Log.v("link", url);
            Log.v("link", response);
            firendsInfo = new JsonParser(response).parse(MothersResultInfo.class);
            // The views are only touched when parsing succeeded, data is present and the response
            // reports OK; otherwise the page keeps its layout defaults.
            if (firendsInfo != null && firendsInfo.getMothersData() != null && firendsInfo.isResponseOk()) {
                upDataUI(firendsInfo.getMothersData());
                // For 205, once the profile arrives, the record's source id is passed to
                // getIsfriend1, in addition to the call getFriendsDetail already made.
                if (comminType == 205 && friendinfo != null) {
                    getIsfriend1(friendinfo.getSourceId());
                }
            }

        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {

        }
    };

    private void upDataUI(final MothersResultInfo.MothersData data) {
        // Taken from the response rather than from the motherId field, so list clicks open the
        // posts of the profile actually shown.
        final String _motherId = data.getMotherId();
        // Nickname and avatar are set together, and only when a nickname exists; the hospital name
        // is set in every case.
        if (data.getNickName() != null) {
            nickName.setText(data.getNickName());
            if (param == null) {
                param = new ImageParam(0, ImageParam.Type.Circle);
                param.defaultImageResId = R.drawable.default_mother_head;
                param.errorImageResId = R.drawable.default_mother_head;
            }
            VolleyUtil.loadImage(data.getPhoto(), handIcon, param);

        }
        bunlderHosiptal.setText(data.getHospitalName());
        // A fresh adapter and click listener are installed on every successful profile response,
        // replacing any earlier ones.
        mAdapter = new OhterPersonnalCenterAdapter(this, icons, tittle);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", _motherId);
                // Row 0 passes "她发表的帖子" and row 1 passes "她回复的帖子" as text to the same screen. Only
                // these two positions launch it, but the transition below runs for any click.
                if (position == 0) {
                    bundle.putString("text", tittle[position]);
                    launchActivity(OtherPersonPublishLetterActivity.class, bundle);
                } else if (position == 1) {
                    bundle.putString("text", tittle[position]);
                    launchActivity(OtherPersonPublishLetterActivity.class, bundle);
                }
                // Applies the slide animation to the launch just made.
                OhterPersonalCenterActivity.this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }
        });
    }


    private void RepotingSomeBody(String info) {
        ApiParams ap = new ApiParams();
        // The report targets the motherId field, which for 204 and 205 holds the id resolved by
        // the lookups, not the intent extra.
        ap.with("targetId", motherId);
        ap.with("informReason", info);
        ap.with("token", getToken());
        VolleyUtil.post(UrlConfig.URL_REPOTING_SBODY, ap, this, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("response", "onResponse: " + url + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success means status "200" compared as text, so a numeric or string 200 both
                    // match; any other status toasts the server's msg. If the status key is
                    // missing, get throws, and the catch absorbs it without a toast.
                    if (TextUtils.equals("200", jsonObject.get("status").toString())) {
                        showToast("提交成功");

                    } else {
                        JSONObject jsonObject2 = new JSONObject(response);
                        Object data = jsonObject.get("msg");
                        if (data != null) {
                            showToast(data.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A network failure toasts its message only when one is present.
                if (error != null) {
                    if (error.getMessage() != null)
                        showToast(error.getMessage());
                }

            }
        });
    }


    /**
     * Answers a friend request: status "1" accepts and reports success, any other value reports a
     * refusal. After a response it toasts the outcome and calls AppManager's finishActivity.
     */
    private void ConfirmFriendAsk(String friendid, final String status) {
        ApiParams confirmparams = new ApiParams();
        confirmparams.with("status", status);//0拒绝，1同意
        confirmparams.with("targetId", friendid);
        confirmparams.with("token", getToken());

        // Sent as a GET with every parameter, the token included, placed in the query string.
        VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.health-platform.example:8686/UserPlatform/api/friend/validFriend", confirmparams), this, false,
                new VolleyUtil.HttpCallback() {
                    public void onErrorResponse(String url, VolleyError error) {
                        showToast(error.getMessage());
                    }

                    @Override
                    public void onResponse(String url, String response) {
                        // Responses that arrive after the screen has begun finishing are dropped,
                        // so no toast or navigation runs on a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (TextUtils.equals("1", status)) {
                            showToast("添加成功");
                        } else {
                            showToast("已拒绝");
                        }
                        AppManager.getAppManager().finishActivity();
                    }
                });

    }

    private void getIsfriend1(String TargetId) {
        // Without a stored token the user is sent to InputPhoneActivity and AppManager's
        // finishActivity is called instead of querying.
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            params.with("targetId", TargetId);
            params.with("token", CommonUtil.getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.health-platform.example:8686/UserPlatform/api/friend/checkFriend", params), this, false,
                    new VolleyUtil.HttpCallback() {
                        public void onErrorResponse(String url, VolleyError error) {
                        }

                        @Override
                        public void onResponse(String url, String response) {
                            if (isFinishing()) {
                                return;
                            }
                        }

                    });
        }
    }


    private void getFriendsDetail() {
        ApiParams paramsf = new ApiParams();
        // friendId comes from the "friendid" extra and stays an empty string when the field is
        // never set from it.
        paramsf.with("friendId", friendId);
        paramsf.with("token", getToken());
        VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.health-platform.example:8686/UserPlatform/api/friend/findById", paramsf), this, false,
                new VolleyUtil.HttpCallback() {

                    public void onErrorResponse(String url, VolleyError error) {
                    }

                    @Override
                    public void onResponse(String url, String response) {
                        if (isFinishing()) {
                            return;
                        }
                        friendinfo = WishCloudApplication.getInstance().getGson().fromJson(response, FriendConfirmInfoBean.class);
                        if (friendinfo == null) {
                        } else {
                            // The friendship check goes to whichever side of the record is not the
                            // logged-in mother. Example: with logged-in id "A", targetId "A" and
                            // sourceId "B", it checks "B"; with targetId "C" it checks "C".
                            if (friendinfo != null && motherInfo != null && motherInfo.getMothersData() != null) {
                                if (TextUtils.equals(motherInfo.getMothersData().getMotherId(), friendinfo.getTargetId())) {
                                    getIsfriend1(friendinfo.getSourceId());
                                } else {
                                    getIsfriend1(friendinfo.getTargetId());
                                }
                            }
                        }
                        // For 205 the viewed mother is the side of the record other than its
                        // motherId. If motherId equals targetId, sourceId is chosen, otherwise
                        // targetId; that id then drives the profile request.
                        if (friendinfo != null && comminType == 205) {
                            if (TextUtils.equals(friendinfo.getMotherId(), friendinfo.getTargetId())) {
                                motherId = friendinfo.getSourceId();
                            } else {
                                motherId = friendinfo.getTargetId();
                            }
                            getRequest(UrlConfig.getHpMotherInfoUrl(), new ApiParams().with("motherId", motherId), mCallBack);
                        }
                        // the request url carries the token, so only the response is logged
                        Log.d("chen", "onResponse: " + response);
                    }

                });

    }

    /**
     * 由用户名来获取简要信息
     */
    private void getUserSimpleInfo() {
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
            AppManager.getAppManager().finishActivity();
        } else {
            ApiParams params = new ApiParams();
            // The record is looked up by the username extra. Its motherId becomes the viewed id
            // and feeds both the profile request and the friendship check.
            params.with("targetUserName", username);
            params.with("token", CommonUtil.getToken());
            VolleyUtil.get2(VolleyUtil.buildGetUrl("http://www.health-platform.example:8686/UserPlatform/api/friend/findByUserName", params), this, false,
                    new VolleyUtil.HttpCallback() {

                        public void onErrorResponse(String url, VolleyError error) {
                        }

                        @Override
                        public void onResponse(String url, String response) {

                            if (isFinishing()) {
                                return;
                            }

                            friendinfo = WishCloudApplication.getInstance().getGson().fromJson(response, FriendConfirmInfoBean.class);
                            // When the record or its motherId is missing, nothing further is
                            // requested and the profile views stay unfilled.
                            if (friendinfo != null && friendinfo.getMotherId() != null) {
                                motherId = friendinfo.getMotherId();
                                getRequest(UrlConfig.getHpMotherInfoUrl(),
                                        new ApiParams().with("motherId", friendinfo.getMotherId()), mCallBack);
                                getIsfriend1(friendinfo.getMotherId());
                            }

                        }

                    });
        }
    }


}
