/*
 * Shows a screen for rating a doctor on an order. The doctor and order ids come from the launching
 * intent, and the typed text and two rating bars are posted when the button is pressed. On a
 * successful reply the screen returns result code 100 and closes.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

public class InquiryCommentForDoctorActivity extends BaseActivity {
    @ViewBindHelper.ViewID(R.id.leftImage)
    ImageView mBack;
    String content;
    @ViewBindHelper.ViewID(R.id.tv_title)
    TextView mTitle;
    @ViewBindHelper.ViewID(R.id.InquiryCommitForDoctorContent_ET)
    EditText mInquiryCommitForDoctorContent_ET;
    @ViewBindHelper.ViewID(R.id.InquiryCommitRatingBar)
    RatingBar mInquiryCommitRatingBar;
    @ViewBindHelper.ViewID(R.id.InquiryCommit_B)
    Button mInquiryCommit_B;
    String orderId;
    String doctorId;
    String numStar = "5";
    @ViewBindHelper.ViewID(R.id.rs_score)
    RatingBar ratingBar1;
    @ViewBindHelper.ViewID(R.id.rs_score_2)
    RatingBar ratingBar2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either id is null if the intent lacks that extra, and it is then posted as is.
        doctorId = getIntent().getStringExtra(Constant.KEY_DOCTOR_ID);
        orderId = getIntent().getStringExtra(Constant.KEY_ORDER_ID);
        setContentView(R.layout.activity_inquiry_comment_for_doctor);
        setCommonBackListener(mBack);
        mTitle.setText("评价");
        mInquiryCommitRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Keeps the star count as text, so 3.5f becomes "3.5".
                numStar = v + "";
            }
        });
        mInquiryCommit_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // submitted.
                content = mInquiryCommitForDoctorContent_ET.getText().toString();
                if (!content.equals(""))
                    postCommitForOrder();
                else
                    showToast("评论的内容不能为空");
            }
        });

    }

    private void postCommitForOrder() {
        ApiParams params = new ApiParams();
        params.with("token", CommonUtil.getToken());
        // The float goes through its string form before becoming a double, so 4.1f is sent as 4.1
        // rather than the widened 4.099999904632568.
        params.with("score", Double.parseDouble(String.valueOf(ratingBar1.getRating())));
        // The second bar's rating is converted the same way.
        params.with("replayQuicklyScore", Double.parseDouble(String.valueOf(ratingBar2.getRating())));
        params.with("content", content);
        params.with("orderId", orderId);
        params.with("doctorId", doctorId);
        postRequest("http://api.hospital.example:8686/doctor/api/comment/createComment", params, new VolleyUtil.HttpCallback() {
            @Override
            public void onResponse(String url, String response) {
                Log.v("link", response);
                ResultInfo info = (ResultInfo) new com.heaven.appframework.core.lib.json.JsonParser(response).parse(ResultInfo.class);
                // When the reply is not OK, the screen stays open and shows no message.
                if (info.isResponseOk()) {
                    showToast("完成评价");
                    // Result code 100 tells the calling screen that the comment was saved.
                    setResult(100);
                    finish();
                }
            }

            @Override
            public void onErrorResponse(String url, VolleyError error) {
                // Network errors are only logged, so the user sees nothing and can press submit
                // again.
                Log.v("link", url);
            }
        });
    }
}
