/*
 * Shows one community letter with its paged comment list, lets the user reply, like, favourite and
 * share it, and mirrors a fetal-movement counter service in a bottom bar. initData requests the
 * letter detail; letterDetailmHttpCallback stores it in data, builds the list header through
 * asyRequestTop and loads a comment page through asyncRequest, whose response setLetterCommentData
 * merges into mLetterComments. Page navigation (pull gestures, next/previous buttons, the seek
 * bar) only adjusts the shared counters mPageNumber, mLoadMorePageNumber and mOnRefreshPageNumber
 * and the flags isUp and isHandleLoadMore before calling asyncRequest, so the merge step depends
 * on those values being set first. Nearly every navigation path dereferences data, so the detail
 * response must arrive before any page request. A global receiver triggers a jump to the last
 * page, and local broadcasts from the service are turned into mhandler messages.
 */
package com.velmenix.health.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.service.FetalQuickenService;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PatientLetterDetailAdapter;
import com.velmenix.health.adapter.PatientLetterDetailAdapter.OnClickReplyListener;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.VolleyUtil.HttpCallback;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.AdHome;
import com.velmenix.health.protocol.model.CircleDetailResult;
import com.velmenix.health.protocol.model.LetterCommentResult;
import com.velmenix.health.protocol.model.LetterCommentResult.LetterCommentData;
import com.velmenix.health.protocol.model.LetterDetailResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.protocol.model.ShareContent;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.DialogUtil;
import com.velmenix.health.utils.MainWorker;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.LoveLayout;
import com.velmenix.health.widget.ZoomImageView;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.dialogs.CommonDialogListener;
import com.velmenix.health.widget.basetools.dialogs.ShareDialogFragment;
import com.velmenix.health.widget.htmltextview.HtmlTagHandler;
import com.velmenix.health.widget.zxlv.XListView;
import com.velmenix.health.widget.zxlv.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressLint("HandlerLeak")
public class OtherLetterDetailActivity extends RefreshActivity implements
		OnClickReplyListener, IXListViewListener {

	private static final String tag = "LetterDetailFragment";

	public static final int RESULT_CODE_REPLY = 1;

	@ViewBindHelper.ViewID(R.id.fetal_click_times)
	private TextView fetalClickTimes;
	@ViewBindHelper.ViewID(R.id.ll_bottom_replay_ui)
	private LinearLayout ll_bottom_replay_ui;
	@ViewBindHelper.ViewID(R.id.tv_reply)
	private TextView tv_reply;
	@ViewBindHelper.ViewID(R.id.iv_collect)
	private ImageView mIv_collect;

	// 头部控件
	private ImageView mIv1, mIv2, mIv3, mIv4, mIv5, mIv6, mIv7, mIv8, mIv9;
	/**
	 * Re-read from each newly inflated header in asyRequestTop; its label flips between the
	 * show-all and poster-only modes driven by mLookAll.
	 */
	private TextView mTv_look_all;
	// 返回键
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mIv_back;
	// 标题
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTv_title;

	@ViewBindHelper.ViewID(R.id.tv_next_page)
	private TextView tv_next_page;
	@ViewBindHelper.ViewID(R.id.tv_previous_page)
	private TextView tv_previous_page;
	@ViewBindHelper.ViewID(R.id.tv_page_change)
	private TextView tv_page_change;
	@ViewBindHelper.ViewID(R.id.tv_reply_page2)
	private TextView tv_reply_page2;
	@ViewBindHelper.ViewID(R.id.tv_left_time)
	private TextView tvLeftTime;
	@ViewBindHelper.ViewID(R.id.ll_show_page)
	private LinearLayout ll_show_page;
	@ViewBindHelper.ViewID(R.id.lv_letter)
	private XListView mLv_letter_comment; // 帖子列表
	@ViewBindHelper.ViewID(R.id.rl_all)
	private RelativeLayout rl_all;
	@ViewBindHelper.ViewID(R.id.seekBar1)
	private SeekBar seekBar1;
	@ViewBindHelper.ViewID(R.id.ll_bottom_seekbar)
	private LinearLayout ll_bottom_seekbar;
	@ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
	private LoveLayout dianZanLoveLayout;
	/**
	 * Replaced by a fresh inflation on every asyRequestTop call, so removeHeaderView calls only
	 * detach the most recent instance.
	 */
	private View topView;
	private View commentView; // 全部评论
	private Animation top_btmAnimation;
	// 显示下一页控件
	@ViewBindHelper.ViewID(R.id.fl_alignParentBottom)
	private FrameLayout fl_alignParentBottom;
	private PatientLetterDetailAdapter mPatientLetterDetailAdapter; // 帖子详情控件
	/**
	 * Screen width in pixels; stokeView scales inline HTML images by width / imageWidth so they
	 * fill it.
	 */
	private int width;
	// 总页数
	protected int totalmPageNumber = 1;
	// 是否查看全部评论
	boolean mLookAll = true;
	/**
	 * Target of the next reply: an empty mRefId with floor 0 means the letter itself, otherwise
	 * the comment chosen through onClickReply.
	 */
	private String mRefId, mPosterName;
	/**
	 * Whole detail response; its poster name is the filter key for the poster-only view.
	 */
	private LetterDetailResult mLetterDetailResult;
	/**
	 * Comments whose answerer name equals the poster name, shown through mLordAdapter while
	 * mLookAll is false.
	 */
	List<LetterCommentResult.LetterCommentData> mLordLetterComments = new ArrayList<LetterCommentResult.LetterCommentData>();
	PatientLetterDetailAdapter mLordAdapter = null;
	/**
	 * Letter id taken from the detail response and used for favourites and replies, whereas postId
	 * comes from the launching intent.
	 */
	private String mPostId;
	/**
	 * Page a pull-down refresh steps back from; onRefresh decrements it when the header is not
	 * shown.
	 */
	int mOnRefreshPageNumber = 1;
	/**
	 * Page a pull-up load steps forward from; onLoadMore and nextPageTwo increment it before
	 * requesting.
	 */
	int mLoadMorePageNumber = 1;
	/**
	 * Page actually requested by asyncRequest and shown in the page labels; every navigation path
	 * sets it before the request.
	 */
	int mPageNumber = 1;
	/**
	 * Floor number passed to the reply screen; 0 when replying to the letter itself.
	 */
	private int mFloorId;
	/**
	 * Comments per page; with 23 comments the page count is (23 + 9) / 10 = 3.
	 */
	int mPageSize = 10;
	/**
	 * Becomes true after the first comment response and gates sharing, since getShareContent needs
	 * data.
	 */
	boolean isNotLoading = false;
	private OtherLetterDetailActivity letterDetailActivity;
	/**
	 * True while page 1 with its header views is the list's starting point; seek-bar and button
	 * jumps clear it so a later refresh at page 1 rebuilds the header.
	 */
	boolean isAddHeadView = true;
	private LetterDetailResult.LetterDetailData data;
	/**
	 * One entry per line of the letter body's HTML, filled by parseHtml and rendered by stokeView.
	 */
	List<String> htmlList = new ArrayList<String>();

	/**
	 * Absolute URLs of the attached images, rebuilt by loadExtraImage and handed to the image
	 * browser with the tapped index.
	 */
	private ArrayList<String> imagesUrl;
	/**
	 * Marks a button, seek-bar or non-first-page refresh request, which makes setLetterCommentData
	 * replace or prepend instead of appending; reset after each merge.
	 */
	private boolean isHandleLoadMore = false;
	private String postId;
	/**
	 * Seek-bar progress and maximum before the hundredths scaling in the comment callbacks.
	 */
	private int cuPgaeNo;
	private int tPgaeNo;
	/**
	 * Direction of the last navigation: true for forward (append or replace), false for backward
	 * (prepend or refresh).
	 */
	private boolean isUp = true;
	/**
	 * Backing list shared with mPatientLetterDetailAdapter; a LinkedList so earlier pages can be
	 * inserted at index 0.
	 */
	private LinkedList<LetterCommentResult.LetterCommentData> mLetterComments = new LinkedList<LetterCommentData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The annotated view fields are dereferenced right below, so they must be bound by the end
		// of this call.
		setContentView(R.layout.activity_patient_letter_detail);
		width = getResources().getDisplayMetrics().widthPixels;

		// The list and the letter body feed the same gestureDetector, so gestures work on both.
		mLv_letter_comment.gestureDetector = gestureDetector;
		// Any touch on the page or the list hides the page-jump panel; the listener returns false
		// so the touch still reaches the views.
		rl_all.setOnTouchListener(moOnTouchListener);
		mLv_letter_comment.setOnTouchListener(moOnTouchListener);
		// Consuming every touch keeps taps inside the panel from reaching the views underneath it.
		ll_show_page.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		mIv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
		});
		mTv_title.setText(R.string.letter_detail);
		mIv_collect.setVisibility(View.VISIBLE);
		shareIv.setVisibility(View.VISIBLE);
		// An "action_refresh_fragment" broadcast jumps to the last known page through
		// notificationActivity; the receiver is registered below and unregistered in onDestroy.
		if (mRefreshReceiver == null) {
			mRefreshReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("action_refresh_fragment")) {
						notificationActivity();
					}
					if (intent.getAction().equals("action_refresh_fragment2")) {
						isPush = intent.getBooleanExtra("is_push", false);
					}
				}
			};
		}

		letterDetailActivity = this;

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_fragment");
		registerReceiver(mRefreshReceiver, filter);

		// Makes this activity receive the list's pull callbacks onRefresh and onLoadMore.
		mLv_letter_comment.setPullLoadEnable(true);
		mLv_letter_comment.setXListViewListener(this);
		// initData starts the detail request; setListeners only wires clicks, so their order does
		// not affect loading.
		initData();
		setListeners();
		tv_page_change.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The page-jump panel is shown only when there is more than one page, and it takes
				// the place of the reply bar.
				if (TotalPageNo > 1) {
					if (ll_show_page.getVisibility() == View.GONE) {
						ll_show_page.setVisibility(View.VISIBLE);
						ll_show_page.setEnabled(true);
						ll_bottom_replay_ui.setVisibility(View.GONE);
						ll_bottom_replay_ui.setEnabled(false);
					}
				}
			}
		});
		seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release the target page becomes the new value of all three counters and the
				// direction decides whether the page replaces the list or is prepended; nothing is
				// requested while a prior navigation is still marked by isHandleLoadMore.
				isAddHeadView = false;
				if (mPageNumber != currseekbarpage) {
					isUp = mPageNumber < currseekbarpage ? true : false;
					if (!isHandleLoadMore) {
						mLv_letter_comment.setVisibility(View.GONE);
						mPageNumber = currseekbarpage;
						mLoadMorePageNumber = currseekbarpage;
						mOnRefreshPageNumber = currseekbarpage;
						if (isUp) {
							nextPageThere();
						} else {
							previousPageThere();
						}
						tv_page_change.setText(currseekbarpage + "/" + TotalPageNo
								+ "页");
						tv_reply_page2
								.setText(currseekbarpage + "/" + TotalPageNo);
					}
				}
				// Snaps the thumb onto the chosen page; in hundredths mode page 3 becomes progress
				// 300.
				if (isC100) {
					seekBar1.setProgress(currseekbarpage
							* OtherLetterDetailActivity.this.SCALE);
				} else {
					seekBar1.setProgress(currseekbarpage);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Maps progress to a page number: in hundredths mode progress 250 gives (250 + 99)
				// / 100 = 3 and progress 0 gives 0, which is raised to 1; otherwise the progress
				// is the page, with 0 treated as 1.
				currseekbarpage = 0;
				if (isC100) {
					currseekbarpage = (progress + 99) / 100 > 0 ? (progress + 99) / 100
							: 1;
				} else {
					currseekbarpage = progress == 0 ? 1 : progress;
				}
				tv_reply_page2
						.setText(currseekbarpage + "/" + TotalPageNo + "页");
			}
		});
		// The list is hidden until the new page arrives, and clearing isAddHeadView lets a later
		// refresh at page 1 rebuild the header.
		tv_next_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLv_letter_comment.setVisibility(View.GONE);
				isAddHeadView = false;
				nextPageTwo();
			}
		});

		tv_previous_page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLv_letter_comment.setVisibility(View.GONE);
				isAddHeadView = false;
				previousPageTwo();
			}
		});
		// Header labels for the page-one state; setPageBtn rewrites them to name the previous page
		// once the user moves past page 1.
		mLv_letter_comment.setTimewTip("上次加载时间:");
		mLv_letter_comment.mHeaderView.isUpdate = true;
		mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
		mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
		mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";

		// A state of "2" or "3" makes mhandler ignore every service message, so the counter bar
		// never updates.
		stateflag = (String) SystemConfig.getObject("key_babe_state");
		if (TextUtils.isEmpty(stateflag)) {
			stateflag = SPUtils.getSP().getString("key_babe_state", "");
		}
	}

	private void clearRedDot() {
		// Flag -1 clears the letter id from both unread lists, 0 only from the public list and 1
		// only from the reply list.
		int flag = getIntent().getIntExtra("flag", -1);

		if (flag == -1) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(
					WishCloudApplication.application,
					"SP_PUBLIC_LETTER", "[]");
			// A cheap substring test on the stored JSON text decides whether parsing and rewriting
			// are needed at all.
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER,
						new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				// The list is written back with ArrayList.toString, i.e. the ids joined by ", "
				// inside square brackets.
				SPUtils.put(WishCloudApplication.application,
						"SP_PUBLIC_LETTER", jList.toString());
			}
			String SP_REPLY_LETTER = (String) SPUtils.get(
					WishCloudApplication.application,
					"SP_REPLY_LETTER", "[]");
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER,
						new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application,
						"SP_REPLY_LETTER", jList.toString());
			}
		} else if (flag == 0) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(
					WishCloudApplication.application,
					"SP_PUBLIC_LETTER", "[]");
			Log.e("SP_PUBLIC_LETTER", "" + SP_PUBLIC_LETTER);
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER,
						new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application,
						"SP_PUBLIC_LETTER", jList.toString());
			}
		} else if (flag == 1) {
			String SP_REPLY_LETTER = (String) SPUtils.get(
					WishCloudApplication.application,
					"SP_REPLY_LETTER", "[]");
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER,
						new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application,
						"SP_REPLY_LETTER", jList.toString());
			}
		}
	}

	private void initData() {
		// When the intent does not say the user joined the circle, membership is checked from the
		// circle id so replies can be refused with a toast.
		isAdded = getIntent().getBooleanExtra("isAdded", false);
		if (!isAdded) {
			String KEY_SNSID = getIntent().getStringExtra("key_snsid");
			if (KEY_SNSID != null && !"".equals(KEY_SNSID.trim())) {
				initIFAddCircle(KEY_SNSID);
			}
		}
		postId = getIntent().getStringExtra("post_id");
		// Everything else on this screen follows from this request's callback,
		// letterDetailmHttpCallback.
		VolleyUtil.get(
				UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId),
				null, letterDetailmHttpCallback);
	}

	private String stateflag = "";
	/**
	 * Handles the codes sent by myClickReceiver: 1 updates the count, 2 shows the bar with the
	 * remaining time, 3 hides it, 4 toasts that recording finished.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (TextUtils.equals("2", stateflag)
					|| TextUtils.equals("3", stateflag)) {
				return;
			}
			switch (msg.what) {
			case 1:
				fetalClickTimes.setText("" + msg.arg2);
				break;
			case 2:
				if (fetalLinHome.getVisibility() == View.GONE) {
					fetalLinHome.setVisibility(View.VISIBLE);
				}
				Bundle bundle = msg.getData();
				int clickTimes = bundle.getInt("acceptTimes");
				int Residualtime = bundle.getInt("Residualtime");
				// Formats seconds as zero-padded mm:ss; 125 seconds gives "02:05" and 600 gives
				// "10:00".
				tvLeftTime.setText(""
						+ (Residualtime / 60 > 9 ? (Residualtime / 60)
								: ("0" + Residualtime / 60))
						+ ":"
						+ (Residualtime % 60 > 9 ? (Residualtime % 60)
								: ("0" + Residualtime % 60)));
				fetalClickTimes.setText("" + clickTimes);
				break;
			case 3:
				if (fetalLinHome.getVisibility() == View.VISIBLE) {
					fetalLinHome.setVisibility(View.GONE);
				}
				break;
			case 4:
				showToast("记录完成");
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("isPush2", "" + isPush);
		// isPush is set by the refresh receiver and consumed once here, reloading from page 1.
		if (isPush) {
			isPush = false;
			refreshData();
		}
		if (fetalLinHome.getVisibility() == View.VISIBLE) {
			fetalLinHome.setVisibility(View.GONE);
		}
		// Runs on every resume so unread markers are cleared even when the activity is revisited.
		clearRedDot();
		// Paired with the unregister in onPause, so service updates arrive only while this screen
		// is in front.
		registerLocalReceiver(myClickReceiver);
	}

	private OnTouchListener moOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Hides the page-jump panel and restores the reply bar, the reverse of the
			// tv_page_change click handler.
			if (ll_show_page.getVisibility() == View.VISIBLE) {
				ll_show_page.setVisibility(View.GONE);
				ll_show_page.setEnabled(false);
				ll_bottom_replay_ui.setVisibility(View.VISIBLE);
				ll_bottom_replay_ui.setEnabled(true);

			}

			return false;

		}
	};

	private void initIFAddCircle(String snsId) {
		// Without a token no request is made and isAdded keeps its intent value.
		if (null != CommonUtil.getToken()) {
			String url = UrlConfig.getCircleDetailUrl(snsId,
					CommonUtil.getToken());
			getRequest(url, new HttpCallback() {
				@Override
				public void onResponse(String url, String response) {
					CircleDetailResult result = new JsonParser(response)
							.parse(CircleDetailResult.class);
					if (result.isResponseOk()) {
						// Only an attentioned circle sets isAdded; a non-member or a failed
						// response just shows the not-joined toast.
						if (result.getCircleDetailData().isAttentioned()) {
							isAdded = true;
						} else {
							showToast("您还没加入圈子哦，不能回复！");
							// 不是我的圈子，提示加入我的圈子
							return;
						}
					} else {
						showToast("您还没加入圈子哦，不能回复！");
					}
				}

				@Override
				public void onErrorResponse(String url, VolleyError error) {

				}
			});
		}
	}

	protected void notificationActivity() {
		// Moves all three counters to the last page computed from the previous comment response.
		mPageNumber = totalmPageNumber;
		mLoadMorePageNumber = totalmPageNumber;
		mOnRefreshPageNumber = totalmPageNumber;
		tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");
		// Before the detail response arrives there is no letter id to request comments for.
		if (data == null || data.getLetterId() == null) {
			return;
		}
		// Landing on page 1 after a jump needs the header views rebuilt.
		if (mPageNumber == 1 && !isAddHeadView) {
			asyRequestTop();
			isAddHeadView = true;
		}
		getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber, mPageSize,
				data.getLetterId()), new AbshttpCallback(mToaster) {
			@Override
			public void onResponse(String url, String response) {
				LetterCommentResult result = new JsonParser(response)
						.parse(LetterCommentResult.class);
				if (result == null || !result.isResponseOk()) {
					return;
				}
				try {
					totalsNum = Integer.parseInt(result.totals);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {
					// Ceiling division with a floor of 1; 0 comments still give one page. The
					// labels below use TotalPageNo, which only asyncRequest updates.
					totalmPageNumber = Math.max(1, (Integer.parseInt(result.totals) + mPageSize - 1)
							/ mPageSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadComm = true;
				tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
				tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
				// A single page uses a fixed 100/100 seek bar; otherwise fewer than 100 pages
				// switch to hundredths, so page 3 of 5 gives progress (3 - 1) * 100 + 99 = 299 and
				// maximum 500.
				if (TotalPageNo <= 1) {
					isC100 = true;
					cuPgaeNo = tPgaeNo = 100;
					seekBar1.setMax(tPgaeNo);
					seekBar1.setProgress(seekBar1.getMax());
				} else {
					cuPgaeNo = (mPageNumber - 1 <= 0 ? 0 : mPageNumber - 1);
					tPgaeNo = (TotalPageNo <= 0 ? 0 : TotalPageNo);
					if (tPgaeNo < 100) {
						isC100 = true;
						cuPgaeNo = cuPgaeNo * 100 + 99;
						tPgaeNo = tPgaeNo * 100;
					}
					seekBar1.setProgress(cuPgaeNo);
					seekBar1.setMax(tPgaeNo);
				}
				// Once set, isC100 stays true, since nothing in this class clears it; this final
				// setProgress overrides the ones above with the page last chosen on the seek bar.
				if (isC100) {
					seekBar1.setProgress(currseekbarpage
							* OtherLetterDetailActivity.this.SCALE);
				} else {
					seekBar1.setProgress(currseekbarpage);
				}
				if (mLv_letter_comment.getVisibility() == View.GONE) {
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}
				setLetterCommentData2(result.getLetterCommentDatas());
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				super.onErrorResponse(url, error);
			}
		});
	}

	/**
	 * Replaces the list with exactly one page, unlike setLetterCommentData, which merges pages; an
	 * empty page leaves the list cleared without notifying the adapter.
	 */
	protected void setLetterCommentData2(
			List<LetterCommentResult.LetterCommentData> list) {
		mLetterComments.clear();
		if (list == null || list.size() <= 0) {
			return;
		}
		if (mLookAll) {
		}
		if (mPatientLetterDetailAdapter == null) {
			mLetterComments.addAll(list);
			mPatientLetterDetailAdapter = new PatientLetterDetailAdapter<>(
					mLetterComments, this, handler);
			mPatientLetterDetailAdapter.setOnclickReplyListener(this);
			mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
		} else {
			// 刷新成功就重新设置数据
			mLetterComments.addAll(list);
			mPatientLetterDetailAdapter.notifyDataSetChanged();
		}
		// Header views belong only with page 1, so they are detached for any later page.
		if (mPageNumber != 1) { // 表示加载更多, 就要清空头视图,
			mLv_letter_comment.removeHeaderView(topView);
			mLv_letter_comment.removeHeaderView(commentView);
		}
		setPageBtn();
		// The footer for loading more is shown only while pages remain after the current one.
		if (mPageNumber >= TotalPageNo) {
			mLv_letter_comment.removemFooterView();
		} else {
			mLv_letter_comment.addmFooterView();
		}
		// Posted so the selection is applied after the list has laid out the new rows.
		mLv_letter_comment.post(new Runnable() {

			@Override
			public void run() {
				if (mLetterComments.size() > 2) {
					mLv_letter_comment.setSelection(mLetterComments.size());
				} else {
					mLv_letter_comment
							.setSelection(mLetterComments.size() + 1);
				}
			}
		});

		isLoading = false;
		// Pull-up loading stays off after this jump-style load.
		mLv_letter_comment.setPullLoadEnable(false); // 加载完刷新才可用
	}

	/**
	 * 事件监听
	 */
	@Override
	protected void setListeners() {
		tv_reply.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the target makes the bottom reply button always answer the letter
				// itself, even right after a comment reply.
				mRefId = ""; // 这里如果不写,比如评论之后又再点回复,又回复楼主了
				mFloorId = 0;
				// Before the detail response there is no poster name, so the tap is ignored.
				if (mLetterDetailResult != null) {
					mPosterName = mLetterDetailResult.getLetterDetailData()
							.getPosterName();
					jump2LoginIfNeed(0);
				}
			}
		});
		mIv_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a token the user is sent to phone login instead of sending a request.
				if (null == CommonUtil.getToken()) {
					launchActivity(InputPhoneActivity.class);
					return;
				}
				// isFaviour comes from the detail response and is flipped by the two callbacks
				// below, so it picks add or remove.
				if (!isFaviour) {
					String favoriteUrl = UrlConfig.getAddFavoritesUrl(
							CommonUtil.getToken(), mPostId, "post");
					getRequest(favoriteUrl, mHttpCallback);
				} else {
					String url = UrlConfig.getRemoveFavoritesUrl(
							CommonUtil.getToken(), mPostId);
					getRequest(url, mHttpRemoveCallback);
				}
			}
		});
	}

	HttpCallback mHttpCallback = new HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			// Only a successful response changes the icon and isFaviour; a failure leaves both
			// untouched.
			if (info.isResponseOk()) {
				// Tells other screens that the favourites changed.
				Intent intent = new Intent("action_finsih_post_activity");
				sendBroadcast(intent);
				mIv_collect.setBackgroundResource(R.drawable.ic_collected);
				showToast("添加收藏成功！");
				isFaviour = true;
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {

		}
	};

	HttpCallback mHttpRemoveCallback = new HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			// The icon and flag reset only on success; any other status is reported as needing
			// login.
			if (info.isResponseOk()) {
				Intent intent = new Intent("action_finsih_post_activity");
				sendBroadcast(intent);
				mIv_collect.setBackgroundResource(R.drawable.ic_collect);
				showToast("取消收藏成功！");
				isFaviour = false;
			} else {
				showToast("请登录！");
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {

		}
	};

	/**
	 * Central entry point: stores the detail, rebuilds the header and requests the comment page in
	 * mPageNumber; onRefresh and previousPage reuse it to reload page 1 with its header.
	 */
	HttpCallback letterDetailmHttpCallback = new HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			LetterDetailResult result = new JsonParser(response)
					.parse(LetterDetailResult.class);
			if (result != null) {
				LetterDetailResult.LetterDetailData detailData = result
						.getLetterDetailData();
				Log.v("link", "detailData=" + response);
				if (detailData != null) {
					mLetterDetailResult = result;
					mPostId = mLetterDetailResult.getLetterDetailData()
							.getLetterId();
					// data must be assigned before asyRequestTop, which reads almost every field
					// of it.
					data = mLetterDetailResult.getLetterDetailData();
					asyRequestTop();
					asyncRequest(mLetterDetailResult.getLetterDetailData()
							.getLetterId());
				}
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast("网络异常");
		}
	};

	/**
	 * Guards onLoadMore and onRefresh against overlapping requests; cleared when a comment
	 * response or error is handled.
	 */
	private boolean isLoading = false;

	/**
	 * Requires data from an earlier detail response.
	 */
	private void loadPageData() {
		asyRequestTop();
		asyncRequest(data.getLetterId());
	}

	/**
	 * Inflates a fresh header and comment-title view, fills them from data, starts the
	 * advertisement request and attaches both as list headers, so each call adds a new header
	 * pair.
	 */
	private void asyRequestTop() {

		topView = View.inflate(letterDetailActivity,
				R.layout.item_patient_letter_top, null);
		commentView = View.inflate(letterDetailActivity,
				R.layout.item_all_comment, null);
		ExpandNetworkImageView Eniv1 = (ExpandNetworkImageView) topView
				.findViewById(R.id.eniv1);
		TextView tv_gestationalAge = (TextView) topView
				.findViewById(R.id.tv_gestationalAge);
		// A single number is a gestational week, with "0" meaning preparing for pregnancy; three
		// colon-separated parts are years:months:days after birth, so "0:3:12" gives a
		// months-and-days label and "1:2:5" a years-and-months one. Other part counts leave the
		// label untouched.
		if (data.getGestationalAge() != null
				&& !"".equals(data.getGestationalAge().trim())
				&& !"null".equals(data.getGestationalAge().trim())) {
			String[] age = data.getGestationalAge().split(":");
			if (age.length == 1) {
				try {
					if ("0".equals(data.getGestationalAge().trim())) {
						tv_gestationalAge.setText("备孕中");
					} else {
						tv_gestationalAge.setText("孕" + data.getGestationalAge()
								+ "周");
					}
				} catch (Exception e) {
					e.printStackTrace();
					tv_gestationalAge.setText("备孕中");
				}
			} else if (age.length == 3) {
				try {
					if (("0".equals(age[0]) && "0".equals(age[1])
							&& "0".equals(age[2]))) {
						tv_gestationalAge.setText("宝宝今天出生");
					} else if (("0".equals(age[0]) && "0".equals(age[1]))) {
						tv_gestationalAge.setText("宝宝出生" + age[2] + "天");
					} else if (("0".equals(age[0]))) {
						tv_gestationalAge.setText("宝宝" + age[1] + "月" + age[2]
								+ "天");
					} else if (!("0".equals(age[0]))) {
						tv_gestationalAge.setText("宝宝出" + age[0] + "岁" + age[1]
								+ "月");
					}
				} catch (Exception e) {
					e.printStackTrace();
					tv_gestationalAge.setText("宝宝今天出生");
				}
			}

		}
		mTv_look_all = (TextView) topView.findViewById(R.id.tv_look_all);
		TextView mTv_look = (TextView) topView.findViewById(R.id.tv_look);
		TextView mTv_reply2 = (TextView) topView.findViewById(R.id.tv_reply2);
		TextView mTv_username = (TextView) topView
				.findViewById(R.id.tv_username);
		TextView mTv_leve = (TextView) topView.findViewById(R.id.top_leve);
		TextView mTv_time = (TextView) topView.findViewById(R.id.tv_time);
		TextView mTv_subject = (TextView) topView.findViewById(R.id.tv_subject);
		LinearLayout content_ll = (LinearLayout) topView.findViewById(R.id.id_content_ll);

		final TextView mTv_dianzan = (TextView) topView
				.findViewById(R.id.dianZan);
		LinearLayout ll_dianzan = (LinearLayout) topView
				.findViewById(R.id.ll_dianzan);
		// 广告图片
		final ZoomImageView privateImage = (ZoomImageView) topView.findViewById(R.id.goto_private_doctor);
		ApiParams params = new ApiParams();
		params.with("position", "post");
		// The advertisement for the "post" position shows an image only when it has a photo path,
		// and tapping it hands the link to CommonTool.
		getRequest("http://www.letters.example:8686/mom/api/advertisement/getAdvertisement", params, new HttpCallback() {

			@Override
			public void onResponse(String url, String response) {
                LogUtils.e(url);
                LogUtils.e(response);
				AdHome advertisement = WishCloudApplication.getInstance()
						.getGson().fromJson(response, AdHome.class);
				if (advertisement != null) {
					// This local data is the advertisement payload and shadows the letter field of
					// the same name inside this callback.
					final AdHome.ADData data = advertisement.data;
					if (data != null && !TextUtils.isEmpty(data.photo) && !"".equals(data.photo)) {
						MainWorker.post(new Runnable() {
							
							@Override
							public void run() {
								privateImage.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage("http://www.letters.example:8686/mom" + data.photo, privateImage);
							}
						});
						
						privateImage.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								String link = data.link;
								CommonTool.getInstance().marqueeListClickCallback(OtherLetterDetailActivity.this, link);
							}
						});
					}
				}
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
			}
		});

		// parseHtml must fill htmlList before stokeView renders it into the body layout.
		parseHtml(data.getContent());
		stokeView(content_ll);

		TableRow mTr1 = (TableRow) topView.findViewById(R.id.tr1);
		TableRow mTr2 = (TableRow) topView.findViewById(R.id.tr2);
		TableRow mTr3 = (TableRow) topView.findViewById(R.id.tr3);

		mIv1 = (ImageView) topView.findViewById(R.id.iv1);
		mIv2 = (ImageView) topView.findViewById(R.id.iv2);
		mIv3 = (ImageView) topView.findViewById(R.id.iv3);
		mIv4 = (ImageView) topView.findViewById(R.id.iv4);
		mIv5 = (ImageView) topView.findViewById(R.id.iv5);
		mIv6 = (ImageView) topView.findViewById(R.id.iv6);
		mIv7 = (ImageView) topView.findViewById(R.id.iv7);
		mIv8 = (ImageView) topView.findViewById(R.id.iv8);
		mIv9 = (ImageView) topView.findViewById(R.id.iv9);

		mTv_look_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Poster-only mode filters just the comments already loaded into mLetterComments
				// and installs a separate adapter; switching back reinstalls an adapter over the
				// full list.
				if (mLookAll) {
					mLookAll = false;
					mTv_look_all.setText(getText(R.string.look_all));
					mLordLetterComments.clear();
					if (mLetterComments != null) {
						String name = mLetterDetailResult
								.getLetterDetailData().getPosterName();
						int size = mLetterComments.size();
						for (int i = 0; i < size; i++) {
							LetterCommentResult.LetterCommentData temp = mLetterComments
									.get(i);
							if (name.equals(temp.getAnswererName())) {
								mLordLetterComments.add(temp);
							}
						}

						// 只看楼主时用过滤后的数据重新创建适配器
						mLordAdapter = new PatientLetterDetailAdapter<>(
								mLordLetterComments, letterDetailActivity,
								handler);
						mLordAdapter.setOnclickReplyListener(letterDetailActivity);
						mLv_letter_comment.setAdapter(mLordAdapter);
					}
				} else {
					mLookAll = true;

					mPatientLetterDetailAdapter = new PatientLetterDetailAdapter<>(
							mLetterComments, letterDetailActivity, handler);
					mPatientLetterDetailAdapter
							.setOnclickReplyListener(letterDetailActivity);
					mLv_letter_comment
							.setAdapter(mPatientLetterDetailAdapter);
					mTv_look_all.setText(getText(R.string.only_look_lord));
				}
			}
		});
		// The avatar is drawn as a circle, with a default image while loading or when no URL is
		// given; tapping it opens the poster's personal centre by poster id.
		ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
		param.defaultImageResId = R.drawable.default_mother_head;
		Log.v("link", "photourl=" + data.getPhotoUrl());
		VolleyUtil.loadImage(data.getPhotoUrl(), Eniv1, param);
		Eniv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("motherId", data.getPosterId());
				Intent it = new Intent(OtherLetterDetailActivity.this,
						OhterPersonalCenterActivity.class);
				it.putExtras(b);
				startActivity(it);
			}
		});
		
		mTv_username.setText(data.getPosterName());
		mTv_leve.setText(data.getlevelName());
		mTv_dianzan.setText(data.supportCount + ""); // 点赞数
		// Touches on the body go to the shared gesture detector but are not consumed, so clicks
		// and scrolling still work.
		content_ll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		ll_dianzan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiParams params = new ApiParams();
				params.with("token", CommonUtil.getToken());
				params.with("id", data.getLetterId());
				params.with("type", "post");
				VolleyUtil.get("http://www.letters.example:8686/sns/api/post2/support",
						params, OtherLetterDetailActivity.this, new HttpCallback() {
							@Override
							public void onResponse(String url, String response) {
								Log.v("link", response);
								try {
									JSONObject object = new JSONObject(response);
									String status = object.getString("status");
									// Status "200" shows the stored count plus one and plays the
									// heart animation through handler; data.supportCount itself is
									// not changed. Any other status means the like was already
									// given.
									if ("200".equals(status)) {
										mTv_dianzan.setText((data.supportCount + 1) + "");
										handler.sendEmptyMessage(DIANZAN);
									} else {
										Toaster.show(OtherLetterDetailActivity.this, "您已经祝福过了");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onErrorResponse(String url, VolleyError error) {
								showToast("网络异常");
							}
						});
			}
		});
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showCommonDialog3(OtherLetterDetailActivity.this, "回复", "复制文本信息",
						"取消", false, true, true, new CommonDialogListener() {
							@Override
							public void onCommonComplete(int dialogId) {
								// Only dialog id 2 copies the letter's content to the clipboard;
								// other ids do nothing.
								switch (dialogId) {
								case 2:
									if (data == null) {
										return;
									}
									ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
									clip.setText(data.getContent());// 复制文本
									Toaster.show(OtherLetterDetailActivity.this,
											"已复制");
									break;
								default:
									break;
								}
							}
						}).show();
			}
		});
		mTv_subject.setText(data.getSubject());
		mTv_time.setText(data.getPostingDate());
		// The read count keeps the layout's text when the server returns none.
		if (!TextUtils.isEmpty(data.getReadTimes())) {
			mTv_look.setText(data.getReadTimes());
		}
		mTv_reply2.setText(String.valueOf(data.getCommentCount()));

		if (data.getImageData() != null && data.getImageData().size() > 0) {
			loadExtraImage(data.getImageData(), mTr1, mTr2, mTr3);
		}

		// Favourite state is reset from the server on every header rebuild.
		isFaviour = data.isCollected();
		if (data.isCollected()) {
			mIv_collect.setBackgroundResource(R.drawable.ic_collected);
		} else {
			mIv_collect.setBackgroundResource(R.drawable.ic_collect);
		}
		if (topView != null && null != mLv_letter_comment) {
			// The first header build puts an adapter on the list before its headers are added.
			if (!loadComm) {
				mLv_letter_comment.setAdapter(new PatientLetterDetailAdapter(
						mLetterComments, OtherLetterDetailActivity.this,
						handler));
				loadComm = true;
			}
			mLv_letter_comment.addHeaderView(topView);
			mLv_letter_comment.addHeaderView(commentView);
		}

		// Shows the bottom bar only after the header is ready.
		fl_alignParentBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * Requests comment page mPageNumber for the given letter id; both failure paths clear
	 * isLoading and stop the pull indicators so the list can be pulled again.
	 */
	private void asyncRequest(String posterId) {
		getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber, mPageSize,
				posterId), new AbshttpCallback(mToaster) {
			@Override
			public void onResponse(String url, String response) {
				LetterCommentResult result = new JsonParser(response)
						.parse(LetterCommentResult.class);
				if (result == null || !result.isResponseOk()) {
					isLoading = false;
					onLoad();
					return;
				}
				try {
					// A literal "null" total keeps the previous totalsNum, so the page count stays
					// as before.
					if (!"null".equals(result.totals)) {
						totalsNum = Integer.parseInt(result.totals);
					}

					// Ceiling division, e.g. 35 comments give (35 + 9) / 10 = 4 pages; 0 comments
					// are raised to 1 page below.
					totalmPageNumber = (totalsNum + mPageSize - 1) / mPageSize; // 通过总条数和每页显示条数计算总页数
					if (totalmPageNumber < 1) {
						totalmPageNumber = 1;
					}
					Log.e("ssss", "totalsNum:" + totalsNum + ":"
							+ totalmPageNumber);
					TotalPageNo = (totalmPageNumber <= 0 ? 1 : totalmPageNumber);
					tv_page_change.setText(mPageNumber + "/" + TotalPageNo
							+ "页");
					tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
					// Same seek-bar setup as in notificationActivity: single page fixed at 100,
					// otherwise hundredths below 100 pages.
					if (TotalPageNo <= 1) {
						isC100 = true;
						cuPgaeNo = tPgaeNo = 100;
						seekBar1.setMax(tPgaeNo);
						seekBar1.setProgress(seekBar1.getMax());
					} else {
						cuPgaeNo = (mPageNumber - 1 <= 0 ? 0 : mPageNumber - 1);
						tPgaeNo = (TotalPageNo > 0 ? TotalPageNo : 0);
						if (tPgaeNo < 100) {
							isC100 = true;
							cuPgaeNo = cuPgaeNo * 100 + 99;
							tPgaeNo = tPgaeNo * 100;
						}
						seekBar1.setProgress(cuPgaeNo);
						seekBar1.setMax(tPgaeNo);
					}
					if (isC100) {
						seekBar1.setProgress(currseekbarpage
								* OtherLetterDetailActivity.this.SCALE);
					} else {
						seekBar1.setProgress(currseekbarpage);
					}
					if (mLv_letter_comment.getVisibility() == View.GONE) {
						mLv_letter_comment.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached even when parsing the totals failed, so the page is still shown.
				isNotLoading = true;
				setLetterCommentData(result.getLetterCommentDatas());
			}

			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Toaster.show(letterDetailActivity,
						R.string.prompt_net_exception);
				isLoading = false;
				onLoad();
				super.onErrorResponse(url, error);
			}
		});
	}

	private int totalsNum = 0;
	/**
	 * Merges one fetched page into the visible list according to the navigation flags, then
	 * refreshes the buttons, footer and pull indicators.
	 */
	private void setLetterCommentData(
			List<LetterCommentResult.LetterCommentData> list) {
		// With only one page every response is the whole list, so it starts empty.
		if (TotalPageNo == 1) {
			mLetterComments.clear();
		}
		if (list == null || list.size() <= 0) {
			// An empty page after page 1 keeps the current rows and tells the user this was the
			// last page; an empty first page installs an adapter over the possibly empty list.
			if (mPatientLetterDetailAdapter != null && mPageNumber != 1) {
				Toaster.show(letterDetailActivity, "亲！已经是最后一页了");
				if (list != null) {
					mLetterComments.addAll(list);
				}
				mPatientLetterDetailAdapter.notifyDataSetChanged();

			} else {
				mPatientLetterDetailAdapter = new PatientLetterDetailAdapter<>(
						mLetterComments, this, handler);
				mPatientLetterDetailAdapter.setOnclickReplyListener(this);
				mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
			}
		} else {
			// 刷新,加载更多操作
			if (isHandleLoadMore && isUp) {
				mLetterComments.clear();
			} else if (isHandleLoadMore && !isUp) { // 上拉加载...数据顺序
				mLetterComments.addAll(0, list);
			}
			if (mLookAll) {
				// A plain page-1 refresh starts from an empty list.
				if (!isHandleLoadMore && !isUp) { // 下拉刷新
					mLetterComments.clear();
				}
				// A forward load appends, so a pull-up from page 2 to 3 leaves pages 2 and 3
				// visible; the refresh branch re-adds page 1 and resets the refresh counter to 1.
				if (isUp) { // 上拉加载...
					mLetterComments.addAll(list);
				} else if (isAddHeadView && !isHandleLoadMore) { // 刷新，需要判断是否要添加数据，这里我是先讲第一页数据清空，所以就直接添加
					mLetterComments.addAll(list);
					mOnRefreshPageNumber = 1;
				}
				if (mPatientLetterDetailAdapter == null) {
					mPatientLetterDetailAdapter = new PatientLetterDetailAdapter<>(
							mLetterComments, this, handler);
					mPatientLetterDetailAdapter.setOnclickReplyListener(this);
					mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
				} else {
					if (mPageNumber == 1) {
						mPatientLetterDetailAdapter.notifyDataSetChanged();
					} else { // 表示加载更多, 就要清空头视图,
						// Headers stay attached for a plain pull-up, but any jump or step away
						// from page 1 detaches them.
						if (isHandleLoadMore) {
							mLv_letter_comment.removeHeaderView(topView);
							mLv_letter_comment.removeHeaderView(commentView);
						}
						mPatientLetterDetailAdapter.notifyDataSetChanged();
					}
				}
			} else {
				// In poster-only mode only the new page's matching comments are added, and
				// backward moves start the filtered list over.
				if (!isUp) {
					mLordLetterComments.clear();
				}
				String name = mLetterDetailResult.getLetterDetailData()
						.getPosterName();
				int size = list.size();
				for (int i = 0; i < size; i++) {
					LetterCommentResult.LetterCommentData temp = list.get(i);
					if (name.equals(temp.getAnswererName())) {
						mLordLetterComments.add(temp);
					}
				}
				if (mLordAdapter == null) {
					mLordAdapter = new PatientLetterDetailAdapter<>(
							mLordLetterComments, this, handler);
					mLordAdapter.setOnclickReplyListener(this);
					mLv_letter_comment.setAdapter(mLordAdapter);
				} else {
					if (isHandleLoadMore) {
						mLv_letter_comment.removeHeaderView(topView);
						mLv_letter_comment.removeHeaderView(commentView);
					}
					mLordAdapter.notifyDataSetChanged();
				}

			}
		}
		// After prepending, the selection moves to the first row of the old content so the view
		// does not jump; list.size() rows were inserted above it.
		if (isHandleLoadMore) {
			if (!isUp) {
				mLv_letter_comment.post(new Runnable() {

					@Override
					public void run() {
						if (list != null) {
							mLv_letter_comment.setSelection(list.size());
						}
					}
				});

			}
			isHandleLoadMore = false;
		}
		// Button state, footer and loading flags are updated on every path, including empty pages.
		setPageBtn();
		if (mPageNumber >= TotalPageNo) {
			mLv_letter_comment.removemFooterView();
		} else {
			mLv_letter_comment.addmFooterView();
		}
		isLoading = false;
		onLoad();
	}

	/**
	 * Four states from the page position; page 3 of 5 enables both buttons and makes the pull
	 * header name page 2 of 5, the last page disables next, page 1 disables previous and restores
	 * the first-page header text, and a single page disables both.
	 */
	private void setPageBtn() {
		if (mPageNumber < TotalPageNo && mPageNumber > 1) {
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));
			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources()
					.getColor(R.color.black));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";

		} else if (mPageNumber > 1) {
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources()
					.getColor(R.color.gray_light));
			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources()
					.getColor(R.color.black));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第"
					+ (mPageNumber - 1) + "页" + ",共" + TotalPageNo + "页";
		} else if (mPageNumber < TotalPageNo) {
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));
			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(
					R.color.gray_light));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
			mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
			mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
		} else {
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources()
					.getColor(R.color.gray_light));
			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(
					R.color.gray_light));
		}

	}

	/**
	 * Fills up to nine image slots laid out as three rows of three; with 5 images rows 1 and 2 are
	 * shown and row 3 is hidden.
	 */
	private void loadExtraImage(List<LetterDetailResult.ImageData> list,
			TableRow mTr1, TableRow mTr2, TableRow mTr3) {
		if (list != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pregnancy_default_image)
					.showImageOnFail(R.drawable.pregnancy_default_image)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			imagesUrl = new ArrayList<String>();

			int size = list.size();
			mTr1.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
			mTr2.setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
			mTr3.setVisibility(size >= 7 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < size; i++) {
				final int j = i;
				// Stops at nine images because getNetworkImageView has only nine slots, so
				// imagesUrl never holds more than nine entries.
				if (i > 8)
					return;
				LetterDetailResult.ImageData temp = list.get(i);
				final ImageView eniv = getNetworkImageView(i);
				ImageLoader.getInstance().displayImage(
						"http://www.letters.example:8686/sns"
								+ temp.getImageUrl(), eniv, options);
				imagesUrl.add("http://www.letters.example:8686/sns"
						+ temp.getImageUrl());
				eniv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the image browser at the tapped index over all collected URLs.
						CommonUtil.imageBrower(letterDetailActivity, j,
								imagesUrl);
					}
				});
			}
		}
	}

	/**
	 * Maps slot 0 to 8 onto the nine header image views; any other index throws, which the
	 * caller's bound prevents.
	 */
	private ImageView getNetworkImageView(int index) {
		ImageView enivView = null;

		switch (index) {
		case 0:
			enivView = mIv1;
			break;
		case 1:
			enivView = mIv2;
			break;
		case 2:
			enivView = mIv3;
			break;
		case 3:
			enivView = mIv4;
			break;
		case 4:
			enivView = mIv5;
			break;
		case 5:
			enivView = mIv6;
			break;
		case 6:
			enivView = mIv7;
			break;
		case 7:
			enivView = mIv8;
			break;
		case 8:
			enivView = mIv9;
			break;
		default:
			throw new IllegalStateException();
		}

		return enivView;
	}

	/**
	 * Called by the adapter when a comment's reply action is tapped; stores the target and
	 * continues to the reply screen once logged in.
	 */
	@Override
	public void onClickReply(View v, String CommentId, int floorId,
			String answerName) {
		mRefId = CommentId;
		mFloorId = floorId;
		mPosterName = answerName;
		jump2LoginIfNeed(0);
	}

	/**
	 * Builds the reply screen from the target kept in mRefId, mFloorId and mPosterName, so those
	 * fields must be set before login completes.
	 */
	@Override
	protected void onLogined(LoginResultInfo info) {
		Intent intent = new Intent(letterDetailActivity,
				LetterReplyActivity.class);
		Bundle b = new Bundle();
		b.putString("token", info.getToken());
		b.putInt("floor", mFloorId);
		b.putString("ref", mRefId);
		b.putString("post_id", mPostId);
		b.putString("poster_name", mPosterName);
		intent.putExtras(b);
		letterDetailActivity.startActivity(intent);
		letterDetailActivity.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
	}

	private void refreshData() {
		Log.e("刷新", "来刷洗");
		// Resets to page 1 in show-all mode; totalmPageNumber is set to 2 until the next response
		// recomputes it.
		mPageNumber = 1;
		totalmPageNumber = 2;
		mLetterComments.clear();
		mLookAll = true;
		if (topView != null && null != mLv_letter_comment) {
			mLv_letter_comment.removeHeaderView(topView);
		}
		loadPageData();
		// Stops the pull indicators at once instead of waiting for the response.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// Pull-up advances the load counter and requests it after a short delay; isLoading blocks
		// a second pull meanwhile.
		if (!isLoading) {
			isLoading = true;
			isUp = true;
			mLoadMorePageNumber++;
			mPageNumber = mLoadMorePageNumber;
			nextPage();
		}
	};

	/**
	 * Runs after 200 ms on the application handler; past the last page the counter is rolled back,
	 * pull-up is disabled and the page is not requested.
	 */
	private void nextPage() {
		// 延时后请求下一页数据
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isUp = true;
					isLoading = false;
					mLoadMorePageNumber--;
					mLv_letter_comment.setPullLoadEnable(false);
					onLoad();
				} else {
					asyncRequest(data.getLetterId());
				}
			}
		}, 200);
	}

	/**
	 * Next-page button: increments the load and refresh counters inside the delayed task, then
	 * requests the page as a forward jump so it replaces the list.
	 */
	private void nextPageTwo() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadMorePageNumber++;
				mPageNumber = mLoadMorePageNumber;
				mOnRefreshPageNumber = mLoadMorePageNumber;
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isLoading = false;
				} else {
					isHandleLoadMore = true;
					isUp = true;
					isLoading = false;
					asyncRequest(data.getLetterId()); // 在底部切换页面不用onRefresh
					mLv_letter_comment.setPullLoadEnable(true);
				}
			}
		}, 200);
	}

	/**
	 * Seek-bar forward jump: the counters were already set to the target page, so this only checks
	 * the range and requests it as a replacing load.
	 */
	private void nextPageThere() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPageNumber > totalmPageNumber) {
					Toaster.show(letterDetailActivity, "已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					// isLoading为false表示现在请求数据完成
					isLoading = false;
				} else {
					isHandleLoadMore = true;
					isUp = true;
					isLoading = false;
					asyncRequest(data.getLetterId()); // 在底部切换页面不用onRefresh
				}
			}
		}, 200);
	}

	// 加载完成后回复初始状态
	private void onLoad() {
		// Ends both pull indicators and stamps the refresh time shown in the list header.
		mLv_letter_comment.stopRefresh();
		mLv_letter_comment.stopLoadMore();
		mLv_letter_comment.setRefreshTime(CommonUtil.getCurrentDate());
	}

	@Override
	public void onRefresh() {
		// At page 1 with its header, a pull-down reloads page 1 from scratch; after a jump it
		// steps back one page, e.g. from page 3 to 2, and prepends it.
		if (!isLoading) {
			isLoading = true;
			isHandleLoadMore = true;
			isUp = false;
			if (isAddHeadView) {
				mOnRefreshPageNumber = 1;
				mLoadMorePageNumber = 1;
				mPageNumber = 1;
				isUp = false;
				isHandleLoadMore = false;
			} else {
				mOnRefreshPageNumber--;
				mPageNumber = mOnRefreshPageNumber; // 这样刷新的时候就不会触发两边按钮状态
			}
			// Stepping back onto page 1 without a header refetches the detail, which rebuilds the
			// header and reloads page 1.
			if (mPageNumber == 1 && !isAddHeadView) {
				getRequest(UrlConfig.getLetterDetailUrl(CommonUtil.getToken(),
						postId), letterDetailmHttpCallback);
				isAddHeadView = true;
			} else {
				previousPage();
			}
		}
	}

	/**
	 * Clamps the page to at least 1, rebuilding the header when it is missing, and always requests
	 * the current page after the delay.
	 */
	private void previousPage() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					if (!isAddHeadView) {
						getRequest(UrlConfig.getLetterDetailUrl(
								CommonUtil.getToken(), postId),
								letterDetailmHttpCallback);
						isAddHeadView = true;
					}
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}

	/**
	 * Previous-page button: decrements all three counters and requests the page; with isUp still
	 * true from an earlier forward move the page replaces the list, otherwise it is prepended.
	 */
	private void previousPageTwo() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				} else {
					mPageNumber--;
					mLoadMorePageNumber--;
					mOnRefreshPageNumber--;
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}

	/**
	 * Seek-bar backward jump: the counters already hold the target page, and isUp was set false by
	 * the seek bar, so the page is prepended.
	 */
	private void previousPageThere() {
		WishCloudApplication.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mPageNumber < 1) {
					mPageNumber = 1;
					mLoadMorePageNumber = 1;
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				} else {
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(data.getLetterId());
			}
		}, 200);
	}

	public void collect(View v) {
		jump2LoginIfNeed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call made in onCreate.
		if (mRefreshReceiver != null) {
			letterDetailActivity.unregisterReceiver(mRefreshReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterLocalReceiver(myClickReceiver);
	}

	/**
	 * Page count that drives labels, buttons and the footer; only asyncRequest updates it, whereas
	 * totalmPageNumber bounds the navigation checks.
	 */
	private int TotalPageNo = 1;

	public void letterShare(View view) {
		// Sharing waits until a comment response has arrived, since by then the detail data
		// exists.
		if (isNotLoading) {
			ShareDialogFragment.newInstance(this,
					"取消", getShareContent()).show();
		}

	}

	/**
	 * Tapping the counter bar sends a click action to FetalQuickenService; its replies arrive as
	 * local broadcasts handled by myClickReceiver.
	 */
	public void methodOnClick(View view) {
		switch (view.getId()) {
		case R.id.fetal_lin_home:
			Intent clickIntent = new Intent(this, FetalQuickenService.class);
			clickIntent.setAction("click_action");
			startService(clickIntent);
			break;
		}
	}

	private ShareContent shareContent;

	/**
	 * Built once and cached; the text is the body's plain text with all whitespace removed, so
	 * "<p>Hi there</p>" becomes "Hithere", and empty titles or text fall back to a fixed slogan.
	 */
	private ShareContent getShareContent() {
		if (shareContent == null) {
			Document doc = Jsoup.parseBodyFragment(data.getContent());
			Element element = doc.body();
			String string = element.text();
			shareContent = new ShareContent();
			String shareUrl = "http://www.letters.example:8686/sns/api/post2/share/"
					+ postId;
			shareContent.shareTitle = TextUtils.isEmpty(data.getSubject()) ? "国内首个与医院深度整合的孕幼移动服务平台"
					: data.getSubject();
			shareContent.titleUrl = shareUrl;
			shareContent.url = shareUrl;
			String string1 = string.replaceAll("\\s", "");
			shareContent.text = TextUtils.isEmpty(string1) ? "国内首个与医院深度整合的孕幼移动服务平台"
					: string1;
			shareContent.site = "互联网医院";
			shareContent.siteUrl = shareUrl;
		}
		return shareContent;
	}

	/**
	 * Subscribes to the four service actions that myClickReceiver turns into mhandler messages.
	 */
	public void registerLocalReceiver(BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter("service_running_action");
		filter.addAction("service_click_callback_action");
		filter.addAction("service_stop_callback_action");
		filter.addAction("service_save_success_action");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				filter);
	}

	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * Translates each service action into an mhandler code: click 1 (accepted count in arg2),
	 * running 2 (extras as data), stop 3, save 4.
	 */
	private BroadcastReceiver myClickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (TextUtils
						.equals(intent.getAction(), "service_click_callback_action")) {
					Bundle bundle = intent.getExtras();
					int clicktimes = bundle.getInt("clickTimes");
					int acceptTimes = bundle.getInt("acceptTimes");
					Message msg = Message.obtain();
					msg.what = 1;
					msg.arg1 = clicktimes;
					msg.arg2 = acceptTimes;
					mhandler.sendMessage(msg);
				} else if (TextUtils.equals(intent.getAction(),
						"service_running_action")) {
					Bundle bundle = intent.getExtras();
					Message msg = Message.obtain();
					msg.what = 2;
					msg.setData(bundle);
					mhandler.sendMessage(msg);
				} else if (TextUtils
						.equals(intent.getAction(), "service_stop_callback_action")) {
					Message msg = Message.obtain();
					msg.what = 3;
					mhandler.sendMessage(msg);
				} else if (TextUtils.equals(intent.getAction(),
						"service_save_success_action")) {

					Bundle bundle = intent.getExtras();
					Message msg = Message.obtain();
					msg.what = 4;
					msg.setData(bundle);
					mhandler.sendMessage(msg);
				}
			}
		}
	};

	/**
	 * Splits the body element's serialized HTML into lines, so each line becomes one paragraph
	 * view; the bytes are written and read back with the platform default charset.
	 */
	private void parseHtml(String text) {
		htmlList.clear();
		Document doc = Jsoup.parseBodyFragment(text);
		Element element = doc.body();
		String bodyStr = element.toString();
		InputStream is = new ByteArrayInputStream(bodyStr.getBytes());
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				htmlList.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders each line except the opening "<body>" and the last line as its own TextView; images
	 * load asynchronously into UrlDrawables, which start empty and are resized when the bitmap
	 * arrives.
	 */
	private void stokeView(LinearLayout layout) {
		layout.removeAllViews();
		for (int i = 0; i < htmlList.size() - 1; i++) {
			String str = htmlList.get(i);
			if (!"<body>".equals(str)) {
				final TextView tv = new TextView(OtherLetterDetailActivity.this);
				tv.setTextColor(getResources().getColor(R.color.black));
				layout.addView(tv);
				tv.setText(Html.fromHtml(str, new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						String url;
						if (source.contains("http://")) {
							url = source;
						} else {
							url = "http://www.letters.example:8686/sns" + source;
						}
						final UrlDrawable urlDrawable = new UrlDrawable();
						ImageLoader.getInstance().loadImage(url,
								new SimpleImageLoadingListener() {
									@Override
									public void onLoadingComplete(
											String imageUri, View view,
											Bitmap loadedImage) {
										// Scales the bitmap to the screen width, e.g. a 540 px
										// image on a 1080 px screen is doubled in both directions.
										float scale = (float) width
												/ loadedImage.getWidth();
										Matrix matrix = new Matrix();
										matrix.postScale(scale, scale);
										Bitmap bitmap = Bitmap
												.createBitmap(loadedImage, 0, 0,
														loadedImage.getWidth(),
														loadedImage.getHeight(),
														matrix, true);
										urlDrawable.bitmap = bitmap;
										urlDrawable.setBounds(0, 0,
												bitmap.getWidth(),
												bitmap.getHeight());
										tv.invalidate();
										// Resetting the same text makes the TextView measure the
										// drawable's new bounds.
										tv.setText(tv.getText());
									}
								});
						return urlDrawable;
					}
				}, new HtmlTagHandler(OtherLetterDetailActivity.this)));
			}
		}
	}

	/**
	 * Placeholder returned to Html.fromHtml before the image exists; it draws nothing until the
	 * loader stores the bitmap and sets its bounds.
	 */
	public class UrlDrawable extends BitmapDrawable {
		protected Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	/**
	 * Multiplier between page numbers and seek-bar progress in hundredths mode.
	 */
	private int SCALE = 100;
	/**
	 * True once the seek bar counts pages in hundredths; it switches on whenever there is one page
	 * or fewer than 100 pages.
	 */
	private boolean isC100 = false;
	/**
	 * Set once an adapter has been installed, so asyRequestTop does not replace it when adding
	 * headers again.
	 */
	private boolean loadComm = false;

	/**
	 * Page under the seek-bar thumb, derived in onProgressChanged and used when the thumb is
	 * released.
	 */
	private int currseekbarpage = 1;
	private BroadcastReceiver mRefreshReceiver = null;

	String[] specialPhoneMembers = { "13800000001", "13800000002",
			"13800000003" };

	/**
	 * Message code that makes handler play the heart animation after a successful like.
	 */
	static final int DIANZAN = 100;
	/**
	 * Tapping this bar is routed to methodOnClick through the binding annotation; mhandler shows
	 * and hides it.
	 */
	@ViewBindHelper.ViewBindInfo(viewId = R.id.fetal_lin_home, methodName = "methodOnClick")
	private LinearLayout fetalLinHome;
	@ViewBindHelper.ViewBindInfo(viewId = R.id.shareIv, methodName = "letterShare")
	private ImageView shareIv;
	private boolean isAdded = false;

	/**
	 * Handed to every comment adapter and used for the like animation; created during field
	 * initialisation, so it is tied to the thread that creates the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DIANZAN:
				dianZanLoveLayout.addLove();
				break;
			}
		}
	};

	/**
	 * Set from the refresh receiver's "is_push" extra and consumed once in onResume.
	 */
	private boolean isPush = false;
	/**
	 * Current favourite state, set from the detail response and toggled by the favourite
	 * callbacks.
	 */
	private boolean isFaviour = false;
}
