/*
 * Shows a list of hospitals, each row with a rounded logo, a name and a distance, and lets the
 * user open a hospital's detail page or bind their account to that hospital. Tapping a row stores
 * its index in clickPosition, which every later step reads. If the stored login info already names
 * that hospital, the detail page opens at once; otherwise a dialog offers viewing or binding.
 * Binding needs a token and sends a GET request; on status "200" it saves the new hospital into
 * the login info and requests the mother's profile. The profile callback stores the due-date and
 * gestation values, then opens the detail page.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.ChooseHospitalThreeActivity;
import com.velmenix.health.activity.HospitalDescripationActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HospitalResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseHospitalThreeAdapter extends FinalBaseAdapter<HospitalResult.HospitalData, ChooseHospitalThreeAdapter.ViewHolder> {


    /**
     * 更新回调
     */
    public interface Update {
        public void close();

        public void refresh();
    }

    private Update update;

    public void setUpdate(Update update) {
        this.update = update;
    }

    /**
     * This constructor leaves info null, so every row tap shows the dialog instead of opening the
     * detail page directly.
     */
    public ChooseHospitalThreeAdapter(FragmentActivity context, List<HospitalResult.HospitalData> beans) {
        super(context, beans, R.layout.choose_hospital_item);
    }

    /**
     * Built on the first row bind and shared by all later rows.
     */
    private ImageParam param;

    /**
     * 记录被选择的holder
     */
    private ViewHolder selecthHolder = null;
    /**
     * 被选择的医院
     */
    private HospitalResult.HospitalData selectHospitalData = null;


    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {

        return new ViewHolder(convertView);
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, final ViewHolder viewHolder) {

    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.chooseHosplitalItemIv1)
        ExpandNetworkImageView chooseHosplitalItemIv1;
        @Bind(R.id.chooseHosplitalItemTv1)
        TextView chooseHosplitalItemTv1;
        @Bind(R.id.chooseHosplitalItemTv3)
        TextView chooseHosplitalItemTv3;

        View convertView;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            this.convertView = convertView;
        }


        @Override
        public void initWeight(final int position) {
            // The listener is replaced on every bind, so it always captures the position the row
            // currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored first because gotoHos and the bind callback look up the clicked
                    // hospital through clickPosition, not through this position.
                    clickPosition = position;
                    // info is loaded only by the three-argument constructor; when it is null or
                    // holds a different hospital id, the dialog is shown.
                    if (null != info && getItem(position).getHospitalId().equals(info.getHospitalId())) {
                        gotoHos();
                    } else {
                        CommonDialogListener dateListener = new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                // Id 1 opens the detail page and id 2 starts binding; any other id
                                // does nothing.
                                switch (dialogId) {
                                    case 1:

                                        gotoHos();
                                        break;
                                    case 2:
                                        // With no token, the user is sent to enter a phone number
                                        // and no bind request is made.
                                        if (CommonUtil.getToken() == null) {
                                            launchActivity(InputPhoneActivity.class);
                                            break;
                                        }
                                        String url = "http://www.hospital.example:8686/mom/api/mother/bindHospital/" + getItem(position).getHospitalId();
                                        // The reply is handled by callback, which reads the
                                        // hospital again through clickPosition.
                                        VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()), getContext(), callback);

                                        break;
                                }
                            }
                        };
                        DialogUtil.showCommonDialog1(getContext(), "温馨提示", "查看医院", "绑定医院", dateListener).show();
                    }
                }
            });

            HospitalResult.HospitalData hospital = getItem(position);
            if (param == null) {
                param = new ImageParam(-10, ImageParam.Type.Round);
                param.defaultImageResId = R.drawable.eate_default;
            }
            VolleyUtil.loadImage(hospital.getLogo(), chooseHosplitalItemIv1, param);
            chooseHosplitalItemTv1.setText(hospital.getHospitalName());
            chooseHosplitalItemTv3.setText(hospital.getDistance());
            // Only the first selected hospital that gets bound is recorded; neither field is reset
            // here, so later selected rows leave both unchanged.
            if (selecthHolder == null && hospital.isSelected()) {
                selecthHolder = this;
                selectHospitalData = hospital;
            }
        }
    }


    private int buildRequestCode;

    public ChooseHospitalThreeAdapter(FragmentActivity context, List<HospitalResult.HospitalData> beans, int buildRequestCode) {
        super(context, beans, R.layout.choose_hospital_item);
        this.buildRequestCode = buildRequestCode;
        // Loads the saved login info so that taps can compare its hospital id with each row's.
        info = (LoginResultInfo) SystemConfig.getObject("login_info");
    }


    private int clickPosition;
    private LoginResultInfo info;
    // 绑定医院的结果
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String html) {
            Log.v("link", html);
            if (html == null) {
                Toaster.show(getContext(), "网络出错");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(html);
                    String status = jsonObject.getString("status");
                    if ("200".equals(status)) {
                        Toaster.show(getContext(), "绑定成功");
                        // getContext() must be a ChooseHospitalThreeActivity here; otherwise the
                        // cast throws, and the catch below does not handle that exception.
                        String className = ((ChooseHospitalThreeActivity) getContext()).ClassName;

                        // The in-memory login info is updated first and then saved under the same
                        // key, so later reads see the new hospital.
                        info.setHospitalId(getItem(clickPosition).getHospitalId());
                        info.setHospitalName(getItem(clickPosition).getHospitalName());

                        SystemConfig.putObject("login_info", info);

                        String url2 = UrlConfig.getHpMotherInfoUrl();
                        // The profile is requested on every successful bind, whatever screen
                        // opened this list.
                        VolleyUtil.get(url2, new ApiParams().with("token", CommonUtil.getToken()), getContext(), mMotherInfoCallback);

                        // When the list was opened from that screen, the hospital id and name go
                        // back on the activity's own intent with result code 1001, and the
                        // activity finishes.
                        if ("JiuZhenRenZiLiaoActivity".equals(className)) {
                            Intent intent1 = getContext().getIntent();
                            intent1.putExtra("hospitalId", getItem(clickPosition).getHospitalId());
                            intent1.putExtra("hospitalName", getItem(clickPosition).getHospitalName());
                            getContext().setResult(1001, intent1);
                            getContext().finish();
                        }
                    } else {
                        Toaster.show(getContext(), "綁定失敗");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toaster.show(getContext(), "綁定失敗");
                }

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            Toaster.show(getContext(), "綁定失敗");

        }
    };

    /**
     * Reads clickPosition, so it must run only after a row tap has set it.
     */
    private void gotoHos() {
        HospitalResult.HospitalData hospital = getItem(clickPosition);
        Intent intent = new Intent(getContext(), HospitalDescripationActivity.class);
        intent.putExtra("hospital_title", hospital.getHospitalName());
        intent.putExtra("hospital_id", hospital.getHospitalId());
        getContext().startActivity(intent);
    }

    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String url, String html2) {
            Log.v("link", html2);
            try {
                // A parse failure, or any other exception such as a null result, only dismisses
                // the dialog and does not navigate.
                MothersResultInfo result = new JsonParser(html2).parse(MothersResultInfo.class);
                if (result.getMothersData() != null && result.isResponseOk()) {
                    // Both keys receive the same date, derived from the edc value.
                    SPHelper.putString(getContext(), "anttime", CommonUtil.calculatePreDate(result.getMothersData().getEdc()));
                    SPHelper.putString(getContext(), "edc", CommonUtil.calculatePreDate(result.getMothersData().getEdc()));
                    SystemConfig.putObject("mother_info", result);
                    SystemConfig.putObject("preg_week", result.getMothersData().getGestation());
                    // The detail page opens only when mother data is present and the response is
                    // OK; otherwise nothing further happens.
                    gotoHos();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.dismiss();

            }
        }

        @Override
        public void onErrorResponse(String url, VolleyError error) {
            // On a request failure the user is told, the dialog is dismissed, and a login action
            // broadcast is sent.
            showToast("获取孕妇档案信息失败,预产期修改失败!");
            DialogUtil.dismiss();
            Intent broadcastIntent = new Intent("com.velmenix.health.action_login");
            getContext().sendBroadcast(broadcastIntent);
        }
    };
}
