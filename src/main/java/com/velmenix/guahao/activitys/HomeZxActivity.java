/*
 * Hosts the "my consultations" screen: a pager with one consultation fragment beneath a row of
 * four tab views. On creation it clears all records of the "js" Dao instance, makes sure the image
 * cache directory exists, and registers a receiver for update broadcasts. A refresh reaches the
 * fragment through three routes: the "refresh" title text, an update broadcast, and result codes
 * 202/203. Each route calls onActivityResult on page 0 with RESULT_OK. When opened with type 1,
 * going back also launches MainActivity on its home section.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.velmenix.guahao.Dao;
import com.velmenix.health.R;
import com.velmenix.health.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HomeZxActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ViewPager viewpager;
	private List<Fragment> listData;
	private FragmentPagerAdapter fpAdapter;
	private Animation left_in, left_out, right_in, right_out;

	/**
	 * Four tabs are wired to page indices 0–3, while listData holds a single fragment.
	 */
	private LinearLayout channel1, channel2, channel3, channel4;
	private ImageView btn_back;
	private TextView righttext, titletext;
	private File cache;

	private TextView mCateText1, mCateText2, mCateText3, mCateText4;
	private TextView mTextLine1, mTextLine2, mTextLine3, mTextLine4;
	/**
	 * Holds the selected tab's view id, not a page index; it starts at channel1 to match page 0.
	 */
	int mCurTabId = R.id.channel1;// 现在tab查看的位置
	
	/**
	 * Registered in initReLoginReceiver and unregistered in onDestroy.
	 */
	private ReUpdataRecever reUpdataRecever;

	/**
	 * Read from the "type" extra, which defaults to 0 when absent.
	 */
	private int type = 0;// 为 1 时返回会跳转到首页

	/**
	 * A message with what == 1 shows a long toast asking the user to log in; any other code is
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(HomeZxActivity.this, "请先进行登录", Toast.LENGTH_LONG)
						.show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_home_zx);
		getDt();
		prepareAnim();
		findViewById();
		channel1 = (LinearLayout) findViewById(R.id.channel1);
		channel2 = (LinearLayout) findViewById(R.id.channel2);
		channel3 = (LinearLayout) findViewById(R.id.channel3);
		channel4 = (LinearLayout) findViewById(R.id.channel4);
		channel1.setOnClickListener(this);
		channel2.setOnClickListener(this);
		channel3.setOnClickListener(this);
		channel4.setOnClickListener(this);
		mCateText1 = (TextView) findViewById(R.id.textView1);
		mCateText2 = (TextView) findViewById(R.id.textView2);
		mCateText3 = (TextView) findViewById(R.id.textView3);
		mCateText4 = (TextView) findViewById(R.id.textView4);
		mTextLine1 = (TextView) findViewById(R.id.Line1);
		mTextLine2 = (TextView) findViewById(R.id.Line2);
		mTextLine3 = (TextView) findViewById(R.id.Line3);
		mTextLine4 = (TextView) findViewById(R.id.Line4);
		// Paints the first tab blue up front, since it starts as the shown page.
		mCateText1.setTextColor(getResources().getColor(R.color.color_blue));
		mTextLine1
				.setBackgroundColor(getResources().getColor(R.color.color_blue));
		setViewPager();
		iniView();
	}

	public void getDt() {
		type = getIntent().getIntExtra("type", 0);
	}

	public void iniView() {
		try {
			// Removes every record held by the "js" Dao instance; any exception is printed and
			// setup carries on.
			Dao.getInstance("js").delAll(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cache = null;
		cache = new File(Constants.BASE_IMAGE_CACHE, "cache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		initReLoginReceiver();
	}

	private void initReLoginReceiver() {
		reUpdataRecever = new ReUpdataRecever();
		// Listens for the "com.jksc.yonhu.updata" action for as long as the activity lives.
		IntentFilter intentFilter = new IntentFilter("com.jksc.yonhu.updata");
		registerReceiver(reUpdataRecever, intentFilter);
	}

	public void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		righttext = (TextView) findViewById(R.id.righttext);
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("我的问诊");
		righttext.setOnClickListener(this);
		righttext.setText("刷新");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results with request code 202 or 203 are passed on, unchanged, to the
		// fragment on page 0; anything else stops here.
		if (resultCode == RESULT_OK && requestCode == 202) {
			listData.get(0).onActivityResult(202,
					RESULT_OK, data);
		} else if (resultCode == RESULT_OK && requestCode == 203) {
			listData.get(0).onActivityResult(203,
					RESULT_OK, data);
		}
	}

	private void setViewPager() {
		viewpager = (ViewPager) findViewById(io.rong.callkit.R.id.viewpager);
		listData = new ArrayList<Fragment>();
		// The only page, so index 0 always refers to this fragment.
		ZxPicActivity dtProfileActivity = new ZxPicActivity();
		listData.add(dtProfileActivity);

		fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return listData.size();
			}

			@Override
			public Fragment getItem(int position) {
				// Each page gets an empty Bundle as its arguments.
				Bundle bundle = new Bundle();
				listData.get(position).setArguments(bundle);
				return listData.get(position);
			}

		};
		viewpager.setAdapter(fpAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// All four tabs are reset to grey text and transparent underlines before the
				// selected one is painted blue.
				mCateText1.setTextColor(Color.parseColor("#ABABAB"));
				mCateText2.setTextColor(Color.parseColor("#ABABAB"));
				mCateText3.setTextColor(Color.parseColor("#ABABAB"));
				mCateText4.setTextColor(Color.parseColor("#ABABAB"));
				mTextLine1.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine2.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine3.setBackgroundColor(Color.parseColor("#00000000"));
				mTextLine4.setBackgroundColor(Color.parseColor("#00000000"));
				switch (position) {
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
					mCateText3.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine3.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel3;
					break;
				case 3:
					mCateText4.setTextColor(getResources().getColor(
							R.color.color_blue));
					mTextLine4.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					mCurTabId = R.id.channel4;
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
	}

	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	@Override
	public void onBackPressed() {
		// With type 1, MainActivity is started with "to" = 5 in a new task; super.onBackPressed
		// then closes this screen in either case.
		if (1 == type) {// 返回时跳转到首页
			Intent intent = new Intent(this, MainActivity.class);
			// 设置跳转的栏目
			intent.putExtra("to", 5);
			intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		super.onBackPressed();
	}

	 @Override
	 protected void onDestroy() {
	 super.onDestroy();
	 // Skips unregistering when the receiver was never created.
	 if (null != reUpdataRecever) {
			unregisterReceiver(reUpdataRecever);
		}
	 }


	private class ReUpdataRecever extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the "updata" extra reads as 0 and is ignored; only a value of 1
			// triggers a refresh.
			if (intent.getIntExtra("updata", 0) == 1) {
				// Reuses request code 203 with RESULT_OK as the refresh signal and passes null as
				// the data intent.
				listData.get(0).onActivityResult(203,
						RESULT_OK, null);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Routes through onBackPressed so the title button also gets the type-1 redirect.
			onBackPressed();
			break;
		case R.id.righttext:
			// Same refresh signal the update broadcast sends.
			listData.get(0).onActivityResult(203,
					RESULT_OK, null);
			break;
		default:
			// Reselecting the current tab does nothing; unlike the pager listener, this path
			// repaints no tab colours.
			if (mCurTabId == v.getId()) {
				return;
			}
			boolean moveLeft = false;
			int checkedId = v.getId();
			// moveLeft is worked out by comparing view ids but is not applied to any animation in
			// this method.
			if (mCurTabId < checkedId) {
				moveLeft = true;
			} else {
				moveLeft = false;
			}
			// Maps channel1–channel4 to pager indices 0–3; only indices below the adapter's count
			// refer to actual pages.
			switch (checkedId) {
			case R.id.channel1:
				viewpager.setCurrentItem(0);
				break;
			case R.id.channel2:
				viewpager.setCurrentItem(1);
				break;
			case R.id.channel3:
				viewpager.setCurrentItem(2);
				break;
			case R.id.channel4:
				viewpager.setCurrentItem(3);
				break;
			default:
				break;
			}
			// Records the clicked tab even when the page listener did not fire for it.
			mCurTabId = checkedId;
			break;
		}
	}

}
