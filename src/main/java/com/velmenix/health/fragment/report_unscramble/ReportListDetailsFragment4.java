/*
 * Shows one report's interpretation details. initWeight reads the report id and a chat-service
 * flag from the fragment's bundle, then issues a GET. The JSON response fills the question text,
 * the first attachment image and the creation date, and by state shows either an in-progress panel
 * or the analysis text and date. Tapping the image opens a zoomable viewer over all attachments;
 * the right title button asks for confirmation and then deletes the report on the server. Both
 * responses post EventBus events so the list screen can mark its row read or remove it, and the
 * delete path also pops this fragment.
 */
package com.velmenix.health.fragment.report_unscramble;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.velmenix.health.R;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ReportListDetails;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.widget.basetools.BaseTitle;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.PinchImageDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 报告解读->检查报告异常解读详情
 *
 */
public class ReportListDetailsFragment4 extends ReportBaseFragment {
    private static String ARG_PARAMS = "ARG_PARAMS";

    /**
     * Only the first Bundle passed becomes the arguments; extra ones are ignored, and passing none
     * leaves arguments unset.
     */
    public static ReportListDetailsFragment4 newInstance(Bundle... params) {
        ReportListDetailsFragment4 fragment = new ReportListDetailsFragment4();
        if (params.length > 0) {
            fragment.setArguments(params[0]);
        }
        return fragment;
    }

    @Bind(R.id.baseTitle)
    BaseTitle baseTitle;

    @Bind(R.id.reportListDetailsQuestionTextTv1)
    TextView reportListDetailsQuestionTextTv1;
    @Bind(R.id.reportListDetailsIv2)
    ImageView reportListDetailsIv2;

    @Bind(R.id.reportListDetailsCreateDateTv3)
    TextView reportListDetailsCreateDateTv3;
    @Bind(R.id.reportListDetailsAnalyzeTextTv4)
    TextView reportListDetailsAnalyzeTextTv4;
    @Bind(R.id.reportListDetailsAnalyzeDateTv5)
    TextView reportListDetailsAnalyzeDateTv5;

    @Bind(R.id.reportListDetailsUnderwayLL1)
    LinearLayout reportListDetailsUnderwayLL1;
    @Bind(R.id.reportListDetailsAlreadyLL2)
    LinearLayout reportListDetailsAlreadyLL2;

