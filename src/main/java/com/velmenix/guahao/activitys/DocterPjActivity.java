/*
 * Lets a patient rate a completed visit. It reads a serialized RegisterRecord and a doctor id from
 * the launching intent, shows the hospital, department, doctor and order price, and collects two
 * star ratings, an anonymity checkbox and free text. findViewById must run before initView,
 * because it loads ddbean, which initView reads. Submitting runs apiDoReview off the main thread;
 * on success the order is marked reviewed and the record goes back to the caller as the activity
 * result.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.LoadingView.OnCancelListener;
import com.velmenix.health.R;

public class DocterPjActivity extends BaseActivity  implements OnClickListener,OnRatingBarChangeListener {
	private RatingBar doctorQuality;
	private CheckBox ty;
	private RatingBar doctorAttitude;
	private TextView btn_tj;
	private EditText edittext;
	private TextView hospitalname;
	private TextView departmentname;
	private TextView doctorname;
	private TextView popaymoney;
	private ImageView btn_back;
	private TextView titletext;
	private RegisterRecord ddbean;
	private LoadingView pDialog;
	private int doctor_id;
	/**
	 * Each rating stays 0 until onRatingChanged stores a value, and a 0 blocks submission.
	 * doctorExpertiseRating has no rating bar here, so it is sent as its current value, 0 by
	 * default.
	 */
	float doctorQualityRating=0;
	float doctorAttitudeRating=0;
	float doctorExpertiseRating=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docter_pj);
		findViewById();
		initView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}

	@Override
	public void initView() {
		if (ddbean.getHospital()!=null) {
			hospitalname.setText(ddbean.getHospital().getName());
		}
		departmentname.setText(ddbean.getDepartmentname());
		doctorname.setText(ddbean.getDoctorname());
		if (ddbean.getProductOrder()!=null) {
			// The order total is shown with two decimals, so 25.5 becomes "¥25.50".
			popaymoney.setText("¥"+String.format("%.2f",ddbean.getProductOrder().getPoallprice()));
		}
		doctorAttitude.setOnRatingBarChangeListener(this);
		doctorQuality.setOnRatingBarChangeListener(this);
		btn_tj.setOnClickListener(this);
		titletext.setText("就诊评价");
		btn_back.setOnClickListener(this);
	}

	@Override
	public void findViewById() {
		// The intent extras are read here rather than in initView, so they are loaded before
		// initView uses them. A missing doctor_id extra gives 0.
		ddbean=(RegisterRecord) getIntent().getSerializableExtra("ddbean");
		doctor_id=getIntent().getIntExtra("doctor_id", 0);
		doctorQuality=(RatingBar) findViewById(R.id.doctorQuality);
		ty=(CheckBox) findViewById(R.id.ty);
		doctorAttitude=(RatingBar) findViewById(R.id.doctorAttitude);
		btn_tj=(TextView) findViewById(R.id.btn_tj);
		edittext=(EditText) findViewById(R.id.edittext);
		hospitalname=(TextView) findViewById(R.id.hospitalname);
		departmentname=(TextView) findViewById(R.id.departmentname);
		doctorname=(TextView) findViewById(R.id.doctorname);
		popaymoney=(TextView) findViewById(R.id.popaymoney);
		btn_back=(ImageView) findViewById(R.id.btn_back);
		titletext=(TextView) findViewById(R.id.titletext);
		// The checkbox text colour follows its checked state, so the user can see whether
		// anonymous posting is on.
		ty.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ty.setTextColor(getResources().getColor(R.color.color_c));
				}else {
					ty.setTextColor(getResources().getColor(R.color.color_8));
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// Going back without submitting still returns the unchanged record with RESULT_OK, so the
		// caller always receives ddbean.
		Intent intent=new Intent();
		Bundle bd=new Bundle();
		bd.putSerializable("ddbean", ddbean);
		intent.putExtras(bd);
		DocterPjActivity.this.setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			Intent intent=new Intent();
			Bundle bd=new Bundle();
			bd.putSerializable("ddbean", ddbean);
			intent.putExtras(bd);
			DocterPjActivity.this.setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_tj:
			// The anonymity flag is sent as the string "1" when checked and "0" otherwise.
			String isAnonymity;
			if (ty.isChecked()) {
				isAnonymity="1";
			}else {
				isAnonymity="0";
			}
			// Both star ratings must be nonzero before the request is sent. Quality is checked
			// first, so only one toast shows at a time.
			if (doctorQualityRating==0) {
				Toast.makeText(this, "请对治疗效果评星，不能少于一颗星", Toast.LENGTH_LONG).show();
			}else if (doctorAttitudeRating==0) {
				Toast.makeText(this, "请对服务态度评星，不能少于一颗星", Toast.LENGTH_LONG).show();
			}else {
				// The twelve arguments are positional: apiDoReview forwards params[0] to
				// params[11] to ServiceApi in the same order, so their order must match that call.
				// Float ratings become strings, so three stars is sent as "3.0".
				new apiDoReview().execute(doctor_id+"","","1","10",edittext.getText().toString(),"0",doctorQualityRating+"",doctorAttitudeRating+"",doctorExpertiseRating+"","",ddbean.getPoid()+"",isAnonymity);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		  switch (ratingBar.getId()) {
		case R.id.doctorQuality:
			  // Ratings are cached here instead of being read from the bars at submit time, and
			  // the bar is identified by its view id.
			  doctorQualityRating=rating;
			break;
		case R.id.doctorAttitude:
			doctorAttitudeRating=rating;
			break;
		default:
			break;
		}
	}
	class apiDoReview extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa=new ServiceApi(DocterPjActivity.this);
			return sa.apiDoReview(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7],params[8],params[9],params[10],params[11]);
		}
		@Override
		protected void onPreExecute() {
			// The loading dialog is built once and reused on later submissions. Cancelling it
			// cancels the background request.
			LoadingView.setShow(true);
			if (pDialog == null)
				pDialog = new LoadingView(DocterPjActivity.this, "正在发送请求，请稍等 …",
						new OnCancelListener() {
							@Override
							public void onCancel() {
								apiDoReview.this.cancel(true);
							}
						});

			pDialog.showDalog();

		}

		@Override
		protected void onPostExecute(JsonBean result) {
			// The dialog is dismissed before the result is checked. A null result closes it
			// without showing any message.
			pDialog.missDalog();
			if (result != null) {
				// "00" is the success code. Any other code shows the server's message and keeps
				// the screen open so the user can retry.
				if ("00".equals(result.getErrorcode())) {
					Toast.makeText(DocterPjActivity.this, "提交评价成功", Toast.LENGTH_LONG).show();
					if (ddbean.getProductOrder()!=null) {
						// The shared record is updated in place, so the caller sees the order as
						// reviewed without fetching it again.
						ddbean.getProductOrder().setReviewstat(1);
					}
					Intent intent=new Intent();
					Bundle bd=new Bundle();
					bd.putSerializable("ddbean", ddbean);
					intent.putExtras(bd);
					DocterPjActivity.this.setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					Toast.makeText(DocterPjActivity.this,"" + result.getMsg(DocterPjActivity.this), Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
