/*
 * Shows, read-only, the review a patient left for one registration record. findViewById takes the
 * RegisterRecord from the intent extra "ddbean" and must run before initView. initView fills the
 * hospital, department, doctor, patient name, photo and paid amount from that record and the
 * stored user data, then starts apiReviewInfo with the record's poid. The task's result decides
 * whether the review panel or the message panel is shown. Both the back key and the back button
 * return RESULT_OK with the same record to the caller.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.beans.Review;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;

import java.io.File;
import java.util.List;

/**
 * 
 * 描述:查看点评详情
 * 
 */
public class DocterOkPjActivity extends BaseActivity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	private RatingBar doctorQuality;
	private RatingBar doctorAttitude;
	private TextView edittext;
	private LoadingView pDialog;
	private RegisterRecord ddbean;
	private TextView hospitalname;
	private TextView departmentname;
	private TextView doctorname;
	private TextView popaymoney;
	private ImageView btn_back;
	private TextView titletext;
	/** 存放选中的评价 */
	String doctorQualityRating = "0";
	String doctorAttitudeRating = "0";
	String doctorExpertiseRating = "0";
	private XCRoundImageView userphoto;
	private ScrollView sc;
	private LinearLayout gz_l;
	private TextView viewpagert;
	private TextView username;
    private File cache;// 图片缓存

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docter_okpj);
		findViewById();
		initView();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

	}

	@Override
	public void initView() {
        cache = null;
        // Image cache folder under Constants.BASE_IMAGE_CACHE, created if missing and handed to
        // every AsyncImageTask started by asyncloadImage.
        cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }

		if (ddbean.getHospital() != null) {
			hospitalname.setText(ddbean.getHospital().getName());
		}
		departmentname.setText(ddbean.getDepartmentname());
		doctorname.setText(ddbean.getDoctorname());
		username.setText(Dao.getInstance("user").getData(this, "patientName"));
		asyncloadImage(userphoto, true, "http://www.hospital.example/"
				+ Dao.getInstance("user").getData(this, "photo"));
		if (ddbean.getProductOrder() != null) {
			// Formats the total price to two decimals, e.g. 12.5 becomes ¥12.50.
			popaymoney.setText("¥"
					+ String.format("%.2f", ddbean.getProductOrder()
							.getPoallprice()));
		}
		doctorAttitude.setOnRatingBarChangeListener(this);
		doctorQuality.setOnRatingBarChangeListener(this);
		titletext.setText("点评详情");
		btn_back.setOnClickListener(this);

		// 加载数据
		new apiReviewInfo().execute(ddbean.getPoid());
	}

    private void asyncloadImage(ImageView iv_header, boolean defImage, String path) {
        AsyncImageTask task = new AsyncImageTask(iv_header, defImage, cache);
        task.execute(path);
    }
	@Override
	public void findViewById() {
		// The record is read here because initView dereferences ddbean without a null check.
		ddbean = (RegisterRecord) getIntent()
				.getSerializableExtra("ddbean");
		doctorQuality = (RatingBar) findViewById(R.id.doctorQuality);
		doctorAttitude = (RatingBar) findViewById(R.id.doctorAttitude);
		edittext = (TextView) findViewById(R.id.edittext);
		hospitalname = (TextView) findViewById(R.id.hospitalname);
		departmentname = (TextView) findViewById(R.id.departmentname);
		doctorname = (TextView) findViewById(R.id.doctorname);
		popaymoney = (TextView) findViewById(R.id.popaymoney);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		gz_l = (LinearLayout) findViewById(R.id.gz_l);
		sc = (ScrollView) findViewById(R.id.sc);
		viewpagert = (TextView) findViewById(R.id.viewpagert);
		username = (TextView) findViewById(R.id.username);
		userphoto = (XCRoundImageView)findViewById(R.id.userphoto);

	}

	@Override
	public void onBackPressed() {
		// Returns the unchanged record to the caller with RESULT_OK, the same as the back button
		// in onClick.
		Intent intent = new Intent();
        Bundle bd = new Bundle();
        bd.putSerializable("ddbean", ddbean);
        intent.putExtras(bd);
        setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			Intent intent = new Intent();
            Bundle bd = new Bundle();
            bd.putSerializable("ddbean", ddbean);
            intent.putExtras(bd);
            setResult(RESULT_OK, intent);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) {
		switch (arg0.getId()) {

		case R.id.doctorQuality:
			// Stores the rating as a float string, e.g. 4 stars becomes "4.0".
			doctorQualityRating = arg1 + "";
			break;
		case R.id.doctorAttitude:
			doctorAttitudeRating = arg1 + "";
			break;

		default:
			break;

		}
	}

	/**
	 * 
	 * 描述:异步加载查看点评详情
	 * 
	 */
	class apiReviewInfo extends AsyncTask<String, String, List<Review>> {
		@Override
		protected List<Review> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DocterOkPjActivity.this);
			return sa.apiReviewInfo(params[0]);
		}

		@Override
		protected void onPreExecute() {
			// Created once and reused; cancelling the dialog cancels this task.
			if (pDialog == null) {
				pDialog = new LoadingView(DocterOkPjActivity.this,
						"正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								apiReviewInfo.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Review> result) {
			// The dialog is hidden first so it closes on every outcome.
			pDialog.missDalog();
			// Success needs a non-empty list, a JSON bean with error code "00" and a reviewid
			// other than -11; only then are the ratings and text filled and the review panel
			// shown.
			if (result != null && result.size() > 0
					&& result.get(0).getJsonBean() != null
					&& "00".equals(result.get(0).getJsonBean().getErrorcode())
					&& result.get(0).getReviewid() != -11) {
				Review dtb = result.get(0);
                doctorQuality.setRating(dtb.getDoctorQuality());
                doctorAttitude.setRating(dtb.getDoctorAttitude());
                edittext.setText(dtb.getReviewcontent());
				gz_l.setVisibility(View.GONE);
				sc.setVisibility(View.VISIBLE);
            } else if (result == null || result.size() <= 0
                    || result.get(0).getJsonBean() == null
                    || "00".equals(result.get(0).getJsonBean().getErrorcode())) {
                // Reached on a null or empty result, a missing bean, or code "00" with reviewid
                // -11, all shown as a plain load failure.
                viewpagert.setText("加载数据失败");
				gz_l.setVisibility(View.VISIBLE);
				sc.setVisibility(View.GONE);
            } else {
                // Any other error code shows the message the bean builds for this activity.
                viewpagert.setText(result.get(0).getJsonBean().getMsg(DocterOkPjActivity.this));
				gz_l.setVisibility(View.VISIBLE);
				sc.setVisibility(View.GONE);
			}
		}
	}

}
