/*
 * Shows a report-statistics screen. After binding, initWeight sets the title from the fragment's
 * bundle, requests statistics whose reply fills two counters, and writes a points hint from a
 * locally stored JifenRule. Each counter is put into a string-resource template, and getIndex
 * colours the number. Tapping the rules button opens a help screen. Tapping the upload row flags
 * the shared bundle and asks the hosting listener to switch to the commit fragment with it.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.activity.HelpActivity;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.model.JifenRule;
import com.velmenix.health.protocol.model.ReportStatistics;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.CommonTool;

public class ReportStatisticsFragment1 extends ReportBaseFragment {
    private JifenRule info;
    private int jieduReportScore;
    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;
    @Bind(R.id.reportUnscrambleTv1)
    TextView reportUnscrambleTv1;
    @Bind(R.id.reportUnscrambleTv2)
    TextView reportUnscrambleTv2;
    @Bind(R.id.reportHintTv)
    TextView reportHintTv;
    private static String ARG_PARAMS = "ARG_PARAMS";
    @BindString(R.string.reportUnscrambleMsg1)
    String reportUnscrambleMsg1;
    @BindString(R.string.reportUnscrambleMsg2)
    String reportUnscrambleMsg2;
    @BindString(R.string.reportUnscrambleHint_)
    String reportUnscrambleHint_;
    private String title;

    /**
     * Only the first bundle, if one is given, becomes the arguments. Any further bundles are
     * ignored.
     */
    public static ReportStatisticsFragment1 newInstance(Bundle... param) {
        ReportStatisticsFragment1 fragment = new ReportStatisticsFragment1();
        if (param.length > 0) {
            fragment.setArguments(param[0]);
        }
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_report_unscramble;
    }

    @Override
    public void initWeight() {
        // The title is stored under a key that is itself a string resource, so the caller must use
        // that same resource string as the key.
        title = bundle.getString(getString(R.string.title));
        baseTitle.getTitleTv().setText(title);
        // The counter views are filled in this request's response callback, not in initWeight.
        method_Report();
        // When nothing is stored, this falls back to a fresh JifenRule, so info itself is not null
        // below.
        info = SPHelper.getObjDefault(mActivity, JifenRule.class) == null ? new JifenRule() : SPHelper.getObjDefault(mActivity, JifenRule.class);
        if (info.data.getJIEDUREPORT() != null) {
            jieduReportScore = Integer.parseInt(CommonTool.nullToEmpty(info.data.getJIEDUREPORT().score).isEmpty() ? "0" : info.data.getJIEDUREPORT().score);
            jieduReportScore = CommonTool.nullToEmpty(info.data.getJIEDUREPORT().score).isEmpty() ? 0 : Integer.parseInt(info.data.getJIEDUREPORT().score);
            // A missing or empty score counts as 0, and the sign is dropped: a stored "-20" shows
            // as 20 in the hint.
            jieduReportScore = Math.abs(jieduReportScore);
            reportHintTv.setText(String.format(reportUnscrambleHint_, jieduReportScore));
        }
    }

    @OnClick({R.id.rightBtn, R.id.reportUploadingLL})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightBtn:  //规则
                launchActivity(mActivity, HelpActivity.class);
                break;
            case R.id.reportUploadingLL:  //报告上传
                // The flag is written into the shared bundle before it is passed on, so the next
                // fragment receives it along with the title.
                bundle.putBoolean(mActivity.getString(R.string.isSwitch1), true);
                mListener.switchFragment("ReportCommitFragment2", true, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Puts index into textStr and colours the first match of index in the result. For a template
     * "%s mothers" and index "12", the text is "12 mothers" with characters 0 to 2 coloured. If
     * the template already holds the same digits before the placeholder, that earlier match is
     * coloured instead.
     */
    private SpannableStringBuilder getIndex(String textStr, String index, int color) {
        textStr = String.format(textStr, index);
        SpannableStringBuilder s = new SpannableStringBuilder(textStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        s.setSpan(redSpan, textStr.indexOf(index), textStr.indexOf(index) + index.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void method_Report() {
        getRequest1(UrlConfig.ReportStatistics, new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                ReportStatistics info = gson.fromJson(response, ReportStatistics.class);
                if (info != null) {
                    // An empty or missing count is shown as 0 rather than as a blank.
                    if (TextUtils.isEmpty(info.countMother))
                        info.countMother = "0";
                    // The mother count is drawn in opaque light blue, and the report count below
                    // it in opaque pinkish red.
                    reportUnscrambleTv1.setText(getIndex(reportUnscrambleMsg1, info.countMother, Color.argb(255, 90, 175, 241)));
                    if (TextUtils.isEmpty(info.countReport))
                        info.countReport = "0";
                    reportUnscrambleTv2.setText(getIndex(reportUnscrambleMsg2, info.countReport, Color.argb(255, 254, 120, 127)));
                }
            }
        });
    }
}
