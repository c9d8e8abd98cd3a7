/*
 * Lists hospitals with logo, name and distance, and on a tap either opens the hospital or offers
 * to bind the signed-in mother to it. Each row's ViewHolder fills its views and records the tapped
 * position in clickPosition, which gotoHos and both network callbacks read later. A bind sends a
 * GET request whose callback saves the hospital into the cached login info and then fetches the
 * mother's record. That second callback stores the pregnancy dates and calls gotoHos(true).
 * gotoHos returns the hospital as result code 5 when the host is ChooseHospitalActivity; otherwise
 * it starts another activity.
 */
package com.velmenix.health.adapter;

import android.content.Intent;
import android.os.Bundle;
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
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.ChooseHospitalActivity;
import com.velmenix.health.activity.HospitalDescripationActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;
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

public class ChooseHospitalAdapter extends FinalBaseAdapter<HospitalResult.HospitalData, ChooseHospitalAdapter.ViewHolder> {
    private ImageParam param;
    /**
     * Only the three-argument constructor fills this, so with the two-argument one it stays null
     * and every tap goes through the dialog.
     */
    private LoginResultInfo info;
    private int buildRequestCode;

    public ChooseHospitalAdapter(FragmentActivity context, List<HospitalResult.HospitalData> data) {
        super(context, data, R.layout.choose_hospital_item);
    }

    public ChooseHospitalAdapter(FragmentActivity context, List<HospitalResult.HospitalData> data, int buildRequestCode) {
        super(context, data, R.layout.choose_hospital_item);
        this.buildRequestCode = buildRequestCode;
        // Read once here; the bind callback later changes this same object and stores it back
        // under the same key.
        this.info = (LoginResultInfo) SystemConfig.getObject("login_info");
    }

    @Override
    protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {

    }

    private Update update;

    public void setUpdate(Update update) {
        this.update = update;
    }


