/*
 * Shows one doctor's home page from a Doctor passed in the launching Intent: it fills header
 * views, loads the photo, and hosts three fragments in a ViewPager selected through tab headers or
 * swipes. A pull-to-refresh layout runs NumeSearch, which stores the fetched number-source list on
 * the shared Doctor and rebuilds the pager adapter so every fragment gets the updated object. The
 * follow button runs UpdateAsyn, which flips the Doctor's follow flag and count on success;
 * leaving the screen returns that flag and count to the caller. The bln flag stops late background
 * results from touching the pager after the screen starts closing.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.AppManager;
import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.net.AsyncImageTask;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LayoutAdder;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.PopMenu;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.utils.DataTime;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")

public class HomeDoctorActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Selected tab as a view id; compared with a clicked id both to ignore a repeat click and to
	 * pick the slide direction by numeric order.
	 */
	int mCurTabId = R.id.channel1;
	private TextView mCateText1, mCateText2, mCateText3, mCateText4;
	private TextView mTextLine1, mTextLine2, mTextLine3, mTextLine4;

	private TextView name, video, yy_name, gh_i, job, departmentName, zx_i,
			phone, pic;
	private TextView attentionNum;
	private TextView hosregnum, hosconsultnum;
	// 返回
	private ImageView btn_back;
	// 标题
	private TextView titletext;
	private ImageView img_back, img_menu;
	private ViewPager viewpager;
	private List<Fragment> listData;
	private FragmentPagerAdapter fpAdapter;
	// 关注列表
	private LinearLayout right_l, userattention;
	private TextView righttext;
	private ImageView rightimg;
	// 动画效果

	private Animation left_in, left_out, right_in, right_out;

	/**
	 * Cache directory for the doctor photo, created in iniView and handed to AsyncImageTask.
	 */
	private File cache;

	// 详情
	private Doctor dtb = null;

	// 页面是否仍在使用
	private Boolean bln = true;

	// 跳转判断
	private String zx = null;
	private LinearLayout channel1, channel2, channel3, channel4;
	private String userId;
	private String otherId;
	private String attentionType;
	private String attentionCancelType;
	XCRoundImageView imageView5;
	private LayoutAdder layoutAdder;
	private LoadingView dialog;
	/**
	 * What 0 ends the pull-to-refresh animation, what 1 sends a user without a saved id to the
	 * login screen with request code 201.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (layoutAdder != null && bln)
					layoutAdder.setRefreshingCompleted();
				break;

			case 1:// 如果用户未登录
				Intent intent = new Intent(HomeDoctorActivity.this,
						InputPhoneActivity.class);
				startActivityForResult(intent, 201);
				Toast.makeText(HomeDoctorActivity.this, "请先进行登录",
						Toast.LENGTH_LONG).show();

				break;
			}

		}
	};
	private PopMenu popMenu;

	@Override
	protected void onResume() {

		// Re-read on every resume so a login finished in InputPhoneActivity is seen by the next
		// follow click without rebuilding the screen.
		userId = Dao.getInstance("user").getData(this, "userId");
		super.onResume();

	}

	/**
	 * Order matters: getDt must fill dtb and findViewById must bind views before iniView uses
	 * both, and setViewPager must build the pager before getControl selects a page.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_home_doctor);
		// 获取传递的参数
		getDt();
		// 动画效果准备
		prepareAnim();
		// 获取元素
		findViewById();
		imageView5 = (XCRoundImageView) findViewById(R.id.imageView6);
		channel1 = (LinearLayout) this.findViewById(R.id.channel1);
		channel2 = (LinearLayout) this.findViewById(R.id.channel2);
		channel3 = (LinearLayout) this.findViewById(R.id.channel3);
		channel4 = (LinearLayout) this.findViewById(R.id.channel4);
		channel1.setOnClickListener(this);
		channel2.setOnClickListener(this);
		channel3.setOnClickListener(this);
		channel4.setOnClickListener(this);
		img_back = (ImageView) this.findViewById(R.id.img_back);
		img_menu = (ImageView) this.findViewById(R.id.img_menu);
		img_menu.setOnClickListener(this);
		img_back.setOnClickListener(this);
		departmentName = (TextView) this.findViewById(R.id.departmentName);
		mCateText1 = (TextView) this.findViewById(R.id.textView1);
		mCateText2 = (TextView) this.findViewById(R.id.textView2);
		mCateText3 = (TextView) this.findViewById(R.id.textView3);
		mCateText4 = (TextView) this.findViewById(R.id.textView4);
		userattention = (LinearLayout) this.findViewById(R.id.userattention);
		userattention.setOnClickListener(this);
		mTextLine1 = (TextView) this.findViewById(R.id.Line1);
		mTextLine2 = (TextView) this.findViewById(R.id.Line2);
		mTextLine3 = (TextView) this.findViewById(R.id.Line3);
		mTextLine4 = (TextView) this.findViewById(R.id.Line4);

		// 初始化值
		mCateText1.setTextColor(getResources().getColor(R.color.color_blue));
		mTextLine1.setBackgroundColor(getResources().getColor(R.color.color_blue));
		// 设置内容
		setViewPager();
		// 获取数据显示
		iniView();

		getControl();

	}

	/**
	 * The Doctor extra must be present, since iniView and the adapters dereference dtb without a
	 * null check.
	 */
	public void getDt() {
		dtb = (Doctor) getIntent().getSerializableExtra("doctor");
		zx = getIntent().getStringExtra("zx");
		try {
			zx = getIntent().getStringExtra("zx");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void iniView() {
		// Any flag text containing "rue" counts as followed, so "true" shows the cancel label and
		// the qgz icon.
		if (dtb.getIsuserAttention() != null
				&& (dtb.getIsuserAttention().indexOf("rue") != -1)) {
			righttext.setText("取消关注");
			rightimg.setImageResource(R.drawable.qgz);
		} else {
			rightimg.setImageResource(R.drawable.gz);
			righttext.setText("关注");
		}
		userId = Dao.getInstance("user").getData(this, "userId");
		otherId = dtb.getDoctorId() + "";
		// Always "1"; passed as the third argument of every UpdateAsyn call.
		attentionType = "1";
		job.setText(dtb.getJob());
		attentionNum.setText(dtb.getAttentionnum() + "");
		// Null counters are replaced with "0" on the Doctor itself, so fragments and later reads
		// also see "0".
		if (dtb.getHosregnum() == null)
			dtb.setHosregnum("0");
		if (dtb.getHosconsultnum() == null)
			dtb.setHosconsultnum("0");
		hosregnum.setText(dtb.getHosregnum());
		hosconsultnum.setText(dtb.getHosconsultnum());
		name.setText(dtb.getName());
		// Mark "1" keeps the registration badge visible; any other value gives it the gh_wx
		// background instead of hiding it, and the four consult flags below follow the same rule
		// with value 1.
		if ("1".equals(dtb.getMark())) {
			gh_i.setVisibility(View.VISIBLE);
		} else {
			gh_i.setBackgroundResource(R.drawable.gh_wx);
		}
		if (dtb.getChartartconsult() != 1) {
			pic.setBackgroundResource(R.drawable.gh_wx);
		} else {
			pic.setVisibility(View.VISIBLE);
		}
		if (dtb.getTelconsult() != 1) {
			phone.setBackgroundResource(R.drawable.gh_wx);
		} else {
			phone.setVisibility(View.VISIBLE);
		}
		if (dtb.getVideoconsult() != 1) {
			video.setBackgroundResource(R.drawable.gh_wx);
		} else {
			video.setVisibility(View.VISIBLE);
		}
		if (dtb.getFreeconsult() != 1) {
			zx_i.setBackgroundResource(R.drawable.gh_wx);
		} else {
			zx_i.setVisibility(View.VISIBLE);
		}
		if (dtb.getDepartment() != null) {
			departmentName.setText(dtb.getDepartment().getName() + "");
			if (dtb.getDepartment().getHospital() != null) {
				yy_name.setText(dtb.getDepartment().getHospital().getName());
			}
		}
		cache = null;
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		// The photo loads off the main thread into the round view, with yy_tx shown as the
		// placeholder resource.
		asyncloadImage(imageView5, "http://www.health-portal.example/"
				+ dtb.getPhotourl());
	}

	/**
	 * Sets up the refresh container whose listener runs NumeSearch with the doctor id and two
	 * DataTime values, starts the header refresh, then picks the start page from zx.
	 */
	private void getControl() {
		LinearLayout inner = (LinearLayout) findViewById(R.id.inner_container);
		LinearLayout scrollView = (LinearLayout) findViewById(R.id.scrollview_container);
		layoutAdder = new LayoutAdder(inner, scrollView,
				HomeDoctorActivity.this);
		layoutAdder.setOnPullToRefreshListener(new LayoutAdder.PullToRefreshListener() {

			@Override
			public void onPullToRefreshing() {
				new NumeSearch().execute(dtb.getDoctorId() + "", DataTime.getYYMMDD(1), DataTime.getYYMMDD(31));

			}
		});

		layoutAdder.headerRefreshing();
		if (zx == null) {
			viewpager.setCurrentItem(1);
		} else {
			viewpager.setCurrentItem(0);
		}

	}

	public void findViewById() {
		gh_i = (TextView) this.findViewById(R.id.gh_i);
		phone = (TextView) this.findViewById(R.id.phone);
		pic = (TextView) this.findViewById(R.id.pic);
		video = (TextView) this.findViewById(R.id.video);
		zx_i = (TextView) this.findViewById(R.id.zx);

		name = (TextView) this.findViewById(R.id.name);
		job = (TextView) this.findViewById(R.id.job);
		attentionNum = (TextView) this.findViewById(R.id.attentionNum);
		yy_name = (TextView) this.findViewById(R.id.yy_name);
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		titletext = (TextView) this.findViewById(R.id.titletext);
		righttext = (TextView) this.findViewById(R.id.righttext);
		rightimg = (ImageView) this.findViewById(R.id.rightimg);
		right_l = (LinearLayout) this.findViewById(R.id.right_l);
		right_l.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		titletext.setText("医生主页");
		hosregnum = (TextView) this.findViewById(R.id.hosregnum);
		hosconsultnum = (TextView) this.findViewById(R.id.hosconsultnum);

	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 * 
	 * @param resId
	 * @return
	 */
	public Bitmap getlcmBit(int resId) {
		InputStream is = this.getResources().openRawResource(resId);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTempStorage = new byte[100 * 1024];
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inPurgeable = true;
		opts.inSampleSize = 4;
		opts.inInputShareable = true;
		// 获取资源图片
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
		return bitmap;

	}

	// 设置内容
	private void setViewPager() {
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		// Three fragments in page order 0 profile, 1 doctor items, 2 DcPjActivity; getCount
		// follows this list size.
		listData = new ArrayList<Fragment>();

		DtProfileActivity dtProfileActivity = new DtProfileActivity();
		DoctorItemFragmentActivity doctorItemActivity = new DoctorItemFragmentActivity();
		DcPjActivity dtExperienceActivity = new DcPjActivity();

		listData.add(dtProfileActivity);
		listData.add(doctorItemActivity);

		listData.add(dtExperienceActivity);

		fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return listData.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("doctor", dtb);

				listData.get(arg0).setArguments(bundle);
				return listData.get(arg0);
			}
		};
		viewpager.setAdapter(fpAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				mCateText1.setTextColor(Color.parseColor("#ABABAB"));
				mCateText2.setTextColor(Color.parseColor("#ABABAB"));
				mCateText3.setTextColor(Color.parseColor("#ABABAB"));
				mCateText4.setTextColor(Color.parseColor("#ABABAB"));
				mTextLine1.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine2.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine3.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine4.setBackgroundColor(Color.parseColor("#00000000"));
				switch (arg0) {
				case 0:
					mCateText1.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine1.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel1;
					break;
				case 1:
					mCateText2.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine2.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel2;
					break;
				case 2:
					mCateText4.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine4.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel4;
					break;
				case 3:
					mCateText3.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine3.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel3;
					break;

				default:
					break;
				}
				// Calls onActivityResult on the shown fragment with request code 1, RESULT_OK and
				// an empty Intent, letting it react to becoming visible.
				Fragment f = listData.get(arg0);
				Intent i = new Intent();
				f.onActivityResult(1, RESULT_OK, i);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	// 准备动画资源
	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);

	}

	@Override
	public void onBackPressed() {
		// Returns the follow flag under two key spellings plus the count, so the caller can update
		// its own row.
		bln = false;
		Intent intent = new Intent();
		intent.putExtra("IsuserAttention", dtb.getIsuserAttention());
		intent.putExtra("AttentionNum", dtb.getAttentionnum());
		intent.putExtra("isuserAttention", dtb.getIsuserAttention());
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	protected void onDestroy() {
		bln = false;
		super.onDestroy();
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			// Same result Intent as onBackPressed, but ends with finish().
			bln = false;
			Intent intent = new Intent();
			intent.putExtra("IsuserAttention", dtb.getIsuserAttention());
			intent.putExtra("AttentionNum", dtb.getAttentionnum());
			intent.putExtra("isuserAttention", dtb.getIsuserAttention());
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.right_l:
			// Null or a flag without "rue" means not followed, so type "1" requests a follow and
			// otherwise "2" requests a cancel; an empty userId routes to the login prompt instead.
			if ((dtb.getIsuserAttention() == null)
					|| (dtb.getIsuserAttention() != null && (dtb
							.getIsuserAttention().indexOf("rue") == -1))) {
				if (!("").equals(userId)) {
					attentionCancelType = "1";
					new UpdateAsyn().execute(userId, otherId, attentionType,
							attentionCancelType);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				if (!("").equals(userId)) {
					attentionCancelType = "2";
					new UpdateAsyn().execute(userId, otherId, attentionType,
							attentionCancelType);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
			break;
		case R.id.userattention:

			break;
		case R.id.img_back:

			break;

		case R.id.img_menu:

			break;
		default:
			// Only the channel layouts reach this branch; clicking the already selected tab does
			// nothing.
			if (mCurTabId == arg0.getId()) {
				return;
			}

			mTextLine1.setBackgroundColor(Color.parseColor("#00000000"));
			mTextLine2.setBackgroundColor(Color.parseColor("#00000000"));
			mTextLine3.setBackgroundColor(Color.parseColor("#00000000"));
			mTextLine4.setBackgroundColor(Color.parseColor("#00000000"));
			int checkedId = arg0.getId();

			// Moving to a tab with a larger view id slides left, otherwise right; the out
			// animation starts before the page change and the in animation after.
			boolean o = mCurTabId < checkedId ? true : false;
			if (o) {
				viewpager.startAnimation(left_out);
			} else {
				viewpager.startAnimation(right_out);
			}
			switch (checkedId) {
			case R.id.channel1:
				mCateText1.setTextColor(getResources()
						.getColor(R.color.color_blue));
				mTextLine1.setBackgroundColor(getResources().getColor(
						(R.color.color_blue)));
				// Channels 1 to 4 map to pager items 0 to 3 here, while onPageSelected recolours
				// the tab text for whichever page becomes current.
				viewpager.setCurrentItem(0);
				break;
			case R.id.channel2:
				mCateText2.setTextColor(getResources()
						.getColor(R.color.color_blue));

				mTextLine2.setBackgroundColor(getResources().getColor(
						(R.color.color_blue)));
				viewpager.setCurrentItem(1);
				break;
			case R.id.channel3:
				mCateText3.setTextColor(getResources()
						.getColor(R.color.color_blue));

				mTextLine3.setBackgroundColor(getResources().getColor(
						(R.color.color_blue)));
				viewpager.setCurrentItem(2);
				break;
			case R.id.channel4:
				mCateText4.setTextColor(getResources()
						.getColor(R.color.color_blue));

				mTextLine4.setBackgroundColor(getResources().getColor(
						(R.color.color_blue)));
				viewpager.setCurrentItem(3);
				break;
			default:
				break;
			}
			if (o) {
				viewpager.startAnimation(left_in);
			} else {
				viewpager.startAnimation(right_in);
			}
			// Stored last so the next click compares against this tab.
			mCurTabId = checkedId;
			break;
		}
	}

	private void asyncloadImage(ImageView iv_header, String path) {
		AsyncImageTask task = new AsyncImageTask(R.drawable.yy_tx, iv_header,
				cache);
		task.execute(new String[] { path });
	}

	/**
	 * Params are userId, otherId, attentionType and attentionCancelType, in that order, passed
	 * straight to apiUserAttention.
	 */
	class UpdateAsyn extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... param) {
			ServiceApi sa = new ServiceApi(HomeDoctorActivity.this);
			JsonBean updateJsonBean = sa.apiUserAttention(param[0], param[1],
					param[2], param[3]);
			return updateJsonBean;
		}

		@Override
		protected void onPreExecute() {
			LoadingView.setShow(true);
			// The loading dialog is built once and reused; cancelling it cancels the task that
			// created it, and its text follows the current follow or cancel request.
			if (dialog == null) {
				dialog = new LoadingView(HomeDoctorActivity.this,
						"正在关注，请稍等 …", new LoadingView.OnCancelListener() {

							@Override
							public void onCancel() {
								UpdateAsyn.this.cancel(true);
							}
						});
			}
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

				// Only errorcode "00" changes state: the flag flips to "true" with count plus one,
				// or to "false" with count minus one, then the count label is redrawn.
				if ("00".equals(result.getErrorcode())) {
					System.out.println("result.getErrorcode()");
					if ((dtb.getIsuserAttention() == null)
							|| (dtb.getIsuserAttention() != null && (dtb
									.getIsuserAttention().indexOf("rue") == -1))) {
						dtb.setIsuserAttention("true");
						dtb.setAttentionnum(dtb.getAttentionnum() + 1);
						righttext.setText("取消关注");
						rightimg.setImageResource(R.drawable.qgz);
					} else {
						dtb.setIsuserAttention("false");
						dtb.setAttentionnum(dtb.getAttentionnum() - 1);

						rightimg.setImageResource(R.drawable.gz);
						righttext.setText("关注");
					}

					attentionNum.setText(dtb.getAttentionnum() + "");
				}
				// The server message is shown for any non-null result, success or not.
				Toast.makeText(HomeDoctorActivity.this, result.getMsg(HomeDoctorActivity.this),
						Toast.LENGTH_LONG).show();

			}
			// Runs even for a null result; the dialog exists because onPreExecute always creates
			// or reuses it first.
			dialog.missDalog();

		}
	}
	/**
	 * 异步加载数据
	 */
	class NumeSearch
			extends
				android.os.AsyncTask<String, String, ArrayList<DocNumSourceType>> {

		@Override
		protected ArrayList<DocNumSourceType> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(HomeDoctorActivity.this);
			// Arguments are the doctor id and the two DataTime values chosen in getControl.
			return sa.apiNumeSearch(params[0], params[1],
					params[2]);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(final ArrayList<DocNumSourceType> result) {
			// A result arriving after the screen began closing is dropped, so the adapter is not
			// replaced then.
			if (bln) {
				if (result != null) {
					// The list is stored on the shared Doctor, and a new adapter is set so each
					// fragment is handed arguments holding it.
					dtb.setObj(result);
					fpAdapter = new FragmentPagerAdapter(
							getSupportFragmentManager()) {

						@Override
						public int getCount() {
							return listData.size();
						}

						@Override
						public Fragment getItem(int arg0) {
							Bundle bundle = new Bundle();
							bundle.putSerializable("doctor", dtb);

							listData.get(arg0).setArguments(bundle);
							return listData.get(arg0);
						}

					};
					viewpager.setAdapter(fpAdapter);

				}

			}
			// Sent whether or not a list came back, so the refresh header always finishes.
			handler.sendEmptyMessage(0);
			// Re-selects the start page, since setting a new adapter moves the pager back to its
			// first page.
			if (zx == null) {
				viewpager.setCurrentItem(1);
			} else {
				viewpager.setCurrentItem(0);
			}

		}

	}
}
