/*
 * Shows the detail rows for one chart metric passed in by intent extras, and lets the user edit
 * pre-pregnancy weight and height. onCreate reads the cached mother record stored under
 * "mother_info" and fills the two labels from it. initWeight picks the title from the type extra
 * and turns the JSON data extra into list rows. The edit link opens a dialog whose confirm posts
 * both values. On success the code updates the labels and the in-memory record, then writes the
 * record back under the same key.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.velmenix.device.bean.NoteListBean;
import com.velmenix.device.util.EditDialog;
import com.velmenix.health.R;
import com.velmenix.health.adapter.StatisticsDetailsAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetTextI18n")
public class StatisticsDetailsActivity extends FinalActivity {
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.statisticsTipTv)
    TextView statisticsTipTv;
    @Bind(R.id.statisticsListv)
    ListView statisticsListv;
    @Bind(R.id.pre_pregnancy_weight)
    TextView mPrePregnanyWeight;
    @Bind(R.id.pre_pregnancy_height)
    TextView mPrePregnanyHeight;
    @Bind(R.id.alter_weight_height)
    TextView mAlterWeightHeight;
    @Bind(R.id.alter_weight_height_ll)
    LinearLayout alterWeightHeightLL;

    /**
     * Rows backing the list adapter. They are only ever appended to, in initWeight.
     */
    private ArrayList<NoteListBean.DataBean> datas = new ArrayList<>();
    /**
     * Cached mother record, set once in onCreate. It may be null, and every use before a request
     * is made checks for that.
     */
    private MothersResultInfo motherInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics_details);
        motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            // A stored weight equal to the literal text "null" shows both labels without numbers.
            // Only weight is tested, so height is shown as stored whenever weight holds a real
            // value.
            if ("null".equals(motherInfo.getMothersData().pregnancyWeight)) {
                mPrePregnanyWeight.setText("孕前体重 KG");
                mPrePregnanyHeight.setText("身高 CM");
            }else {
                mPrePregnanyWeight.setText("孕前体重" + motherInfo.getMothersData().pregnancyWeight + "KG");
                mPrePregnanyHeight.setText("身高" + motherInfo.getMothersData().pregnancyHeight + "CM");
            }
        }
        //设置身高体重
        alterWeightAndHeight();
    }

    /*
     * 设置身高体重
     */
    private void alterWeightAndHeight() {
        mAlterWeightHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each click, so no state carries over between edits.
                final EditDialog edtdialog = new EditDialog(StatisticsDetailsActivity.this).setTitle("请设置孕前身高体重");
                edtdialog.setOnClickAlertListener(new EditDialog.OnClickEditDialogListener() {
                    @Override
                    public void cancle(AlertDialog alertDialog) {
                        alertDialog.dismiss();
                    }

                    @Override
                    public void enter(AlertDialog alertDialog, String edtstr1, String edtstr2) {
                        // Without a cached record there is no mother name to send, so the dialog
                        // closes without making a request.
                        if (motherInfo == null || motherInfo.getMothersData() == null) {
                            alertDialog.dismiss();
                            return;
                        }
                        // The first field is sent as weight and the second as height. Both go as
                        // typed, with no check on format or range.
                        upDataMotherInfo(motherInfo.getMothersData().getMotherName(), edtstr1, edtstr2);
                        alertDialog.dismiss();
                    }
                });
                EditText edt = new EditText(StatisticsDetailsActivity.this);
                edtdialog.setView(edt);
                edtdialog.show();
            }
        });
    }

    /*
     * 上传孕前身高体重
     */
    private void upDataMotherInfo(String motherName, final String pregnancyWeight, final String pregnancyHeight) {
        // The request carries the mother name, the session token from getToken and the two new
        // values.
        ApiParams params = new ApiParams();
        params.with("motherName", motherName);
        params.with("token", getToken());
        //孕前体重
        params.with("pregnancyWeight", pregnancyWeight);
        //身高
        params.with("pregnancyHeight", pregnancyHeight);
        postRequest1("http://www.hospital.example:8686/mom/api/mother/archive/update",params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                // The in-memory record changes only after the server replies. It is then saved, so
                // the next onCreate shows the new values even though no re-fetch happens.
                motherInfo.getMothersData().pregnancyHeight = pregnancyHeight;
                motherInfo.getMothersData().pregnancyWeight = pregnancyWeight;
                mPrePregnanyWeight.setText("孕前体重" + pregnancyWeight + "KG");
                mPrePregnanyHeight.setText("身高" + pregnancyHeight + "CM");
                SystemConfig.putObject("mother_info", motherInfo);
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // A null error shows no toast. The labels and the cache keep their old values.
                if (error!=null)showToast(error.getMessage());

            }
        });
    }

    @Override
    public void initWeight() {
        if (getIntent().getExtras() != null) {
            String title = "";
            // Both extra keys are prefixed with the ChartLineActivity simple name, for example
            // "ChartLineActivity_type". A missing type defaults to 0, the fetal-movement view, and
            // an unknown type leaves the title empty.
            int type = getIntent().getExtras().getInt(ChartLineActivity.class.getSimpleName() + "_type", 0);
            switch (type) {
                case 0:
                    title = "12小时胎动数";
                    statisticsTipTv.setText(title);
                    break;
                case 1:
                    title = "体重详细数据";
                    statisticsTipTv.setText("体重");
                    // Only the weight view shows the edit row.
                    alterWeightHeightLL.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    title = "腹围";
                    statisticsTipTv.setText(title);
                    break;
            }
            baseTitle.getTitleTv().setText(title);
            String dataJson = getIntent().getExtras().getString(ChartLineActivity.class.getSimpleName() + "_datas");
            // A missing or empty JSON extra sets no adapter, so the list stays empty. Otherwise
            // the parsed rows go through CommonTool.notNullListBean, are appended to datas and
            // shown with an adapter that also gets the type.
            if (!TextUtils.isEmpty(dataJson)) {

                List<NoteListBean.DataBean> tempItems = getGson().fromJson(dataJson, new TypeToken<ArrayList<NoteListBean.DataBean>>() {
                }.getType());
                if (tempItems != null) {
                    tempItems = CommonTool.notNullListBean(tempItems);
                    datas.addAll(tempItems);
                    StatisticsDetailsAdapter adapter = new StatisticsDetailsAdapter(this, datas, type);
                    statisticsListv.setAdapter(adapter);
                }
            }
        }
    }
}