    @Override
    public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return new ViewHolder(convertView);
    }

    public class ViewHolder implements FinalViewHolder {

        @Bind(R.id.chooseHosplitalItemIv1)
        ExpandNetworkImageView chooseHosplitalItemIv1;
        @Bind(R.id.chooseHosplitalItemTv1)
        TextView chooseHosplitalItemTv1;
        @Bind(R.id.chooseHosplitalItemTv3)
        TextView chooseHosplitalItemTv3;

        View convertView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            convertView = view;
        }

        @Override
        public void initWeight(final int position) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Kept in a field because gotoHos and the asynchronous callbacks take no
                    // position. A second tap before a bind response arrives makes them act on the
                    // newer row.
                    clickPosition = position;
                    // Tapping the hospital the user is already bound to skips the dialog. Example:
                    // a login hospital id equal to this row's id leads straight to gotoHos(false).
                    if (info != null && getItem(position) != null && getItem(position).getHospitalId().equals(info.getHospitalId())) {
                        gotoHos(false);
                    } else {
                        DialogUtil.showCommonDialog1(getContext(), "温馨提示", "查看医院、绑定医院", "查看医院", "绑定医院", new CommonDialogListener() {
                            @Override
                            public void onCommonComplete(int dialogId) {
                                // Dialog id 1 opens the hospital. Id 2 binds to it, except that a
                                // user without a token is sent to InputPhoneActivity instead.
                                switch (dialogId) {
                                    case 1:
                                        gotoHos(false);
                                        break;
                                    case 2:
                                        if (CommonUtil.getToken() == null) {
                                            launchActivity(InputPhoneActivity.class);
                                            return;
                                        }
                                        String url = "http://api.hospital.example:8686/mom/api/mother/bindHospital/" + getItem(position).getHospitalId();
                                        // The clicked hospital id is appended to the bind path and
                                        // the token is sent as a parameter; the response goes to
                                        // callback.
                                        VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()), getContext(), callback);
                                        break;
                                }
                            }
                        }).show();
                    }
                }
            });
            // This local hides the login-info field, so from here on info means the row's
            // hospital.
            HospitalResult.HospitalData info = getItem(position);
            // The round image parameters are built on the first bind and then shared by every row.
            if (param == null) {
                param = new ImageParam(-10.0f, ImageParam.Type.Round);
                param.defaultImageResId = R.drawable.eate_default;
            }
            VolleyUtil.loadImage(info.getLogo(), chooseHosplitalItemIv1, param);
            chooseHosplitalItemTv1.setText(info.getHospitalName());
            chooseHosplitalItemTv3.setText(info.getDistance());
        }
    }


    private int clickPosition;

    /**
     * With isbundle false the tapped hospital is opened; with true, used after a successful bind,
     * MainActivity opens on bottom bar id 1. Inside ChooseHospitalActivity neither happens: the
     * tapped hospital's id and name go back as result code 5 and the activity finishes.
     */
    private void gotoHos(boolean isbundle) {
        if (getContext().getClass() != ChooseHospitalActivity.class) {
            if (!isbundle) {
                HospitalResult.HospitalData info = getItem(clickPosition);
                Intent intent = new Intent(getContext(), HospitalDescripationActivity.class);
                intent.putExtra("hospital_title", info.getHospitalName());
                intent.putExtra("hospital_id", info.getHospitalId());
                getContext().startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.KEY_BOTTOM_BAR_ID, 1);
                launchActivity(MainActivity.class, bundle);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(getContext().getString(R.string.clickHospitalId), getData().get(clickPosition).getHospitalId());
            intent.putExtra(getContext().getString(R.string.clickHospitalName), getData().get(clickPosition).getHospitalName());
            getContext().setResult(5, intent);
            getContext().finish();
        }
    }


    /**
     * A null body means a network error. Only a status field equal to the string 200 counts as a
     * successful bind.
     */
    VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String apiKey, String result) {
            Log.v("link", result);
            if (result == null) {
                Toaster.show(getContext(), "网络出错");
            } else {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    if ("200".equals(status)) {
                        Toaster.show(getContext(), "绑定成功");
                        // The login record is updated only if it was loaded and the tapped item
                        // exists. The mother-info fetch below runs either way.
                        if (info != null && getItem(clickPosition) != null) {
                            info.setHospitalId(getItem(clickPosition).getHospitalId());
                            info.setHospitalName(getItem(clickPosition).getHospitalName());
                            SystemConfig.putObject("login_info", info);
                            SPHelper.putSPLogin(getContext(), info);
                        }
                        String url = UrlConfig.getHpMotherInfoUrl();
                        VolleyUtil.get(url, new ApiParams().with("token", CommonUtil.getToken()), getContext(), mMotherInfoCallback);
                    } else {
                        // Any other status, a JSON parse failure and a request error all show the
                        // same failure toast.
                        Toaster.show(getContext(), "綁定失敗");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toaster.show(getContext(), "綁定失敗");
                }
            }
        }

        @Override
        public void onErrorResponse(String apiKey, VolleyError result) {
            Toaster.show(getContext(), "綁定失敗");
        }
    };
    /**
     * Runs after a successful bind: reloads the mother's record and caches it.
     */
    private final VolleyUtil.HttpCallback mMotherInfoCallback = new VolleyUtil.HttpCallback() {
        @Override
        public void onResponse(String apiKey, String result) {
            Log.v("link", result);
            try {
                MothersResultInfo info = new JsonParser(result).parse(MothersResultInfo.class);
                // A missing record or a response that is not OK returns quietly, so gotoHos(true)
                // is not reached and the user stays on this screen.
                if (info.getMothersData() == null || !info.isResponseOk()) {
                    return;
                }
                // The same date, derived from the edc field, is stored under both anttime and edc.
                SPHelper.putString(getContext(), "anttime", CommonUtil.calculatePreDate(info.getMothersData().getEdc()));
                SPHelper.putString(getContext(), "edc", CommonUtil.calculatePreDate(info.getMothersData().getEdc()));
                SystemConfig.putObject("mother_info", info);
                SystemConfig.putObject("preg_week", info.getMothersData().getGestation());
                gotoHos(true);
            } catch (Exception e) {
                // Any parse or storage exception dismisses the shared dialog instead of
                // navigating.
                e.printStackTrace();
                DialogUtil.dismiss();
            }
        }

        // The user is told the due date could not be updated, the dialog is dismissed, and a login
        // action broadcast is sent.
        @Override
        public void onErrorResponse(String apiKey, VolleyError result) {
            showToast("获取孕妇档案信息失败,预产期修改失败!");
            DialogUtil.dismiss();
            getContext().sendBroadcast(new Intent("com.velmenix.health.action_login"));
        }
    };

    /**
     * Listener installed through setUpdate, with a refresh hook and a close hook.
     */
    public interface Update {
        void refresh();

        void close();
    }


}
