/*
 * Shows one fetal-monitoring report, chosen by the "fhrId" intent extra. The detail request fills
 * the header figures. A cached or downloaded JSON data file is then parsed into FhrBean points and
 * drawn in the chart, and optional audio playback moves a cursor along it. Network callbacks hand
 * work to the static handler: message 0 draws the chart, and message 1 fills the analysis and
 * picks either the finished-consultation layout or the input form. Submitting the form builds
 * tjZxParams, then posts the consultation directly or goes through a price check and an order
 * screen whose result adds an orderId before posting.
 */
package com.velmenix.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.bean.DevZXpriceBean;
import com.velmenix.device.bean.Fhr2Bean;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.bean.FhrDetailBean;
import com.velmenix.device.util.FileUtil;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.device.util.PathYHightInterface;
import com.velmenix.device.util.ProDialog;
import com.velmenix.device.util.Util;
import com.velmenix.device.wight.FhrViewandToc;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.OrderVerifyActivity3;
import com.velmenix.health.db.TaiJianTable;
import com.velmenix.health.db.TaiJianTableDao;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.DurationDateBean;
import com.velmenix.health.protocol.model.InquirySessionDoctorMessageResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.zxmultipdownfile.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 胎监报告界面
 */
public class ReportActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.toolBar)
    Toolbar mToolbar;
    @Bind(R.id.txl_value)
    TextView tvTxlValue;
    @Bind(R.id.gs_value)
    TextView tvGsValue;
    /**
     * Local audio file path, set only in downloadAttachment from the first stored TaiJianTable row
     * whose upload JSON path equals the report's data URL. While it is null or empty, toggling the
     * audio box only shows a toast.
     */
    private String fhrAudioPath;

    @Bind(R.id.fhr_view)
    FhrViewandToc fhrView;

    @Bind(R.id.record_time)
    TextView tvRecordTime;
    @Bind(R.id.total_time)
    TextView tvTotalTime;
    @Bind(R.id.audio)
    CheckBox audioPlay;
    @Bind(R.id.commit)
    Button btnCommit;
    @Bind(R.id.unReport_layout)
    View unReportLayout;
    @Bind(R.id.report_layout)
    View reportLayout;
    @Bind(R.id.mom_name)
    EditText momName;
    @Bind(R.id.mom_age)
    EditText momAge;
    @Bind(R.id.mom_week)
    EditText momWeek;
    @Bind(R.id.mom_selfinfo)
    EditText momSelfinfo;
    @Bind(R.id.self_info)
    TextView selfInfo;
    @Bind(R.id.self_info_time)
    TextView selfInfoTime;
    @Bind(R.id.doctor_replay)
    TextView doctorReplay;
    @Bind(R.id.doctor_replay_time)
    TextView doctorReplayTime;
    /**
     * Created lazily in playAudio and released on completion, in onStop while playing, and in
     * onDestroy. Null therefore means a new player must be created and prepared.
     */
    private MediaPlayer mp;
    /**
     * True only while audio is playing. updateThread reschedules itself only while this stays
     * true, so clearing it stops the cursor loop within one tick.
     */
    private boolean startOrStop;
    /**
     * Set by pauseAudio so that the next playAudio call resumes the existing player instead of
     * preparing a new one.
     */
    private boolean audioPaused;
    @Bind(R.id.mom_phone)
    EditText momPhone;
    @Bind(R.id.title_right)
    TextView titleRight;

    /**
     * Assigned in onCreate after initData has started the detail request. The request callbacks
     * that post to it arrive on the main thread after onCreate returns.
     */
    private static mhandler handler;
    /**
     * Handles work on the main thread and holds the activity only weakly. Message 0 carries a
     * List<FhrBean> to draw. Message 1 carries no payload and reads the shared field bean, so bean
     * must be loaded before it is sent. Message 2 does nothing.
     */
    class mhandler extends Handler {
        public WeakReference<ReportActivity> mWeakActivity;

        public mhandler(ReportActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            final ReportActivity activity = mWeakActivity.get();
            if (activity != null) {
                if (fhrView != null) {
                    if (msg.what == 0) {//画图
                        Log.d("chen", "handleMessage: 1");
                        List<FhrBean> list = (List<FhrBean>) msg.obj;
                        Log.d("chen", "handleMessage: 2");
                        if (list != null) {
                            fhrView.setData(list);
                        }
                        // Closes the loading dialog here only when an audio path was found.
                        // downloadAttachment also closes it right after sending this message, so
                        // it does not stay open in either case.
                        if (activity.fhrAudioPath != null && activity.proDialog != null && activity.proDialog.isShowing())
                            activity.proDialog.dismiss();


                        fhrView.setDrawPro(true);
                        fhrDataSucess = true;
                        Log.d("chen", "handleMessage: 3");
                        // Progress 0 puts the cursor at the start of the trace. The callback shows
                        // "---" for a missing point or a rate of "0", and "0" for a missing
                        // contraction value. A tap on the chart opens FhrDetailActivity with the
                        // remote data URL, but only once chart data is set.
                        fhrView.setPlayPro(0, new PathYHightInterface() {
                            @Override
                            public void FhrValueCallBack(FhrBean value) {
                                tvTxlValue.setText(value != null ?
                                        (TextUtils.equals("0", value.getRate()) ? "---"
                                                : value.getRate()) : "---");
                                tvGsValue.setText(value != null ? value.getTocoValue()
                                        : "0");
                            }

                            @Override
                            public void FhrClickCallBack() {
                                if (fhrView.getData() != null) {
                                    Intent cintent = new Intent(ReportActivity.this, FhrDetailActivity.class);
                                    cintent.putExtra("path", bean.getData().getFhrDataUrl());
                                    startActivity(cintent);
                                }
                            }
                        });

                    } else if (msg.what == 1) {//加载评价
                        // Sets the analysis text plainly first, then recolours it only when the
                        // score's advise array exists. For example, advise of length 3 with
                        // advise[1] equal to 3 gets the highlight colour. Advise with advise[1]
                        // equal to 2, or an array shorter than 3, gets grey.
                        tvAnalysis.setText(bean.getData().getAnalysisResult());
                        FhrDetailBean.AnalysisScore SCORE = bean.getData().getAnalysisScore();
                        if (SCORE != null && SCORE.param != null && SCORE.param.advise != null) {
                            if (SCORE.param.advise.length > 2 && SCORE.param.advise[1] > 2) {
                                tvAnalysis.setText(Html.fromHtml("<font color=#FD787F >" +
                                        bean.getData().getAnalysisResult() + "   </font>"));
                            } else {
                                tvAnalysis.setText(Html.fromHtml("<font color=#666666 >" +
                                        bean.getData().getAnalysisResult() + "   </font>"));
                            }
                        }

                        // Consult status "1" or "2" shows the read-only report layout and hides
                        // the commit button. Any other value, null included, shows the editable
                        // form with the commit button.
                        if (TextUtils.equals(bean.getData().getConsultStatus(), "1") ||
                                TextUtils.equals(bean.getData().getConsultStatus(), "2")) {
                            unReportLayout.setVisibility(View.GONE);
                            reportLayout.setVisibility(View.VISIBLE);
                            btnCommit.setVisibility(View.GONE);
                            if (bean.getData().report != null) {
                                bean.getData().report = CommonTool.notNullBean(bean.getData().report);
                                selfInfo.setText(bean.getData().report.getAsk());
                                doctorReplay.setText(bean.getData().report.getAnswer());
                                // A datetime that is null or the literal text "null" shows as
                                // empty. Otherwise the value is reformatted from seconds precision
                                // to minutes precision.
                                selfInfoTime.setText(bean.getData().report.getAskDatetime() == null ||
                                        "null".equals(bean.getData().report.getAskDatetime()) ? "" :
                                        Util.ExchangeTimeformat(bean.getData().report.getAskDatetime(),
                                                "yyyy-MM-dd HH:mm:ss",
                                                "yyyy-MM-dd HH:mm"));
                                doctorReplayTime.setText(TextUtils.isEmpty(bean.getData().report.getAnswerDatetime()) ||
                                        "null".equals(bean.getData().report.getAnswerDatetime()) ? ""
                                        : Util.ExchangeTimeformat(bean.getData().report.getAnswerDatetime(),
                                        "yyyy-MM-dd HH:mm:ss",
                                        "yyyy-MM-dd HH:mm"));
                                doctorConclusion.setVisibility(View.VISIBLE);
                                // Diagnosis codes "1", "2" and "3" map to the normal, abnormal and
                                // undeterminable conclusion texts. Any other value hides the
                                // conclusion line entirely.
                                if (TextUtils.equals("1", bean.getData().report.getDiagnosis())) {
                                    doctorConclusion.setText("结果判读：胎监结果正常");
                                } else if (TextUtils.equals("2", bean.getData().report.getDiagnosis())) {
                                    doctorConclusion.setText("结果判读：胎监结果异常");
                                } else if (TextUtils.equals("3", bean.getData().report.getDiagnosis())) {
                                    doctorConclusion.setText("结果判读：胎监结果无法判断");
                                } else {
                                    doctorConclusion.setVisibility(View.GONE);
                                }

                                // Name, age and phone from the report overwrite the form only when
                                // non-empty. Otherwise the values filled in by initData remain.
                                if (bean.getData().report.getName().length() > 0) {
                                    momName.setText(bean.getData().report.getName());
                                }
                                if (bean.getData().report.getAge().length() > 0) {
                                    momAge.setText(bean.getData().report.getAge());
                                }
                                if (bean.getData().report.phone.length() > 0) {
                                    momPhone.setText(bean.getData().report.phone);
                                }

                            } else {
                                selfInfo.setText("");
                                doctorReplay.setText("");
                                selfInfoTime.setText("");
                                doctorReplayTime.setText("");
                            }


                        } else {
                            reportLayout.setVisibility(View.GONE);
                            unReportLayout.setVisibility(View.VISIBLE);
                            btnCommit.setVisibility(View.VISIBLE);
                            // The listener is set again every time message 1 is handled, which
                            // happens after each reload. Checks run in this order: duration, name,
                            // age, gestational week, self-description, phone. The first failure
                            // focuses its field, toggles the keyboard and skips the remaining
                            // checks.
                            btnCommit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    long min = 0;
                                    try {
                                        min = Long.parseLong(bean.getData().getDuration());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The duration is in seconds, as getDetail formats it, so
                                    // ReportTime is divided by 1000 to compare on the same scale.
                                    // A duration that cannot be parsed stays 0 and is rejected
                                    // whenever the threshold is positive.
                                    if (min < Constant.ReportTime / 1000) {
                                        final NoticeDialog noticeDialog2 = new NoticeDialog(ReportActivity.this)
                                                .setTitle("温馨提示").setMessage("胎监检测时间不足10分钟，不能提交咨询！" +
                                                        "请提交监测时间大于10分钟的胎监数据?");
                                        noticeDialog2.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                                            @Override
                                            public void cancle(AlertDialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void enter(AlertDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        noticeDialog2.show();
                                        // The cancel button is hidden after the dialog is shown,
                                        // leaving only the confirm button. Both buttons just
                                        // dismiss the dialog.
                                        noticeDialog2.setClickCanclevisiable(View.GONE);
                                    } else if (TextUtils.isEmpty(momName.getText())) {
                                        showToast("姓名不能为空");
                                        momName.setFocusable(true);
                                        momName.setFocusableInTouchMode(true);
                                        momName.requestFocus();
                                        openKeyBd(momName);
                                    } else if (TextUtils.isEmpty(momAge.getText())) {
                                        showToast("年龄不能为空");
                                        momAge.setFocusable(true);
                                        momAge.setFocusableInTouchMode(true);
                                        momAge.requestFocus();
                                        openKeyBd(momAge);
                                    } else if (TextUtils.isEmpty(momWeek.getText())) {
                                        showToast("孕周不能为空");
                                        momWeek.setFocusable(true);
                                        momWeek.setFocusableInTouchMode(true);
                                        momWeek.requestFocus();
                                        openKeyBd(momWeek);
                                    } else if (TextUtils.isEmpty(momSelfinfo.getText())) {
                                        showToast("用户自述不能为空");
                                        momSelfinfo.setFocusable(true);
                                        momSelfinfo.setFocusableInTouchMode(true);
                                        momSelfinfo.requestFocus();
                                        openKeyBd(momSelfinfo);

                                    } else if (!CommonTool.getInstance().checkeText(momPhone, "手机号码", "^1(3|5|7|8|4)\\d{9}$")) {
                                        momPhone.setFocusable(true);
                                        momPhone.setFocusableInTouchMode(true);
                                        momPhone.requestFocus();
                                        openKeyBd(momPhone);
                                    } else {
                                        // These params are kept in tjZxParams for later use.
                                        // getZXprice reads them to build the order extras, and
                                        // onActivityResult adds the orderId and posts them.
                                        tjZxParams = new ApiParams();
                                        tjZxParams.with("name", momName.getText().toString());
                                        tjZxParams.with("age", momAge.getText().toString());
                                        tjZxParams.with("phone", momPhone.getText().toString());
                                        tjZxParams.with("gestationalAge", momWeek.getText().toString());
                                        tjZxParams.with("ask", momSelfinfo.getText().toString());
                                        tjZxParams.with("fhrId", bean.getData().getFhrId());
                                        // Hospital id and name are sent as ext1 and ext2 only when
                                        // both are non-null and neither is the text "null".
                                        if (bean.getData().getHospitalId() != null && bean.getData().getHospitalName() != null && !"null".equals(bean.getData().getHospitalName()) && !"null".equals(bean.getData().getHospitalId())) {
                                            tjZxParams.with("ext1", bean.getData().getHospitalId());
                                            tjZxParams.with("ext2", bean.getData().getHospitalName());
                                        }
                                        tjZxParams.with("token", getToken());
                                        Log.d("chen", "onClick: " + tjZxParams.toString());
                                        // Pay status "1" with consult status "0" posts the
                                        // consultation at once. Pay status "1" with any other
                                        // consult status does nothing here. Any other pay status,
                                        // null included, goes through the price check and the
                                        // order flow.
                                        if (TextUtils.equals(bean.getData().getPayStatus(), "1")) {
                                            if (TextUtils.equals(bean.getData().getConsultStatus(), "0")) {
                                                postTJzxInfo();
                                            }
                                        } else {
                                            getZXprice();
                                        }

                                    }
                                }
                            });
                        }
                    } else if (msg.what == 2) {

                    }
                }
            }
        }
    }

    @Bind(R.id.tv_analysis)
    TextView tvAnalysis;//评价

    @Bind(R.id.doctor_conclusion)
    TextView doctorConclusion;//结论


    private LoginResultInfo mLoginResultInfo;
    private List<EditText> nameViews = new ArrayList<>();
    private ProDialog proDialog;
    private boolean fhrDataSucess;
    private FhrDetailBean bean = null;
    private DevZXpriceBean pricebean = null;
    private ApiParams tjZxParams = null;

    /**
     * Polls playback every 100 ms and turns it into a chart fraction. For example, position 30000
     * ms of a 120000 ms track gives 0.25. When the player is no longer playing, it marks the chart
     * complete and stops rescheduling. Any exception ends the loop with only a stack trace.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            if (mp == null || !startOrStop) {
                return;
            }
            try {
                if (mp != null && mp.isPlaying()) {
                    float total = mp.getDuration();
                    int currentPosition = mp.getCurrentPosition();
                    float pro = currentPosition / total;
                    Log.i("huang", "total: " + total + ", currentPosition: " + currentPosition + ", pro: " + pro);
                    fhrView.setPlayPro(pro, new PathYHightInterface() {
                        @Override
                        public void FhrValueCallBack(FhrBean value) {
                            tvTxlValue.setText(value != null ?
                                    (TextUtils.equals("0", value.getRate()) ? "---"
                                            : value.getRate()) : "---");
                            tvGsValue.setText(value != null ? value.getTocoValue()
                                    : "0");
                        }

                        @Override
                        public void FhrClickCallBack() {
                            if (fhrView.getData() != null) {
                                Intent cintent = new Intent(ReportActivity.this, FhrDetailActivity.class);
                                cintent.putExtra("path", bean.getData().getFhrDataUrl());
                                startActivity(cintent);
                            }
                        }
                    });
                    // Reschedules only while playing, so pauseAudio, onStop or completion halts
                    // the loop at its next tick.
                    if (startOrStop)
                        handler.postDelayed(updateThread, 100);
                } else {
                    fhrView.setPlayComplete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the report is shown. The views must be bound before initView
        // and initData touch them. EventBus is registered here and unregistered in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(getLayout());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mLoginResultInfo = CommonUtil.getLoginInfo();
        initView();
        initData();
        handler = new mhandler(this);
    }

    protected int getLayout() {
        return R.layout.activity_report;
    }

    protected void initView() {
        // Sets up the toolbar and the audio toggle. It also registers focus listeners that clear
        // the name, age and phone fields.
        fhrView.setTextSize(15);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MyTag");
        wl.acquire();
        wl.release();
        ((TextView) findViewById(com.anthonycr.grant.R.id.title)).setText("胎监报告");
        titleRight.setText("会话");
        mToolbar.setNavigationIcon(R.drawable.activity_head_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        audioPlay.setOnCheckedChangeListener(this);
        nameViews.add(momName);
        nameViews.add(momAge);
        nameViews.add(momPhone);


        // Only name, age and phone clear themselves when they gain focus. The gestational week and
        // self-description keep their text. Tapping a prefilled field therefore erases its value.
        for (int i = 0; i < nameViews.size(); i++) {
            final int finalI = i;

            nameViews.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // 获得焦点时清空内容
                    if (hasFocus) {
                        nameViews.get(finalI).setText("");
                    }
                }

            });

        }
    }

    /**
     * Checked starts or resumes playback and relabels the box to pause. Unchecked pauses it. Both
     * do nothing beyond a toast while no local audio path is known.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (TextUtils.isEmpty(fhrAudioPath)) {
            Toast.makeText(this, "没有找到音频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isChecked) {
            audioPlay.setText("暂停");
            playAudio(fhrAudioPath);
        } else {
            audioPlay.setText("播放");
            pauseAudio();
        }
    }

    /**
     * 获取数据和初始化数据
     */
    protected void initData() {
        // Called from onCreate and again after a successful submission. Each call re-requests the
        // detail, resets the name from the login info, and refills age, phone and gestational week
        // from the stored mother profile. Any "+" in the formatted week is removed.
        if (getIntent().hasExtra("fhrId")) {
            final String fhrId = getIntent().getStringExtra("fhrId");
            getDetail(fhrId);
        }
        if (mLoginResultInfo == null || mLoginResultInfo.getName() == null) {
            momName.setText("");
        } else {
            momName.setText(mLoginResultInfo.getName());
        }

        MothersResultInfo motherInfo = (MothersResultInfo) SystemConfig.getObject("mother_info");
        if (motherInfo != null && motherInfo.getMothersData() != null) {
            MothersResultInfo.MothersData mothersData = CommonTool.notNullBean(motherInfo.getMothersData());
            momAge.setText(mothersData.age);
            momPhone.setText(mothersData.phone);
            momWeek.setText(CommonUtil.formatWeeknDay(mothersData.getGestation()).replace("+", ""));

        }

    }

    /**
     * Shows the loading dialog, then requests the detail. When the status is "200" and data
     * exists, it fills the header, sends message 1 and starts loading the chart data. A request
     * error closes the dialog with a toast.
     */
    private void getDetail(String fhrId) {
        proDialog = new ProDialog(this);
        proDialog.setMessage("正在下载数据文件");
        proDialog.show();
        ApiParams params = new ApiParams()
                .with("token", CommonUtil.getToken())
                .with("fhrId", fhrId);
        getRequest("http://www.care-portal.example:8686/mom/api/fhr/findById", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                bean = new Gson().fromJson(response, FhrDetailBean.class);
                if (TextUtils.equals(bean.getStatus(), "200") && bean.getData() != null) {
                    long min = 0;
                    try {
                        min = Long.parseLong(bean.getData().getDuration());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Formats the duration in seconds as zero-padded minutes and seconds. For
                    // example, 754 gives "12:34min" and 65 gives "01:05min".
                    String tempMin = "" + (min / 60);
                    if ((min / 60) < 10) {
                        tempMin = "0" + tempMin;
                    }
                    String tempSec = "" + (min % 60);
                    if ((min % 60) < 10) {
                        tempSec = "0" + tempSec;
                    }
                    tvTotalTime.setText(tempMin + ":" + tempSec + "min");
                    String tagFormat = "yyyy-MM-dd HH:mm:ss";
                    long tempTime = DateFormatTool.strToLongtime(bean.getData().getCreateDate(),
                            tagFormat);
                    // The record time shown is createDate minus the duration. For example, 754
                    // seconds back from createDate. createDate is thus treated as the end of the
                    // recording.
                    long createTime = tempTime - (min * 1000);
                    tvRecordTime.setText(DateFormatTool.longtimeToFromatStr(createTime, tagFormat));
                    tvGsValue.setText(bean.getData().getContraction());
                    tvTxlValue.setText(TextUtils.equals("0", bean.getData().getFhr()) ? "---" : bean.getData().getFhr());
                    // Message 1 is sent before the data download starts, so the analysis and form
                    // appear while the chart data is still loading.
                    handler.sendEmptyMessage(1);
                    downloadAttachment(bean.getData().getFhrDataUrl(), "http://www.care-portal.example:8686/mom" + bean.getData().getAudioUrl());
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                proDialog.dismiss();
                Toast.makeText(ReportActivity.this, "数据文件获取失败!", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Without a token it opens InputPhoneActivity and stops. Otherwise it fetches the consultation
     * price. An ext1 of "0" means submissions are not accepted right now: ext2 is shown, or a
     * default message when ext2 is empty. Any other value asks the user to confirm paying the
     * price.
     */
    private void getZXprice() {
        if (CommonUtil.getToken() == null) {
            launchActivity(InputPhoneActivity.class);
            return;
        }
        ApiParams params = new ApiParams();
        params.with("token", getToken());
        getRequest(UrlConfig.URL_GET_TAIJIAN_ZX_PRICE, params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.d("chen", "onResponse: " + url + response);
                pricebean = new Gson().fromJson(response, DevZXpriceBean.class);
                // Nothing happens when the response parses to null or when the report detail is
                // not loaded yet.
                if (pricebean != null && bean != null) {
                    if (TextUtils.equals("0", pricebean.data.getExt1())) {
                        if (!TextUtils.isEmpty(pricebean.data.getExt2()))
                            mToaster.show(pricebean.data.getExt2());
                        else {
                            mToaster.show("当前时间不接受胎监咨询提交，请于早上8点以后提交");
                        }
                    } else {
                        final NoticeDialog noticeDialog = new NoticeDialog(ReportActivity.this)
                                .setTitle("温馨提示").setMessage("咨询胎监报告" +
                                        "需要支付" + pricebean.data.getPrice() + "元");
                        noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                            @Override
                            public void cancle(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void enter(AlertDialog dialog) {
                                dialog.dismiss();
                                try {
                                    // Builds the order extras from the detail's duration, its
                                    // createDate trimmed to minutes, and the form values kept in
                                    // tjZxParams. ext1 and ext2 become "" when they were not sent.
                                    // Any exception, such as a null price being unboxed for
                                    // putDouble, shows the amount-error toast and starts no order.
                                    DurationDateBean tjbean = new DurationDateBean(bean.getData().getDuration(),
                                            Util.ExchangeTimeformat(bean.getData().getCreateDate(),
                                                    "yyyy-MM-dd HH:mm:ss",
                                                    "yyyy-MM-dd HH:mm"), tjZxParams.get("fhrId").toString(),
                                            tjZxParams.get("phone").toString(), tjZxParams.get("name").toString(),
                                            tjZxParams.get("age").toString(), tjZxParams.get("ask").toString(),
                                            tjZxParams.get("gestationalAge").toString(),
                                            tjZxParams.get("ext1") == null ? "" : tjZxParams.get("ext1").toString(),
                                            tjZxParams.get("ext2") == null ? "" : tjZxParams.get("ext2").toString());
                                    Double price = pricebean.data.getPrice();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(getString(R.string.fromActivity), 2);
                                    bundle.putInt(getString(R.string.orderItems0_quantity), 1);
                                    bundle.putString(getString(R.string.orderItems0_recordId), bean.getData().getFhrId());
                                    bundle.putString(getString(R.string.currency), "RMB");
                                    // Amount and item price are the same value because the order
                                    // holds a single item of quantity 1.
                                    bundle.putDouble(getString(R.string.amount), price);
                                    bundle.putDouble(getString(R.string.orderItems0_price), price);
                                    bundle.putString(getString(R.string.module), "600");
                                    bundle.putString(getString(R.string.orderItems0_ext), new Gson().toJson(tjbean));
                                    bundle.putString(getString(R.string.createDate),
                                            Util.ExchangeTimeformat(bean.getData().getCreateDate(),
                                                    "yyyy-MM-dd HH:mm:ss",
                                                    "yyyy-MM-dd HH:mm:ss"));
                                    // Request code 233 is matched in onActivityResult, which adds
                                    // the returned orderId and posts the consultation.
                                    launchActivityForResult(OrderVerifyActivity3.class,
                                            bundle, 233);
                                } catch (Exception e) {
                                    mToaster.show("定额有误不能创建订单");
                                }

                            }


                        });
                        noticeDialog.show();
                    }

                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                if (error != null && error.getMessage() != null)
                    showToast(error.getMessage());
            }

        });
    }


    private void downloadAttachment(String fhrDataUrl, final String audioUrl) {
        Log.d("chen", "downloadAttachment: fhrDataUrl=" + fhrDataUrl + "\n audioUrl=" + audioUrl);
        // Keeps the leading slash from the URL's last segment. For example, "/files/a.json" gives
        // "/a.json", which the File constructor joins onto the save directory.
        final String fileName = fhrDataUrl.substring(fhrDataUrl.lastIndexOf("/"));
        File fhrFile = new File(FileUtil.getRecordFilePath(Constant.PATH_SAVE_DEVFILE), fileName);
        final String path = fhrFile.getAbsolutePath();
        // A cached file is parsed directly. Otherwise it is downloaded first and parsed in
        // onDownloadSuccess. Each array element is re-serialised, read by Gson as Fhr2Bean and
        // wrapped as FhrBean. On a parse failure no message 0 is sent and the chart stays empty,
        // but the dialog is still closed.
        if (fhrFile.exists()) {
            System.gc();
            List<FhrBean> list = new ArrayList<FhrBean>();
            String fileContent = FileUtil.readFile(path);
            Log.d("chen", "downloadAttachment: " + fileContent.indexOf("]"));
            Log.i("huang", "文件存在并打开成功" + fileContent);
            Fhr2Bean bean;
            try {
                JSONArray jsonAry = new JSONArray(fileContent);
                Log.d("chen", "JSONArray: " + jsonAry.length());
                for (int i = 0; i < jsonAry.length(); i++) {
                    String string = jsonAry.get(i).toString();
                    bean = new Gson().fromJson(string, Fhr2Bean.class);
                    list.add(new FhrBean(bean));
                }

                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = list;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (proDialog != null && proDialog.isShowing())
                proDialog.dismiss();
        } else {//文件不存在
            File fileDir = new File(Constant.PATH_SAVE_DEVFILE);
            VolleyUtil.muldownFile(this, "http://www.care-portal.example:8686/mom" + fhrDataUrl,
                    fileDir, fileName, 1, new DownloadListener() {
                @Override
                public void onDownloadSize(int totalSize, int downloadedSize) {

                }

                @Override
                public void onDownloadFailure(String ec) {
                    // A failed download closes the loading dialog and shows a toast. The chart is
                    // then never drawn.
                    proDialog.dismiss();
                    Toast.makeText(ReportActivity.this, "数据文件获取失败!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadSuccess() {
                    //下载成功
                    Log.i("huang", "onDownloadSuccess:下载成功 " + path);

                    List<FhrBean> list = new ArrayList<FhrBean>();
                    String fileContent = FileUtil.readFile(path);
                    Log.i("huang", "onDownloadSuccess:下载成功 " + fileContent);
                    Fhr2Bean bean;
                    try {
                        JSONArray jsonAry = new JSONArray(fileContent);
                        for (int i = 0; i < jsonAry.length(); i++) {
                            String string = jsonAry.get(i).toString();
                            bean = new Gson().fromJson(string, Fhr2Bean.class);
                            list.add(new FhrBean(bean));
                        }

                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (proDialog != null && proDialog.isShowing())
                        proDialog.dismiss();
                }
            });
        }

        // Looks up the audio path at once, without waiting for the download. It takes the first
        // stored row whose upload JSON path equals this report's data URL.
        TaiJianTableDao mTaiJianTableDao = WishCloudApplication.getInstance().getDaoSession().getTaiJianTableDao();
        List<TaiJianTable> mlist = mTaiJianTableDao.loadAll();
        if (mlist != null) {
            for (TaiJianTable dao : mlist) {
                if (!TextUtils.isEmpty(dao.getUploadjsonfilepath()) && TextUtils.equals(fhrDataUrl, dao.getUploadjsonfilepath())) {
                    fhrAudioPath = dao.getAudiofilepath();
                    break;
                }
            }
        }

        // Runs on the handler 500 ms later and reads bean at that moment. The session status is
        // fetched only when the report has an answerer and an orderId that is neither empty nor
        // the text "null".
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("chen", "run: getZXSessionStatues start1");
                if (bean != null && bean.getData() != null && bean.getData().report != null) {
                    if (!TextUtils.isEmpty(bean.getData().report.getAnswerer()) && !TextUtils.isEmpty(bean.getData().report.getOrderId()) && !TextUtils.equals("null", bean.getData().report.getOrderId())) {
                        Log.d("chen", "run: getZXSessionStatues start2");
                        getZXSessionStatues(bean.getData().report.getOrderId());
                    }
                }


            }
        }, 500);
    }


    /**
     * Posts the consultation using tjZxParams. When they are null, it first runs the same field
     * checks as the form and builds them, including the orderId taken from the report. Any
     * response text containing "200" counts as success and triggers initData to reload. tjZxParams
     * is kept, so a later post reuses it.
     */
    private void postTJzxInfo() {
        Log.d("chen", "postTJzxInfo: 提交咨询信息");
        if (tjZxParams == null) {
            if (TextUtils.isEmpty(momName.getText())) {
                showToast("姓名不能为空");
                momName.setFocusable(true);
                momName.setFocusableInTouchMode(true);
                momName.requestFocus();
                openKeyBd(momName);
                return;
            } else if (TextUtils.isEmpty(momAge.getText())) {
                showToast("年龄不能为空");
                momAge.setFocusable(true);
                momAge.setFocusableInTouchMode(true);
                momAge.requestFocus();
                openKeyBd(momAge);
                return;
            } else if (TextUtils.isEmpty(momWeek.getText())) {
                showToast("孕周不能为空");
                momWeek.setFocusable(true);
                momWeek.setFocusableInTouchMode(true);
                momWeek.requestFocus();
                openKeyBd(momWeek);
                return;
            } else if (TextUtils.isEmpty(momSelfinfo.getText())) {
                showToast("用户自述不能为空");
                momSelfinfo.setFocusable(true);
                momSelfinfo.setFocusableInTouchMode(true);
                momSelfinfo.requestFocus();
                openKeyBd(momSelfinfo);
                return;
            } else if (!CommonTool.getInstance().checkeText(momPhone, "手机号码", "^1(3|5|7|8|4)\\d{9}$")) {
                momPhone.setFocusable(true);
                momPhone.setFocusableInTouchMode(true);
                momPhone.requestFocus();
                openKeyBd(momPhone);
                return;
            }
            Log.d("chen", "postTJzxInfo: tjZxParams == null");
            tjZxParams = new ApiParams();
            tjZxParams.with("name", momName.getText().toString());
            tjZxParams.with("age", momAge.getText().toString());
            tjZxParams.with("phone", momPhone.getText().toString());
            tjZxParams.with("gestationalAge", momWeek.getText().toString());
            tjZxParams.with("ask", momSelfinfo.getText().toString());
            tjZxParams.with("fhrId", bean.getData().getFhrId());
            tjZxParams.with("orderId", bean.getData().report.getOrderId());
            if (bean.getData().getHospitalId() != null && bean.getData().getHospitalName() != null && !"null".equals(bean.getData().getHospitalName()) && !"null".equals(bean.getData().getHospitalId())) {
                tjZxParams.with("ext1", bean.getData().getHospitalId());
                tjZxParams.with("ext2", bean.getData().getHospitalName());
            }
            tjZxParams.with("token", getToken());
        }
        Log.d("chen", "postTJzxInfo: 开始请求数据");
        postRequest(UrlConfig.URL_POST_TAIJIAN_ZX_INFO, tjZxParams, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                if (response.contains("200")) {
                    showToast("胎监咨询提交成功");
                    initData();
                } else {
                    showToast("胎监咨询提交失败");
                }

            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                showToast(error.getMessage());
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    Toast.makeText(WishCloudApplication.getInstance(), error.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WishCloudApplication.getInstance(), "胎监咨询提交失败", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    @Override
    protected void onStop() {
        // Stops and releases only while playing, so a later play prepares a new player. A paused
        // player is kept until onDestroy.
        if (mp != null && startOrStop) {
            startOrStop = false;
            mp.stop();
            mp.release();
            mp = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        // Clears everything pending on the static handler, including updateThread and the delayed
        // session check, before the views are unbound.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Receives posts tagged "PayCallBack" but only logs them. The order result itself arrives
     * through onActivityResult.
     */
    @Subscriber(tag = "PayCallBack")
    public void updataData(String message) {
        Log.d("chen", "updataData: 收到支付成功的广播");

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 233 with RESULT_OK and existing params. The order id is read from
        // the extra named by OrderVerifyActivity3's simple class name plus "_orderId".
        if (requestCode == 233 && resultCode == Activity.RESULT_OK
                && tjZxParams != null) {
            final String orderid = data.getStringExtra(OrderVerifyActivity3.class.getSimpleName() + "_orderId");
            Log.d("chen", "收到返回的订单id=" + orderid);
            tjZxParams.with("orderId", orderid);
            postTJzxInfo();


        }

    }

    /**
     * Resumes the existing player when it was paused. Otherwise it creates a player if needed and
     * prepares it asynchronously. Both listeners are set within the same main-thread call, before
     * the prepared callback can run. Playback and the cursor loop start only in onPrepared.
     */
    private void playAudio(String filePath) {
        if (mp != null && audioPaused) {
            audioPaused = false;
            mp.start();
            startOrStop = true;
            handler.post(updateThread);
            return;
        }
        if (mp == null) {
            mp = new MediaPlayer();
            try {
                mp.setDataSource(filePath.trim());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            mp.prepareAsync();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // startOrStop is cleared before the box is unchecked. The resulting
                    // onCheckedChanged then reaches pauseAudio with nothing to pause. The player
                    // is released, so the next play creates a fresh one.
                    startOrStop = false;
                    mp.stop();
                    audioPlay.setChecked(false);
                    mp.release();
                    mp = null;

                    fhrView.setPlayComplete();
                }
            });
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    startOrStop = true;
                    handler.post(updateThread);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("没有找到音频文件");
        }
    }

    private void pauseAudio() {
        // Acts only while playing. Clearing startOrStop ends updateThread at its next tick, and
        // audioPaused makes the next play resume instead of re-preparing.
        if (mp != null && startOrStop) {
            mp.pause();
            startOrStop = false;
            audioPaused = true;
        }
    }

    //预产期
    private int getGravidityTime(String SelectData) {
        // Reads the stored "edc" value, defaulting to "0", converts it into a "yyyy年MM月dd日" date,
        // and derives a menstruation date from it. The day interval from that date to SelectData
        // is then reduced by one when non-zero: 5 becomes 4, -3 becomes -4, and 0 stays 0.
        String edcData = (String) SPUtils.get(WishCloudApplication.application, "edc", "0");
        Date edcdata = DateFormatTool.parseStr(CommonUtil
                .calculatePreDate(edcData), "yyyy年MM月dd日");

        String inDateString = CommonUtil.curMenstruation(edcdata);
        int inpait = DateFormatTool.intervalDay(inDateString, SelectData, "yyyy年MM月dd日");
        if (inpait != 0) {
            inpait--;
        }
        return inpait;
    }

    private void openKeyBd(EditText EDT) {
        InputMethodManager imm = (InputMethodManager) EDT.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard rather than forcing it open, so a keyboard that is already
        // shown may be hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * On an OK response with data, it shows the title-right session button. Tapping the button
     * opens the chat with the doctorId and roomId from that response. Errors are ignored, so the
     * button keeps its previous state.
     */
    private void getZXSessionStatues(String orderId) {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        params.with("orderId", orderId);
        getRequest("http://www.care-portal.example:8686/doctor/api/zxSession/status", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", url);
                Log.v("link", response);
                final InquirySessionDoctorMessageResult result = new JsonParser(response)
                        .parse(InquirySessionDoctorMessageResult.class);
                if (result.isResponseOk() && result.data != null) {
                    titleRight.setText("会话");
                    titleRight.setVisibility(View.VISIBLE);
                    titleRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("doctor", result.data.doctorId);
                            bundle.putString(Constant.KEY_INQUIRY_CHART_ROOM_ID, result.data.roomId);
                            launchActivity(InquirySessionChartActivity.class, bundle);
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
            }
        });
    }


}
