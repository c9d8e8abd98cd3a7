/*
 * Shows one doctor's detail page from the Doctor passed in the launching intent. It overlays
 * follow state cached per user, fills the header, hospital and specialty views, enables or greys
 * out the consult and appointment entries from the doctor's flags, and loads the first page of
 * reviews in the background. WishCloudApplication.isOrderToday picks the mode: when empty, a
 * bottom bar of consult and appointment buttons is shown; otherwise a row of today's morning,
 * afternoon and evening buttons is shown and filled by a number-source query. Clicks build
 * OrderBean objects for the order screens, and following goes through UpdateAsyn, which persists
 * the result. findViewById must run before initView, because initView writes into the views it
 * binds.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.ReviewAdapter;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.NumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.beans.Review;
import com.velmenix.guahao.beans.ReviewCount;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.util2.NetUtils;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.NoScrollListView;
import com.velmenix.guahao.view.NotifyingScrollView;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.bean.LocationCity;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.utils.DataTime;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SystemConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the click and list-item listener for its views; the fields below hold views,
 * the doctor being shown and state shared between click handlers and the AsyncTask inner classes.
 */
public class DoctorShouyeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Filled only by getNowLatLong from the saved LocationCity.
	 */
	private double NOW_LATITUDE;
    private double NOW_LONGITUDE;
	private TextView today_tv;
	private LinearLayout bottom_ly, work_list_ly;
	private Button am_btn, pm_btn, night_btn;
	private LoginResultInfo loginResultInfo;
	private String login_state;
	private XCRoundImageView xc_tx;
	private TextView name, titletext, yy_name, departmentName, address,
			lookMap, specialty, job;
	private NoScrollListView sear_reviewSearch;
	private String userId;
	private TextView tw_t;
	private LinearLayout dh_t;
	private LinearLayout sp_t;
	private TextView yy_t;
	private ImageView phone_i;
	private TextView phone_t;
	private TextView zw;
	private TextView veid_t;
	private ImageView veid_i;
	private Button more;
	/**
	 * Built by onTodayClick and read later by initDoctorTimes.onPostExecute, so that task depends
	 * on it being set before the task runs.
	 */
	private OrderBean orderBean;
	/**
	 * Image cache directory; initView creates it before asyncloadImage passes it to
	 * AsyncImageTask.
	 */
	private File cache;
	/**
	 * Loading view shared by UpdateAsyn and NumeSearch and created lazily by whichever of them
	 * runs first.
	 */
	private LoadingView dialog;
	private ImageView btn_back, btn_up, rightimg;
	private ProgressBar progressBar1;
	// 医生的基本信息
	private Doctor doctor = null;
	private NotifyingScrollView scv;
	private String otherId;
	/**
	 * Set to "1" in initView and sent unchanged with every follow request; attentionCancelType
	 * below carries "1" to follow or "2" to unfollow.
	 */
	private String attentionType;
	private String attentionCancelType;
	private int pageSize = 10; // 每一页显示的条目数
	private int pageNum = 1; // 请求的第几页的数据
	private ReviewAdapter reviewAdapter = null;
	/**
	 * Owned by the activity and handed to ReviewAdapter once; apiReviewSearch clears and refills
	 * this same list in place, so the adapter sees the new items after notifyDataSetChanged.
	 */
	private List<Review> reviewList = new ArrayList<Review>();
	private double hospital_lat = 0;
	private double hospital_long = 0;
	/**
	 * Maps short weekday names to their long form for the display time built in createOrderBean; a
	 * missing key yields null, which string concatenation prints as "null".
	 */
	private HashMap<String, String> showMap = new HashMap<String, String>();
	/**
	 * Set only by NumeSearch in today mode, and only when the first result has a non-null first
	 * NumSource; onTodayClick does nothing while it is null.
	 */
	private DocNumSourceType docNumSourceType;
	private LoadingView pDialog;
	/**
	 * Read from the "user" Dao in findViewById; the booking screen is opened only when it is
	 * non-null.
	 */
	private String cardId;// 就诊人ID号
	/**
	 * Registered in findViewById and unregistered in onDestroy, so its lifetime follows the
	 * activity.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_authentication".equals(intent.getAction())) {
			}
		}
	};

	private void registMreceiver() {
		registerReceiver(receiver, new IntentFilter("action_authentication"));
	}

	/**
	 * Message 1 opens the login screen for result code 201 and shows a login toast; the follow
	 * button sends it when no user id is available.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(DoctorShouyeActivity.this,
						InputPhoneActivity.class);
				DoctorShouyeActivity.this.startActivityForResult(intent, 201);
				Toast.makeText(DoctorShouyeActivity.this, "请先进行登录", Toast.LENGTH_LONG).show();
				break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dt_shouye);
		// Order matters: initView writes into the views bound here.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		work_list_ly = (LinearLayout) findViewById(R.id.work_list_ly);
		bottom_ly = (LinearLayout) findViewById(R.id.bottom_ly);
		am_btn = (Button) findViewById(R.id.am_btn);
		pm_btn = (Button) findViewById(R.id.pm_btn);
		night_btn = (Button) findViewById(R.id.night_btn);
		today_tv = (TextView) findViewById(R.id.today_tv);
		xc_tx = (XCRoundImageView) findViewById(R.id.xc_tx);
		name = (TextView) findViewById(io.rong.callkit.R.id.name);
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		rightimg = (ImageView) findViewById(R.id.rightimg);

		yy_name = (TextView) findViewById(R.id.yy_name);
		departmentName = (TextView) findViewById(R.id.departmentName);
		address = (TextView) findViewById(R.id.address);
		lookMap = (TextView) findViewById(R.id.lookMap);
		specialty = (TextView) findViewById(R.id.specialty);

		sear_reviewSearch = (NoScrollListView) findViewById(R.id.sear_reviewSearch);
		more = (Button) findViewById(R.id.more);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// 底部按钮
		tw_t = (TextView) findViewById(R.id.tw_t);
		dh_t = (LinearLayout) findViewById(R.id.dh_t);
		sp_t = (LinearLayout) findViewById(R.id.sp_t); 
		yy_t = (TextView) findViewById(R.id.yy_t);
		zw = (TextView) findViewById(R.id.zw);
		// 图标
		veid_i = (ImageView) findViewById(R.id.veid_i);
		phone_i = (ImageView) findViewById(R.id.phone_i);
		phone_t = (TextView) findViewById(R.id.phone_t);
		veid_t = (TextView) findViewById(R.id.veid_t);
		zw.setVisibility(View.GONE);
		scv = (NotifyingScrollView) findViewById(R.id.scv);
		btn_up = (ImageView) findViewById(R.id.btn_up);
		// The scroll-to-top button starts hidden and transparent; the scroll listener below
		// reveals it.
		btn_up.setAlpha(0);
		btn_up.setVisibility(View.GONE);
		// 给滚动事件绑定监控器
		scv.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(ScrollView who, int l, int t,
					int oldl, int oldt) {
				// Within the first 50 px of scroll the button is visible and fades with offset:
				// t=25 gives (int)(25/50*255)=127 and t=0 gives alpha 0. Past 50 px it is hidden
				// again.
				int lHeight = 50;
				if (t <= lHeight) {
					int progress = (int) (new Float(t) / new Float(lHeight) * 255);
					btn_up.setAlpha(progress);
					btn_up.setVisibility(View.VISIBLE);
				} else {
					btn_up.setVisibility(View.GONE);
					btn_up.setAlpha(0);
				}
			}
		});

		// listview的评价
		reviewAdapter = new ReviewAdapter(DoctorShouyeActivity.this,
				reviewList);
		// Stays invisible until apiReviewSearch.onPreExecute shows it.
		progressBar1.setVisibility(ProgressBar.INVISIBLE);
		sear_reviewSearch.setAdapter(reviewAdapter);
		sear_reviewSearch.setOnItemClickListener(DoctorShouyeActivity.this);
		rightimg.setVisibility(View.VISIBLE);
		job = (TextView) findViewById(R.id.job);
		btn_back.setOnClickListener(this);
		rightimg.setOnClickListener(this);
		tw_t.setOnClickListener(this);
		dh_t.setOnClickListener(this);
		sp_t.setOnClickListener(this);
		yy_t.setOnClickListener(this);
		lookMap.setOnClickListener(this);
		am_btn.setOnClickListener(this);
		pm_btn.setOnClickListener(this);
		night_btn.setOnClickListener(this);
		// 初始化中文星期
		showMap.put("周一", "星期一");
		showMap.put("周二", "星期二");
		showMap.put("周三", "星期三");
		showMap.put("周四", "星期四");
		showMap.put("周五", "星期五");
		showMap.put("周六", "星期六");
		showMap.put("周日", "星期日");
		// A null card id later keeps onTodayClick and initDoctorTimes from opening the booking
		// screen.
		cardId = Dao.getInstance("user").getData(this, "cardId");
		registMreceiver();
	}

	/**
	 * Loads the image at path into the view in the background, showing yy_tx until it arrives; it
	 * relies on cache already pointing at the cache directory.
	 */
	private void asyncloadImage(ImageView iv_header, String path) {
		AsyncImageTask task = new AsyncImageTask(R.drawable.yy_tx, iv_header,
				cache);
		task.execute(path);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void initView() {
		// An empty user id is treated as not logged in by the follow button.
		userId = Dao.getInstance("user").getData(this, "userId");
		// The doctor extra is required: nearly every later line dereferences it.
		doctor = (Doctor) this.getIntent().getSerializableExtra("doctor");
		// Follow flag and count saved by UpdateAsyn, stored under doctor-id-prefixed keys in the
		// Dao for this user; an empty string means nothing was saved, so the intent's values are
		// kept.
		String IsuserAttention = Dao.getInstance(userId).getData(this,
				doctor.getDoctorId() + "IsuserAttention");
		String AttentionNum = Dao.getInstance(userId).getData(this,
				doctor.getDoctorId() + "AttentionNum");
		if (!"".equals(IsuserAttention)) {
			doctor.setIsuserAttention(IsuserAttention);
		}
		if (!"".equals(AttentionNum)) {
			// An unparsable saved count leaves the doctor's received count in place.
			try {
				doctor.setAttentionnum(Integer.parseInt(AttentionNum));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Any flag containing "rue" (such as "true") counts as followed; c18 is the followed icon
		// and c12 the unfollowed one, matching what UpdateAsyn sets.
		if ((doctor.getIsuserAttention() != null)
				&& (doctor.getIsuserAttention().indexOf("rue") != -1)) {
			rightimg.setImageResource(R.drawable.c18);
		} else {
			rightimg.setImageResource(R.drawable.c12);
		}
		otherId = doctor.getDoctorId() + "";
		attentionType = "1";
		cache = null;
		// Image cache directory under Constants.BASE_IMAGE_CACHE, created if it does not exist
		// yet.
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		name.setText(doctor.getName());
		job.setText(doctor.getJob());
		if ((doctor.getDepartment() != null)
				&& (doctor.getDepartment().getHospital() != null)) {
			yy_name.setText(doctor.getDepartment().getHospital().getName());
			address.setText(doctor.getDepartment().getHospital().getAddress());
		}
		if (doctor.getDepartment() != null) {
			departmentName.setText(doctor.getDepartment().getName());
		}
		// Concatenating with "" turns a null specialty into "null", so this test catches both null
		// and the literal text "null"; any other value is rendered as HTML.
		if (!"null".equals(doctor.getSpecialty() + "")) {
			specialty.setText(Html.fromHtml(doctor.getSpecialty()));
		} else {
			specialty.setText("");
		}
		// 判断图文是否支持
		if ((doctor.getChartartconsult() == 1) && (doctor.getNetSourceMark() != 0)) {
			tw_t.setEnabled(true);
		} else {
			tw_t.setBackgroundColor(Color.parseColor("#dddddd"));
			tw_t.setEnabled(false);
		}
		// 判断电话咨询是否被允许
		if ((doctor.getTelconsult() == 1) && (doctor.getNetSourceMark() != 0)) {
			dh_t.setEnabled(true);
		} else {
			phone_i.setImageResource(R.drawable.ee13_n);
			phone_t.setTextColor(Color.parseColor("#dddddd"));
			dh_t.setEnabled(false);
		}
		// 判断视频是否支持咨询
		if ((doctor.getVideoconsult() == 1) && (doctor.getNetSourceMark() != 0)) {
			sp_t.setEnabled(true);
		} else {
			veid_i.setImageResource(R.drawable.ee14_n);
			veid_t.setTextColor(Color.parseColor("#dddddd"));
			sp_t.setEnabled(false);
		}
		// 是否开通预约
		if ((doctor.getDepartment() != null)
				&& (doctor.getDepartment().getHospital() != null)) {
			if (("1".equals(doctor.getMark()))
					&& ("1".equals(doctor.getDepartment().getHospital()
							.getHasRegConfirm()))) {
				yy_t.setEnabled(true);
			} else {
				yy_t.setBackgroundColor(Color.parseColor("#dddddd"));
				yy_t.setEnabled(false);
			}
		} else {
			yy_t.setBackgroundColor(Color.parseColor("#dddddd"));
			yy_t.setEnabled(false);
		}
		// 添加价格或者是免费
		if ((doctor.getVideoprice() != null)
				&& (doctor.getVideoprice().doubleValue() != 0.0D)) {
			veid_t.setText(doctor.getVideoprice() + "元/次");
		} else {
			veid_t.setText("免费");
		}
		if ((doctor.getTelprice() != null)
				&& (doctor.getTelprice().doubleValue() != 0.0D)) {
			phone_t.setText(doctor.getTelprice() + "元/次");
		} else {
			phone_t.setText("免费");
		}
		titletext.setText("医生详情");
		asyncloadImage(xc_tx,
				"http://www.health-portal.example/" + doctor.getPhotourl() + "");
		more.setOnClickListener(this);// 评价更多
		// Parameters are doctor id, an empty second value, page number and page size, which
		// fetches the first page of 10 reviews.
		new apiReviewSearch().execute(doctor.getDoctorId() + "", "", pageNum
				+ "", pageSize + "");

		// A non-empty isOrderToday selects today mode: the schedule row with today's MM-dd
		// replaces the bottom bar.
		if (TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
			work_list_ly.setVisibility(View.GONE);
			bottom_ly.setVisibility(View.VISIBLE);
		} else {
			work_list_ly.setVisibility(View.VISIBLE);
			today_tv.setText(new SimpleDateFormat("MM-dd").format(new Date()));
			bottom_ly.setVisibility(View.GONE);
		}

		// 获取排班信息
		if (!TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
			// In today mode the schedule query uses today as both start and end; its result
			// enables the period buttons.
			new NumeSearch().execute(doctor.getDoctorId() + "",
					DataTime.getYYMMDD(0), DataTime.getYYMMDD(0));
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The follow state is returned under both key casings, because callers may read either
		// one.
		intent.putExtra("IsuserAttention", doctor.getIsuserAttention());
		// AttentionNum is returned as an int, while the follow flags are strings.
		intent.putExtra("AttentionNum", doctor.getAttentionnum());
		intent.putExtra("isuserAttention", doctor.getIsuserAttention());
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Returns the same result extras as onBackPressed before finishing.
			Intent intent = new Intent();
			intent.putExtra("IsuserAttention", doctor.getIsuserAttention());
			intent.putExtra("AttentionNum", doctor.getAttentionnum());
			intent.putExtra("isuserAttention", doctor.getIsuserAttention());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.rightimg:
			// With no stored user id, the id from loginResultInfo is used when one is present.
			if (("".equals(userId)) && (loginResultInfo != null)) {
				userId = loginResultInfo.getUserId();
			}
			// Already followed sends cancel type "2", otherwise "1"; without a user id the handler
			// prompts for login instead.
			if ((doctor.getIsuserAttention() != null)
					&& (doctor.getIsuserAttention().indexOf("rue") != -1)) {
				if (!"".equals(userId)) {
					attentionCancelType = "2";
					new UpdateAsyn().execute(userId, otherId, attentionType,
							attentionCancelType);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {

				if (!"".equals(userId)) {
					attentionCancelType = "1";
					new UpdateAsyn().execute(userId, otherId, attentionType,
							attentionCancelType);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
			break;
		case R.id.lookMap:
			if (((doctor.getDepartment() != null)
					&& (doctor.getDepartment().getHospital() != null))) {
				// The hospital reaches the route screen through the static ComUtil.hospital rather
				// than an intent extra; with no department or hospital the click does nothing.
				ComUtil.hospital = doctor.getDepartment().getHospital();
				intent = new Intent(this, RoutePlanDemo.class);

				startActivity(intent);
			}
			break;
		case R.id.am_btn:
			// 判断用户是否登录,没有登录就不允许
			if (userSateCheck()) {
				onTodayClick("上午");
			}
			
			break;
		case R.id.pm_btn:
			// 判断用户是否登录,没有登录就不允许
			if (userSateCheck()) {
				onTodayClick("下午");
			}
			break;
		case R.id.night_btn:
			// 判断用户是否登录,没有登录就不允许
			if (userSateCheck()) {
				onTodayClick("晚上");
			}
			break;
		case R.id.more:
			// The review list screen is opened with an empty hospitalId, so reviews are selected
			// by doctor id.
			intent = new Intent(DoctorShouyeActivity.this, YspjActivity.class);
			intent.putExtra("doctor_id", doctor.getDoctorId() + "");
			intent.putExtra("hospitalId", "");
			intent.putExtra("title", "医生评价");
			startActivity(intent);
			break;
		case R.id.dh_t:

			// Phone consult order: price from telprice, interrogation type "2", order type "4".
			// The video and text cases below differ only in price source, label and interrogation
			// type ("3" and "1"). A null price becomes the string "null".
			OrderBean ob = new OrderBean();
			if ((doctor.getDepartment() != null && doctor.getDepartment()
					.getHospital() != null)) {
				ob.setHospital(doctor.getDepartment().getHospital().getName());
				ob.setIsOpenAlipay(doctor.getDepartment().getHospital()
						.getIsopenalipay());
			}
			if (doctor.getDepartment() != null) {
				ob.setRoom(doctor.getDepartment().getName());
			}
			ob.setName(doctor.getName());
			ob.setTime(DataTime.getTimeyyyyMMdd());
			ob.setMoney(doctor.getTelprice() + "");
			ob.setType("语音咨询");
			ob.setDoctorId(doctor.getDoctorId() + "");
			ob.setHospitalId(doctor.getHospitalId() + "");
			ob.setUserId("");
			ob.setHpCount("1");
			ob.setPoAllPrice(doctor.getTelprice() + "");
			ob.setDepartmentId(doctor.getDepartmentId() + "");
			ob.setPoState("0");
			ob.setPoPayType("");
			ob.setPoType("4");
			ob.setInterrogationType("2");
			ob.setObjectId("3");
			ob.setAge(Dao.getInstance("user").getData(this, "age"));
			ob.setPeople(Dao.getInstance("user").getData(this, "patientName"));
			Intent in = new Intent(this, OrderInfoZxActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("OrderBean", ob);
			bd.putSerializable("doctor", doctor);
			in.putExtras(bd);
			startActivity(in);

			break;
		case R.id.sp_t:

			// Video consult order uses videoprice and interrogation type "3".
			OrderBean ob1 = new OrderBean();
			if ((doctor.getDepartment() != null && doctor.getDepartment()
					.getHospital() != null)) {
				ob1.setHospital(doctor.getDepartment().getHospital().getName());
				ob1.setIsOpenAlipay(doctor.getDepartment().getHospital()
						.getIsopenalipay());
			}
			if (doctor.getDepartment() != null) {
				ob1.setRoom(doctor.getDepartment().getName());
			}
			ob1.setName(doctor.getName());
			ob1.setTime(DataTime.getTimeyyyyMMdd());
			ob1.setMoney(doctor.getVideoprice() + "");
			ob1.setType("视频咨询");
			ob1.setDoctorId(doctor.getDoctorId() + "");
			ob1.setHospitalId(doctor.getHospitalId() + "");
			ob1.setUserId("");
			ob1.setHpCount("1");
			ob1.setPoAllPrice(doctor.getVideoprice() + "");
			ob1.setDepartmentId(doctor.getDepartmentId() + "");
			ob1.setPoState("0");
			ob1.setPoPayType("");
			ob1.setPoType("4");
			ob1.setInterrogationType("3");
			ob1.setObjectId("3");
			ob1.setAge(Dao.getInstance("user").getData(this, "age"));
			ob1.setPeople(Dao.getInstance("user").getData(this, "patientName"));
			Intent in1 = new Intent(this, OrderInfoZxActivity.class);
			Bundle bd1 = new Bundle();
			bd1.putSerializable("OrderBean", ob1);
			bd1.putSerializable("doctor", doctor);
			in1.putExtras(bd1);
			startActivity(in1);

			break;
		case R.id.tw_t:

			// Text consult order uses chartarprice and interrogation type "1".
			OrderBean ob2 = new OrderBean();
			if ((doctor.getDepartment() != null && doctor.getDepartment()
					.getHospital() != null)) {
				ob2.setHospital(doctor.getDepartment().getHospital().getName());
				ob2.setIsOpenAlipay(doctor.getDepartment().getHospital()
						.getIsopenalipay());
			}
			if (doctor.getDepartment() != null) {
				ob2.setRoom(doctor.getDepartment().getName());
			}
			ob2.setName(doctor.getName());
			ob2.setTime(DataTime.getTimeyyyyMMdd());
			ob2.setMoney(doctor.getChartarprice() + "");
			ob2.setType("图文咨询");
			ob2.setDoctorId(doctor.getDoctorId() + "");
			ob2.setHospitalId(doctor.getHospitalId() + "");
			ob2.setUserId("");
			ob2.setHpCount("1");
			ob2.setPoAllPrice(doctor.getChartarprice() + "");
			ob2.setDepartmentId(doctor.getDepartmentId() + "");
			ob2.setPoState("0");
			ob2.setPoPayType("");
			ob2.setPoType("4");
			ob2.setInterrogationType("1");
			ob2.setObjectId("3");
			ob2.setAge(Dao.getInstance("user").getData(this, "age"));
			ob2.setPeople(Dao.getInstance("user").getData(this, "patientName"));
			Intent in2 = new Intent(this, OrderInfoZxActivity.class);
			Bundle bd2 = new Bundle();
			bd2.putSerializable("OrderBean", ob2);
			bd2.putSerializable("doctor", doctor);
			in2.putExtras(bd2);
			startActivity(in2);

			break;
		case R.id.yy_t:
			// 判断用户是否登录,没有登录就不允许
			if (userSateCheck()) {
				// Booking queries number sources from getYYMMDD(1) to getYYMMDD(31); outside today
				// mode, NumeSearch passes the result on to HyDoctorActivity.
				new NumeSearch().execute(doctor.getDoctorId() + "",
						DataTime.getYYMMDD(1), DataTime.getYYMMDD(31));
			}
			break;
		default:
			break;

		}

	}

	/**
	 * 用户登录状态检验
	 */
	private boolean userSateCheck() {
		// Logged in means SystemConfig holds a "login_info" object; when it is null,
		// InputPhoneActivity is started (not for a result) and false is returned so the caller
		// stops.
		boolean b = true;
		Object login = SystemConfig.getObject("login_info");
		//用户没有登录，推荐用户登录
		if(login == null){
			b = false;
			Intent intent = new Intent(DoctorShouyeActivity.this, InputPhoneActivity.class);
			startActivity(intent);	
		}
		
		return b;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * 当天时间段按钮的点击事件
	 * 
	 * @param time
	 */
	private void onTodayClick(String time) {
		// A period click is ignored until NumeSearch has stored today's number source.
		if (docNumSourceType == null) {
			return;
		}
		orderBean = createOrderBean(docNumSourceType,time);
		// 如果医院设置有时间段限制则请求医院的时间段信息
		if (1 == orderBean.getPeriodStatus()) {
			String sourceDate = "";
			sourceDate = orderBean.getTime().split(" ")[1];
			new initDoctorTimes()
					.execute(orderBean.getHospitalId(),
							orderBean.getDoctorId(), sourceDate,
							orderBean.getDepartmentId(),
							orderBean.getNumSourceTime(),
							orderBean.getObjectId());

		} else {
			orderBean.setTimestypeNo("0");// 0 没有时间段，1 有时间段
			orderBean.setTimestypeNoName("");
			// Without time slots the booking screen opens directly; the resident-card flag comes
			// from doctor.getHospital() here, not from the department's hospital.
			orderBean.setIsResidentCard(doctor.getHospital()
					.getIsResidentCard()); // 普通就诊卡listcard
			if (cardId != null) {
				Intent intent = new Intent(this, OrderInfoActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", orderBean);
				intent.putExtras(bd);
				startActivity(intent);
			}

		}

	}

	/**
	 * 组装订单数据对象
	 * 
	 * @param docNumSourceType
	 * @param time
	 * @return
	 */
	private OrderBean createOrderBean(DocNumSourceType docNumSourceType,
			String time) {
		// Fee, department id, source id and date all come from the first NumSource only;
		// docNumSourceType is stored only when that entry exists.
		OrderBean orderBean = new OrderBean();
		if ((doctor.getDepartment() != null && doctor.getDepartment()
				.getHospital() != null)) {
			orderBean.setHospital(doctor.getDepartment().getHospital()
					.getName());
			orderBean
					.setTakeAddress(doctor.getDepartment().getHospital()
							.getAddress() + "");
			orderBean.setPeriodStatus(doctor.getDepartment().getHospital()
					.getPeriodstatus()); // 记录医院是否有时间段状态
			orderBean
					.setVisitAddress(doctor.getDepartment().getDepartaddr() + "");
			orderBean.setRoom(doctor.getDepartment().getName());
		}

		orderBean.setName(doctor.getName());
		orderBean.setPhotourl(doctor.getPhotourl());
		orderBean.setIsCaDoctor(doctor.getIsCaDoctor());
		orderBean.setMoney(docNumSourceType.getNumSourcelist().get(0).getConsultationfee()+"");
		orderBean.setType("专家门诊");
		orderBean.setDoctorId(doctor.getDoctorId() + "");
		orderBean.setHospitalId(doctor.getHospitalId() + "");
		orderBean.setUserId("");
		orderBean.setJob(doctor.getJob());
		orderBean.setHpCount("1");
		orderBean.setPoAllPrice(docNumSourceType.getNumSourcelist().get(0).getConsultationfee()+"");
		orderBean.setDepartmentId(docNumSourceType.getNumSourcelist().get(0).getDepartmentId() + "");
		orderBean.setPoState("0");
		orderBean.setPoPayType("");
		orderBean.setPoType("3");
		if ((doctor.getDepartment() != null && doctor.getDepartment()
				.getHospital() != null)) {
			orderBean.setValidateTypeFlg(doctor.getDepartment().getHospital()
					.getValidateType());
			orderBean.setIsmedicalcard(doctor.getDepartment().getHospital()
					.getIsmedicalcard());// 是否为医院就诊卡
		}
		orderBean.setObjectId(docNumSourceType.getNumSourcelist().get(0).getSourceid());
		orderBean.setAge(Dao.getInstance("user").getData(this, "age"));
		orderBean.setPeople(Dao.getInstance("user").getData(this, "patientName"));
		// The period label maps to code "1", "2" or "3"; any other label leaves it as "".
		String numSourceTime = "";
		if ("上午".equals(time)) {
			numSourceTime = "1";
		} else if ("下午".equals(time)) {
			numSourceTime = "2";
		} else if ("晚上".equals(time)) {
			numSourceTime = "3";
		}
		// Produces "<getWeek(sourcedate)> <sourcedate> <period>"; onTodayClick later splits this
		// on spaces.
		orderBean.setTime(DataTime.getWeek(docNumSourceType.getNumSourcelist()
				.get(0).getSourcedate())
				+ " "
				+ docNumSourceType.getNumSourcelist().get(0).getSourcedate()
				+ " " + time);
		// The display time uses the long weekday of the source date but today's date, formatted as
		// yyyy/MM/dd with tabs between weekday, date and period.
		String year = new SimpleDateFormat("yyyy").format(new Date());
		String mm_dd = new SimpleDateFormat("MM-dd").format(new Date());
		orderBean.setTimeShow(showMap.get(DataTime.getWeek(docNumSourceType
				.getNumSourcelist().get(0).getSourcedate()))
				+ "\t"
				+ year + "/" + mm_dd.replaceAll("-", "/") + "\t" + time);
		orderBean.setNumSourceTime(numSourceTime);
		return orderBean;
	}

	/**
	 * 获取医生的预约时间段
	 */
	public class initDoctorTimes extends
			AsyncTask<String, String, JsonBean> {
		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DoctorShouyeActivity.this);
			return sa.apiDoctorTimes(params[0], params[1], params[2],
					params[3], params[4], params[5]);
		}

		@Override
		protected void onPreExecute() {
			pDialog.setShow(true);
			// Created on first use; cancelling the loading view cancels this task.
			if (pDialog == null) {
				pDialog = new LoadingView(DoctorShouyeActivity.this,
						"正在获取预约时间段，请稍等 …", new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								cancel(true);
							}
						});
			}
			pDialog.setMsg("正在获取预约时间段，请稍等 …");
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			pDialog.missDalog();
			if (result != null) {
				if ("09".equals(result.getErrorcode())) {
					orderBean.setTimestypeNo("0");// 0 没有时间段，1 有时间段
					orderBean.setTimestypeNoName("");
					orderBean.setIsResidentCard(doctor.getHospital()
							.getIsResidentCard()); // 普通就诊卡listcard
					if (cardId != null) {
						Intent intent = new Intent(DoctorShouyeActivity.this,
								OrderInfoActivity.class);
						Bundle bd = new Bundle();
						bd.putSerializable("OrderBean", orderBean);
						intent.putExtras(bd);
						startActivity(intent);
					}

				} else {
					Toast.makeText(DoctorShouyeActivity.this,
							result.getMsg(DoctorShouyeActivity.this),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(DoctorShouyeActivity.this, "获取时间段失败!",
						Toast.LENGTH_SHORT).show();

			}

		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with registMreceiver in findViewById.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Reads the saved LocationCity; when none is saved, a new LocationCity supplies the
	 * coordinates.
	 */
	private void getNowLatLong() {
		LocationCity locationCity = SPHelper.getObjDefault(this, LocationCity.class);
		if (locationCity == null) {
			locationCity = new LocationCity();
		}
		NOW_LATITUDE = locationCity.getLat();
		NOW_LONGITUDE = locationCity.getLng();
	}

	/**
	 * Params are user id, doctor id, attentionType and attentionCancelType, in that order.
	 */
	class UpdateAsyn extends AsyncTask<String, String, JsonBean> {
		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DoctorShouyeActivity.this);
			return sa.apiUserAttention(params[0], params[1], params[2],
					params[3]);
		}

		@Override
		protected void onPreExecute() {
			dialog.setShow(true);
			if (dialog == null) {
				dialog = new LoadingView(DoctorShouyeActivity.this,
						"正在关注，请稍等 …", new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								cancel(true);
							}
						});
			}
			// The message follows the requested action: "1" follows and "2" unfollows.
			if (TextUtils.equals("1", attentionCancelType)) {
				dialog.setMsg("正在关注，请稍等 …");
			} else if (TextUtils.equals("2", attentionCancelType)) {
				dialog.setMsg("正在取消关注，请稍等 …");
			}
			dialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			if (result != null) {
				// On "00" the flag and count flip together, e.g. followed with count 12 becomes
				// "false" and 11. Both are saved under doctor-id keys for this user so that
				// initView restores them next time. The server message is toasted for any non-null
				// result.
				if ("00".equals(result.getErrorcode())) {
					System.out.println("result.getErrorcode()");
					if ((doctor.getIsuserAttention() != null)
							&& (doctor.getIsuserAttention().indexOf("rue") != -1)) {
						doctor.setIsuserAttention("false");
						doctor.setAttentionnum(doctor.getAttentionnum() - 1);
						rightimg.setImageResource(R.drawable.c12);
					} else {
						doctor.setIsuserAttention("true");
						doctor.setAttentionnum(doctor.getAttentionnum() + 1);
						rightimg.setImageResource(R.drawable.c18);
					}
					Dao.getInstance(userId).save(
							DoctorShouyeActivity.this,
							doctor.getDoctorId() + "IsuserAttention",
							doctor.getIsuserAttention());
					Dao.getInstance(userId).save(
							DoctorShouyeActivity.this,
							doctor.getDoctorId() + "AttentionNum",
							doctor.getAttentionnum() + "");
				}
				Toast.makeText(DoctorShouyeActivity.this,
						result.getMsg(DoctorShouyeActivity.this),
						Toast.LENGTH_LONG).show();
			}
			dialog.missDalog();
		}
	}

	/**
	 * Params are doctor id, start date and end date; onPostExecute routes the result by
	 * isOrderToday.
	 */
	class NumeSearch extends
			AsyncTask<String, String, ArrayList<DocNumSourceType>> {
		@Override
		protected ArrayList<DocNumSourceType> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DoctorShouyeActivity.this);
			return sa.apiNumeSearch(params[0], params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
			// The shared dialog is created on first use; otherwise only its message is updated.
			if (dialog == null) {
				dialog = new LoadingView(DoctorShouyeActivity.this,
						"正在获取号源信息，请稍等 …", new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								cancel(true);
							}
						});
			} else {
				dialog.setMsg("正在获取号源信息，请稍等 …");
			}
			dialog.showDalog();
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(ArrayList<DocNumSourceType> result) {
			dialog.missDalog();
			if (result != null && result.size() != 0) {
				// Outside today mode the full result is attached to the doctor and shown by
				// HyDoctorActivity.
				if (TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
					doctor.setObj(result);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", doctor);
					Intent intent = new Intent(DoctorShouyeActivity.this,
							HyDoctorActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					// Today mode reads only the first source type and its first NumSource; each
					// period button is enabled only when that period's remaining count is above 0.
					List<NumSource> numSources = result.get(0)
							.getNumSourcelist();
					if (numSources != null && numSources.size() != 0) {
						NumSource ns = numSources.get(0);
						if (ns != null) {
							docNumSourceType = result.get(0);
							am_btn.setEnabled(ns.getMorningleavenum() > 0);
							am_btn.setBackground(getResources().getDrawable(
									ns.getMorningleavenum() > 0 ? R.drawable.btn_ring_blue_selector
											: R.drawable.btn_ring_blue_pressed_shape));
							am_btn.setTextColor(getResources().getColor(
									ns.getMorningleavenum() > 0 ? R.color.blue
											: R.color.gray));
							pm_btn.setEnabled(ns.getAfternoonleavenum() > 0);
							pm_btn.setBackground(getResources().getDrawable(
									ns.getAfternoonleavenum() > 0 ? R.drawable.btn_ring_blue_selector
											: R.drawable.btn_ring_blue_pressed_shape));
							pm_btn.setTextColor(getResources().getColor(
									ns.getAfternoonleavenum() > 0 ? R.color.blue
											: R.color.gray));
							night_btn.setEnabled(ns.getEveningleavenum() > 0);
							night_btn.setBackground(getResources().getDrawable(
									ns.getEveningleavenum() > 0 ? R.drawable.btn_ring_blue_selector
											: R.drawable.btn_ring_blue_pressed_shape));
							night_btn.setTextColor(getResources().getColor(
									ns.getEveningleavenum() > 0 ? R.color.blue
											: R.color.gray));
							
							// The clock then overrides availability: from 12 to 17 the morning
							// button is disabled, and from 18 on both morning and afternoon are;
							// e.g. at hour 14 morning is off even with numbers left. Evening is
							// never disabled by the clock.
							int  hour  = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
							if(hour >=12 && hour < 18){
								am_btn.setEnabled(false);
								am_btn.setBackground(getResources().getDrawable(R.drawable.btn_ring_blue_pressed_shape));
								am_btn.setTextColor(getResources().getColor(R.color.gray));
							}else if(hour >= 18){
								am_btn.setEnabled(false);
								am_btn.setBackground(getResources().getDrawable(R.drawable.btn_ring_blue_pressed_shape));
								am_btn.setTextColor(getResources().getColor(R.color.gray));
								
								pm_btn.setEnabled(false);
								pm_btn.setBackground(getResources().getDrawable(R.drawable.btn_ring_blue_pressed_shape));
								pm_btn.setTextColor(getResources().getColor(R.color.gray));
							}
							
						}
					}
				}
			} else {
				// A null or empty result only shows a failure toast; the buttons keep their
				// previous state.
				Toast.makeText(DoctorShouyeActivity.this, "获取号源失败!",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	// 评价查询
	class apiReviewSearch extends AsyncTask<String, String, ReviewCount> {
		@Override
		protected ReviewCount doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(DoctorShouyeActivity.this);
			return sa.apiReviewSearch(params[0], params[1], params[2],
					params[3]);
		}

		@Override
		protected void onPreExecute() {
			progressBar1.setVisibility(ProgressBar.VISIBLE);
		}

		@Override
		protected void onPostExecute(ReviewCount result) {
			// Success replaces the shown reviews and reveals the list and the "more" button; a
			// non-success code shows the server message in zw instead.
			if ((result != null)
					&& (result.getJsonBean() != null)
					&& ("00".equals(result.getJsonBean().getErrorcode()))) {
				reviewList.clear();
				reviewList.addAll(result.getItem());
				reviewAdapter.notifyDataSetChanged();
				sear_reviewSearch.setVisibility(View.VISIBLE);
				zw.setVisibility(View.GONE);
				more.setVisibility(View.VISIBLE);
			} else if ((result != null)
					&& (result.getJsonBean() != null)
					&& (!"00".equals(result.getJsonBean().getErrorcode()))) {
				more.setVisibility(View.GONE);
				zw.setVisibility(View.VISIBLE);
				zw.setText(result.getJsonBean().getMsg(
						DoctorShouyeActivity.this));
				sear_reviewSearch.setVisibility(View.GONE);
			} else {
				// With a null result zw is always shown, but its text changes only when there is
				// no network; otherwise it keeps its previous text.
				if (!NetUtils.hasNetwork(DoctorShouyeActivity.this)) {
					zw.setText("当前网络不可用，请检查网络设置!");
				}
				more.setVisibility(View.GONE);
				zw.setVisibility(View.VISIBLE);
				sear_reviewSearch.setVisibility(View.GONE);
			}
			progressBar1.setVisibility(ProgressBar.INVISIBLE);
		}
	}
}