    /**
     * Set once in initWeight and sent as analyzeReportId by both the details request and the
     * delete request.
     */
    private String analyzeReportId;//记录请求参数
    private boolean isChatService = false;// IM
    /**
     * Full URLs of the attachment images, rebuilt on every details response and handed to the
     * image viewer.
     */
    private List<String> imageList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_report_listdetails;
    }

    @Override
    public void initWeight() {
        // Keys are looked up through string resources, so whoever fills the bundle must use the
        // same resource strings as keys.
        analyzeReportId = bundle.getString(mActivity.getString(R.string.analyzeReportId));
        // The flag is read whether a boolean or a String is stored under the isChatService key.
        Object chatFlag = bundle.get(mActivity.getString(R.string.isChatService));
        // A Boolean is taken as is and a non-empty String is parsed, where any text other than
        // true (ignoring case) gives false; null or empty text keeps the default false.
        if (chatFlag instanceof Boolean) {
            isChatService = (Boolean) chatFlag;
        } else if (chatFlag instanceof String && !TextUtils.isEmpty((String) chatFlag)) {
            isChatService = Boolean.parseBoolean((String) chatFlag);
        }

        // The request sends analyzeReportId, so it must come after the bundle has been read.
        method_ReportUnscrambleListDetails();
    }

    @Override
    @OnClick({R.id.leftImage, R.id.rightImage, R.id.reportListDetailsIv2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImage:
                // In chat mode going back shows the list fragment. Otherwise, with two or more
                // back-stack entries only the top one is popped (null name with flag 0), and with
                // one or none the hosting activity finishes.
                if (isChatService) {
                    mListener.switchFragment("ReportListFragment3", true);
                } else if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack(null, 0);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.rightImage:
                DialogUtil.showCommonDialog1(mActivity, "是否删除此项报告", "取消", "确定", new CommonDialogListener() {
                    @Override
                    public void onCommonComplete(int dialogId) {
                        // Only dialog id 2 triggers the server delete; any other id does nothing
                        // further.
                        switch (dialogId) {
                            case 2:
                                method_ReportUnscrambleDelete();
                                break;
                        }
                    }
                }).show();
                break;
            case R.id.reportListDetailsIv2:
                // The viewer opens at index 0, and only when at least one attachment URL was
                // loaded.
                if (imageList.size() > 0)
                    PinchImageDialogFragment.newInstance(mActivity, 0, imageList).show();
                break;
        }
    }

    /**
     * 异常报告解读详情
     */
    private void method_ReportUnscrambleListDetails() {
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("analyzeReportId", analyzeReportId);

        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.ReportUnscrambleListDetails, apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);

                // A response that parses to null leaves every view untouched and posts no event.
                ReportListDetails reportListDetails = gson.fromJson(response, ReportListDetails.class);
                if (reportListDetails != null) {
                    reportListDetailsQuestionTextTv1.setText(reportListDetails.questionText);
                    // Clearing first keeps a repeated response from appending duplicate URLs.
                    imageList.clear();
                    if (reportListDetails.imageList != null && reportListDetails.imageList.size() > 0) {

                        for (String imgUrl : reportListDetails.imageList) {
                            // Each server path is prefixed with a fixed host base, so the stored
                            // entries are absolute URLs.
                            imageList.add("http://www.hospital.example:8686/mom" + imgUrl);
                        }
                        // Only the first image is shown inline; the others are reached through the
                        // viewer.
                        ImageLoader.getInstance().displayImage(imageList.get(0), reportListDetailsIv2);
                    } else {
                        reportListDetailsIv2.setVisibility(View.GONE);
                    }
                    reportListDetailsCreateDateTv3.setText(reportListDetails.createDate);
                    // State 1 shows only the in-progress panel, and 2 shows only the finished
                    // panel and fills its text and date. State 3 hides both, and any other value
                    // leaves visibility as the layout set it.
                    switch (reportListDetails.state) {
                        case 1:
                            reportListDetailsUnderwayLL1.setVisibility(View.VISIBLE);
                            reportListDetailsAlreadyLL2.setVisibility(View.GONE);
                            break;
                        case 2:
                            reportListDetailsUnderwayLL1.setVisibility(View.GONE);
                            reportListDetailsAlreadyLL2.setVisibility(View.VISIBLE);

                            reportListDetailsAnalyzeTextTv4.setText(reportListDetails.analyzeText);
                            reportListDetailsAnalyzeDateTv5.setText(reportListDetails.analyzeDate);
                            break;
                        case 3:
                            reportListDetailsUnderwayLL1.setVisibility(View.GONE);
                            reportListDetailsAlreadyLL2.setVisibility(View.GONE);
                            break;
                    }

                    //通知列表点击过的item适配器刷新数据
                    EventBus.getDefault().post(reportListDetails.analyzeReportId, "ReportReadStateChange");
                }

            }
        });
    }

    /**
     * 单项报告解读份数删除
     */
    private void method_ReportUnscrambleDelete() {
        final ApiParams apiParams = new ApiParams();
        apiParams.with("token", CommonUtil.getToken());
        apiParams.with("analyzeReportId", analyzeReportId);

        // The response body is only logged; any response that reaches onResponse is treated as a
        // successful delete.
        getRequest1(VolleyUtil.buildGetUrl(UrlConfig.ReportUnscrambleDelete, apiParams), new AbshttpCallback(mToaster) {
            @Override
            public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
                showToast("删除成功");

                //返回上个页面
                getFragmentManager().popBackStackImmediate(null, 0);

                //从列表中删除删除后的这些项
                EventBus.getDefault().post(analyzeReportId, "RemoveReportListItem");

            }
        });
    }
}
