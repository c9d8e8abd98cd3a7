/*
 * Shows a department's home screen. It reads a Department from the launching intent, fills in its
 * name and its two count fields, and hosts two page fragments in a swipeable pager under two tabs.
 * The same Department goes into each fragment's arguments. Tab highlighting is kept in sync from
 * two sides: the page-change listener repaints the tabs after a swipe, and onClick switches pages
 * with a slide animation. Both sides share mCurTabId as the record of the selected tab.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.AppManager;
import com.velmenix.guahao.Constants;
import com.velmenix.guahao.beans.Department;
import com.velmenix.health.R;
import com.velmenix.health.widget.basetools.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeRoomActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private CustomViewPager viewpager;
	private List<Fragment> listData;
	private FragmentPagerAdapter fpAdapter;
	/**
	 * Loaded once in prepareAnim and replayed on the pager at each tab switch; the left pair is
	 * used when the clicked tab's view id is numerically larger than the current one.
	 */
	private Animation left_in, left_out, right_in, right_out;

	private LinearLayout channel2, channel3;
	private ImageView btn_back;
	private TextView titletext, departmentName, hosregnum, hosconsultnum;
	/**
	 * Directory named "cache" under Constants.BASE_IMAGE_CACHE; iniView creates it, with any
	 * parent directories, when it does not exist yet.
	 */
	private File cache;

	private TextView mCateText2, mCateText3;
	private TextView mTextLine2, mTextLine3;
	/**
	 * Holds a view id (channel2 or channel3), not a page index; onClick compares it with the
	 * clicked view's id to ignore reselects and to choose the slide direction.
	 */
	int mCurTabId = R.id.channel2;// 现在tab查看的位置

	/**
	 * Department from the "department" extra; iniView reads its fields and getItem passes it to
	 * both page fragments.
	 */
	private Department dtb = null;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_home_room);
		// getDt must run before setViewPager and iniView, which both read dtb; findViewById must
		// run before iniView, which writes to hosregnum and hosconsultnum.
		getDt();
		prepareAnim();
		findViewById();
		channel2 = (LinearLayout) findViewById(R.id.channel2);
		channel3 = (LinearLayout) findViewById(R.id.channel3);
		channel2.setOnClickListener(this);
		channel3.setOnClickListener(this);
		departmentName = (TextView) findViewById(R.id.departmentName);
		mCateText2 = (TextView) findViewById(R.id.textView2);
		mCateText3 = (TextView) findViewById(R.id.textView3);
		mTextLine2 = (TextView) findViewById(R.id.Line2);
		mTextLine3 = (TextView) findViewById(R.id.Line3);
		setViewPager();
		iniView();
		getControl();
	}

	public void getDt() {
		dtb = (Department) getIntent().getSerializableExtra("department");
	}

	public void iniView() {
		cache = null;
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		// Requires the intent to have carried a Department, since dtb is dereferenced directly
		// here.
		departmentName.setText(dtb.getName());
		hosregnum.setText(dtb.getHosregnum());
		hosconsultnum.setText(dtb.getHosconsultnum());
	}

	private void getControl() {
		viewpager.setCurrentItem(0);
	}

	public void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("科室主页");
		departmentName = (TextView) findViewById(R.id.departmentName);
		hosregnum = (TextView) findViewById(R.id.hosregnum);
		hosconsultnum = (TextView) findViewById(R.id.hosconsultnum);
		
	}

	private void setViewPager() {
		viewpager = (CustomViewPager) findViewById(io.rong.callkit.R.id.viewpager);
		listData = new ArrayList<Fragment>();
		DnDoctorActivity dnDoctorActivity = new DnDoctorActivity();
		DnDoctorPbActivity dnDoctorPbActivity = new DnDoctorPbActivity();

		listData.add(dnDoctorActivity);
		listData.add(dnDoctorPbActivity);
		fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return listData.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Each requested page gets a new Bundle with the same Department, so both
				// fragments work on the department this screen was opened for.
				Bundle bundle = new Bundle();
				bundle.putSerializable("department", dtb);
				listData.get(position).setArguments(bundle);
				return listData.get(position);
			}

		};
		viewpager.setAdapter(fpAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Every tab is first reset to grey text and a fully transparent underline, so only
				// the selected page's tab ends up blue.
				mCateText2.setTextColor(Color.parseColor("#ABABAB"));
				mCateText3.setTextColor(Color.parseColor("#ABABAB"));
				mTextLine2.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine3.setBackgroundColor(Color.parseColor("#00000000"));
				switch (position) {
				case 0:
					mCateText2.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine2.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel2;
					break;
				case 1:
					mCateText3.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine3.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel3;
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Highlights the first tab up front to match page 0, which getControl selects.
		mCateText2.setTextColor(getResources().getColor(R.color.color_blue));
		mTextLine2.setBackgroundColor(getResources().getColor(R.color.color_blue));
		mCurTabId = R.id.channel2;
	}

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * A message with what == 1 shows a long toast asking the user to log in; any other code is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(HomeRoomActivity.this, "请先进行登录", Toast.LENGTH_LONG)
						.show();
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			// Clicking the tab that is already selected does nothing.
			if (mCurTabId == v.getId()) {
				return;
			}
			mTextLine2.setBackgroundColor(Color.parseColor("#00000000"));
			mTextLine3.setBackgroundColor(Color.parseColor("#00000000"));
			boolean moveLeft = false;
			int checkedId = v.getId();
			// For example, going from channel2 to channel3 uses left_out/left_in when channel3's
			// id is the larger number, and right_out/right_in otherwise.
			if (mCurTabId < checkedId) {
				moveLeft = true;
			} else {
				moveLeft = false;
			}
			if (moveLeft) {
				viewpager.startAnimation(left_out);
			} else {
				viewpager.startAnimation(right_out);
			}
			// Only the clicked tab is painted here; when the page changes, the page listener greys
			// the other tab.
			switch (checkedId) {
			case R.id.channel2:
				mCateText2.setTextColor(getResources().getColor(
						R.color.color_blue));
				mTextLine2.setBackgroundColor(getResources().getColor(
						R.color.color_blue));
				viewpager.setCurrentItem(0);
				break;
			case R.id.channel3:
				mCateText3.setTextColor(getResources().getColor(
						R.color.color_blue));
				mTextLine3.setBackgroundColor(getResources().getColor(
						R.color.color_blue));
				viewpager.setCurrentItem(1);
				break;
			default:
				break;
			}
			if (moveLeft) {
				viewpager.startAnimation(left_in);
			} else {
				viewpager.startAnimation(right_in);
			}
			// Stored last so that the next click compares against the tab just shown.
			mCurTabId = checkedId;
			break;
		}
	}

}
