/*
 * Shows one uploaded check report. onCreate reads the reportId extra and the screen width, and
 * initData requests the details with the login token and reportId. A parsed response that reports
 * success goes to setFillData, which fills the subject and check date and adds one tappable image
 * per returned path. Failed requests are only logged, leaving the fields blank. Images load
 * asynchronously and are scaled to screen width when they arrive; tapping one opens the image
 * browser on the full list at that image's index.
 */
package com.velmenix.health.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.HandlerCheckReportDetailResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 上传的检查报告详情
 * */
public class HandlerUploadCheckReportDetailsActivity extends BaseActivity {

	@ViewBindHelper.ViewID(value = R.id.leftImage)
	private ImageView back;

	@ViewBindHelper.ViewID(value = R.id.tv_title)
	private TextView title;

	@ViewBindHelper.ViewID(value = R.id.subject)
	private TextView subject;

	@ViewBindHelper.ViewID(value = R.id.create_time)
	TextView create_time;

	@ViewBindHelper.ViewID(value = R.id.container_ll)
	LinearLayout container_ll;

	private String reportId;

	/**
	 * Holds the full image URLs in the order their views are added, shared by every click handler
	 * so the browser gets the whole list.
	 */
	final ArrayList<String> imageList = new ArrayList<String>();
	int width ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handler_upload_check_report_detail);

		setCommonBackListener(back);
		// Screen width in pixels, the target width for every loaded image.
		width = getResources().getDisplayMetrics().widthPixels;

		reportId = getIntent().getStringExtra("reportId");
		title.setText("检查报告详情");

		initData();
	}


	private void initData() {
		ApiParams params = new ApiParams();
		params.with("token", CommonUtil.getToken());
		params.with("reportId", reportId);

		getRequest(UrlConfig.HandlerUploadCheckReportDetails, params, new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link", response);
				HandlerCheckReportDetailResult result = WishCloudApplication.getInstance().getGson().fromJson(response, HandlerCheckReportDetailResult.class);
				// Only a response whose result reports OK fills the screen; otherwise nothing
				// changes.
				if (result.isResponseOk()) {
					setFillData(result.data);
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Log.v("link", url);
			}
		});
	}

	private void setFillData(HandlerCheckReportDetailResult.CheckReportDetailData data){
		subject.setText(data.subject);
		// Reformats the check date from date-time text to a date only.
		create_time.setText(DateFormatTool.parseStr(data.checkDate, "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"));
		if(data.imageList != null){
			for(int i = 0 ;i< data.imageList.size(); i++){
				// Each server path gets a fixed base prefix, and the same full URL is both stored
				// for the browser and loaded below.
				imageList.add("http://www.report-server.example:8686/mom" + data.imageList.get(i));
				final ImageView iv = new ImageView(this);
				iv.setPadding(CommonUtil.px2dip(40, this),CommonUtil.px2dip(20, this),CommonUtil.px2dip(40, this),CommonUtil.px2dip(20, this));
				ImageLoader.getInstance().loadImage("http://www.report-server.example:8686/mom" + data.imageList.get(i), new SimpleImageLoadingListener(){
					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						// Scales both axes by the same factor so the image fills the screen width
						// with its aspect ratio kept, e.g. a 540x720 image on a 1080 px screen
						// becomes 1080x1440.
						float scaleWidth = (float) width / loadedImage.getWidth();

						Matrix matrix = new Matrix();
						matrix.postScale(scaleWidth, scaleWidth);
						Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0,
								loadedImage.getWidth(), loadedImage.getHeight(),
								matrix, true);
						iv.setImageBitmap(bitmap);
					}
				});
				// Copy of the loop index for the click handler. It matches the image's position in
				// imageList because both are added in the same order, starting from the empty list
				// on the one fill.
				final int finalI = i;
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonUtil.imageBrower(HandlerUploadCheckReportDetailsActivity.this, finalI, imageList);
					}
				});
				container_ll.addView(iv);
			}
		}
	}

}
