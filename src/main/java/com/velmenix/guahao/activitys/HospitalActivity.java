/*
 * Shows one hospital passed in the intent as a serialized Hospital under "hospital": its address,
 * name, level and type, photo and a call option, and it lets the user follow or unfollow it.
 * onCreate runs findViewById before initView, because initView fills those views and attaches
 * listeners to them. The follow state is the string in hp.getIsuserAttention(). A value cached
 * under the hospital code in the "IsuserAttention" store overrides the intent's value. UpdateAsyn2
 * flips the state and writes it back after the server accepts a change. A single onClick routes
 * every tap by view id, including the rows of the phone dialog.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HospitalActivity extends BaseActivity implements View.OnClickListener {
	private TextView address, name, level;
	private ImageView my_backButton, hospitalPhoto, top_phone;
	private RelativeLayout hospitalPhoto_RelativeLayout;
	private LinearLayout ywjd, b_phone;
	private View top_phoneView;
	private Hospital hp;
	private Dialog dialog_top_phone;
	private String userId, attentionType, attentionCancelType;
	private LoadingView dialog;
	DisplayImageOptions options;

	LinearLayout hp_profile, hp_reservation, hp_wait, hp_pay, hp_report;

	private TextView lookMap, phone;

	@Override
	public void onResume() {
		// Reread on every resume, so a login finished in another screen is in place before the
		// follow button sends userId.
		userId = Dao.getInstance("user").getData(this, "userId");
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 201 is the login screen started by the handler. RESULT_OK reloads userId, and
		// any other result closes this screen.
		if (requestCode == 201) {
			switch (resultCode) {
			case Activity.RESULT_OK:
				userId = Dao.getInstance("user").getData(this, "userId");
				break;
			default:
				this.finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hospital_shouye_activity);
		findViewById();
		initView();
		getControl();
	}

	private void getControl() {
	}

	private ImageView iv_phone;

	@Override
	protected void findViewById() {
		my_backButton = (ImageView) findViewById(R.id.back_button);
		img_gz = (ImageView) findViewById(R.id.img_gz);
		hp_profile = (LinearLayout) findViewById(R.id.profile);
		address = (TextView) findViewById(R.id.address);
		hp_reservation = (LinearLayout) findViewById(R.id.reservation);
		hp_wait = (LinearLayout) findViewById(R.id.wait);
		hp_pay = (LinearLayout) findViewById(R.id.mypay);
		hp_report = (LinearLayout) findViewById(R.id.report);
		name = (TextView) findViewById(R.id.name);
		level = (TextView) findViewById(R.id.level);
		hospitalPhoto = (ImageView) findViewById(R.id.hospitalPhoto);
		lookMap = (TextView) findViewById(R.id.lookMap);
		hospitalPhoto_RelativeLayout = (RelativeLayout) findViewById(R.id.hospitalPhoto_RelativeLayout);
		lookMap.setOnClickListener(this);

		iv_phone = (ImageView) findViewById(R.id.iv_phone);
		iv_phone.setOnClickListener(this);
		// The phone dialog's view is inflated once and kept, and its b_phone and ywjd rows report
		// to this activity's onClick.
		top_phoneView = View.inflate(this, R.layout.top_phoneview_dialog, null);
		b_phone = (LinearLayout) top_phoneView.findViewById(R.id.b_phone);
		ywjd = (LinearLayout) top_phoneView.findViewById(R.id.ywjd);
		phone = (TextView) top_phoneView.findViewById(R.id.phone);
		b_phone.setOnClickListener(this);
		ywjd.setOnClickListener(this);
		dialog_top_phone = new Dialog(this, R.style.mydialog);
		dialog_top_phone.setContentView(top_phoneView);
		dialog_top_phone.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void initView() {
		userId = Dao.getInstance("user").getData(this, "userId");
		// Every follow request from this screen sends "2" here; only attentionCancelType changes
		// from click to click.
		attentionType = "2";
		// This screen needs a Hospital in the intent, because the next line reads from it
		// directly.
		hp = (Hospital) getIntent().getSerializableExtra("hospital");
		address.setText(hp.getAddress());
		// The cached state is used only when the store returns a non-empty string; otherwise the
		// intent's value stands.
		if (!"".equals(Dao.getInstance("IsuserAttention").getData(this, hp.getHospitalCode()))) {
			hp.setIsuserAttention(Dao.getInstance("IsuserAttention").getData(this, hp.getHospitalCode()));
		}
		// Matching the substring "rue" accepts both "true" and "True". a2_hos marks a followed
		// hospital and a1_hos one that is not followed.
		if (hp.getIsuserAttention().indexOf("rue") != -1) {
			img_gz.setImageResource(R.drawable.a2_hos);
		} else {
			img_gz.setImageResource(R.drawable.a1_hos);
		}
		my_backButton.setOnClickListener(this);
		img_gz.setOnClickListener(this);
		hp_profile.setOnClickListener(this);
		name.setText(hp.getName());
		hp_reservation.setOnClickListener(this);
		hp_wait.setOnClickListener(this);
		hp_pay.setOnClickListener(this);
		hp_report.setOnClickListener(this);

		setSH(hospitalPhoto_RelativeLayout);

		if (hp.getPhone() != null) {
			// Only the first comma-separated number is shown, so "111,222" shows "111". A string
			// made only of commas splits into an empty array and falls through to the placeholder
			// text.
			String s[] = hp.getPhone().split(",");
			if (s.length > 0) {
				phone.setText("拨打免费人工电话 " + s[0]);
			} else {
				phone.setText("拨打免费人工电话 :....");
			}
		} else {
			phone.setText("拨打免费人工电话 :....");
		}

		// The image is cached in memory and on disk and decoded as RGB_565. h2 shows while it
		// loads, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.h2).showImageOnFail(R.drawable.h2)
				.showStubImage(R.drawable.h2).build();

		asyncloadImage(hospitalPhoto, "http://www.health-portal.example/" + hp.getPhotourl());

		setLevel();
	}

	private void asyncloadImage(ImageView imageView, String uri) {
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	/**
	 * Sets the view's height to 5/8 of the screen width, with integer division; a 1080 px wide
	 * screen gives 675 px.
	 */
	public void setSH(RelativeLayout ll_x) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int sd = mScreenWidth * 5 / 8;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sd);
		ll_x.setLayoutParams(params);
	}

	/**
	 * Builds "level/type". If there is no level bean but there is a type, the "/type" part is
	 * appended to whatever text the view already holds.
	 */
	private void setLevel() {
		if (hp.getHospitalLevelBean() != null) {
			level.setText(hp.getHospitalLevelBean().getHospitalLevelName());
		}
		if (hp.getHospitalTypeBean() != null) {
			level.setText(level.getText().toString() + "/" + hp.getHospitalTypeBean().getHospitalTypeName());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.lookMap:
			// The route screen gets the hospital through this static field, not through intent
			// extras.
			com.velmenix.guahao.util2.ComUtil.hospital = hp;
			Intent intent = new Intent(this, RoutePlanDemo.class);
			startActivity(intent);
			break;
		case R.id.back_button:
			this.finish();
			break;
		case R.id.img_gz:
			// Sends cancel type "2" when the hospital is followed and "1" when it is not. The
			// array order matches apiUserAttention's parameters: userId, hospital id, attention
			// type, cancel type.
			if (hp.getIsuserAttention().indexOf("rue") != -1) {
				attentionCancelType = "2";
			} else {
				attentionCancelType = "1";
			}
			new UpdateAsyn2().execute(new String[] { userId, hp.getHospitalId() + "", attentionType,
					attentionCancelType });
			break;
		case R.id.iv_phone: {
			dialog_top_phone.show();
		}
			break;
		case R.id.reservation: {
			// Booking opens only when hasRegConfirm is exactly "1". onActivityResult here acts
			// only on 201, so the 115 result is not handled in this class.
			if ("1".equals(hp.getHasRegConfirm())) {
				{
					Intent intent2 = new Intent(this, SelectRoomNewActivity.class);
					intent2.putExtra("hospital_id", hp.getHospitalId() + "");
					intent2.putExtra("gh", "1");
					startActivityForResult(intent2, 115);
				}
			} else {
				Toast.makeText(this, "功能暂未开通", Toast.LENGTH_LONG).show();
			}

		}
			break;
		case R.id.report: {
			Toast.makeText(this, "功能暂未开通", Toast.LENGTH_LONG).show();
		}
			break;

		case R.id.mypay: {
			Toast.makeText(this, "功能暂未开通", Toast.LENGTH_LONG).show();
		}
			break;
		case R.id.wait: {
			Toast.makeText(this, "功能暂未开通", Toast.LENGTH_LONG).show();
		}
			break;
		case R.id.b_phone: {
			// Dials the first comma-separated number directly with the CALL action, which on
			// Android requires the CALL_PHONE permission.
			if (hp.getPhone() != null) {
				String s[] = hp.getPhone().split(",");
				if (s.length > 0) {
					Intent intent4 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + s[0]));
					startActivity(intent4);
				} else {
					Toast.makeText(this, "医院未提供联系电话", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "医院未提供联系电话", Toast.LENGTH_LONG).show();
			}

		}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Result code 2 is set only when the state string contains "alse", which means the
		// hospital is not followed on the way out.
		if (hp != null) {
			if (hp.getIsuserAttention().indexOf("alse") != -1) {
				setResult(2);
			}
		}
		super.onBackPressed();
	}

	/**
	 * Sends one follow or unfollow request off the UI thread. It takes four string arguments in
	 * the order built in onClick.
	 */
	class UpdateAsyn2 extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... arg0) {
			ServiceApi sa = new ServiceApi(HospitalActivity.this);
			return sa.apiUserAttention(arg0[0], arg0[1], arg0[2], arg0[3]);
		}

		@Override
		protected void onPreExecute() {
			LoadingView.setShow(true);
			// The loading dialog is created once and reused across requests. Its cancel button
			// cancels this task, and AsyncTask then skips onPostExecute.
			if (dialog == null)
				dialog = new LoadingView(HospitalActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
					public void onCancel() {
						cancel(true);
					}
				});

			dialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			if (result != null) {
				// "00" counts as success. The state is flipped and the follower count moves by
				// one; for example, 12 becomes 11 on unfollow. The icon is updated and the state
				// is saved under the hospital code so the next initView uses it. The server
				// message is shown for any non-null result.
				if ("00".equals(result.getErrorcode())) {
					if (hp.getIsuserAttention().indexOf("rue") != -1) {
						hp.setAttentionnum(hp.getAttentionnum() - 1);
						hp.setIsuserAttention("false");
					} else {
						hp.setIsuserAttention("true");
						hp.setAttentionnum(hp.getAttentionnum() + 1);
					}

					if (hp.getIsuserAttention().indexOf("rue") != -1) {
						img_gz.setImageResource(R.drawable.a2_hos);
					} else {
						img_gz.setImageResource(R.drawable.a1_hos);
					}

					Dao.getInstance("IsuserAttention").save(HospitalActivity.this, hp.getHospitalCode(),
							hp.getIsuserAttention());
				}
				Toast.makeText(HospitalActivity.this, result.getMsg(HospitalActivity.this), Toast.LENGTH_LONG).show();
			}
			dialog.missDalog();
		}
	}

	/**
	 * Message 1 opens the login screen with request code 201, and onActivityResult handles its
	 * outcome.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(HospitalActivity.this, InputPhoneActivity.class);
				startActivityForResult(intent, 201);
				break;
			default:
				break;
			}
		}

	};
	private ImageView img_gz;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

}
