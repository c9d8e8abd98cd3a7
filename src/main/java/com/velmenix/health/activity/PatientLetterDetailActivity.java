/*
 * Shows one letter with a paged comment thread. letterDetailmHttpCallback receives the letter,
 * asyRequestTop builds it into two list header views, and asyncRequest fetches one page of
 * mPageSize comments. Pages are reached through pull-down refresh, pull-up load-more, next and
 * previous buttons and a seek bar. Each of these moves the three page counters and then hands the
 * page to setLetterCommentData, whose merge depends on the shared flags isUp, isHandleLoadMore,
 * isAddHeadView and mLookAll. Reply taps end in onLogined, and two broadcast receivers trigger
 * reloads and feed service updates into mhandler while the screen is resumed.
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
import android.text.Html.ImageGetter;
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
import com.velmenix.health.utils.ViewBindHelper.ViewBindInfo;
import com.velmenix.health.utils.ViewBindHelper.ViewID;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Implements OnClickReplyListener so adapter rows route reply taps to onClickReply, and
 * IXListViewListener so the list's pull gestures call onRefresh and onLoadMore; the lint
 * suppression covers the inner Handler subclasses that hold the activity.
 */
@SuppressLint("HandlerLeak")
public class PatientLetterDetailActivity extends RefreshActivity implements OnClickReplyListener, IXListViewListener {
	public static final int RESULT_CODE_REPLY = 1;
	private static final String tag = "LetterDetailFragment";
	/**
	 * The letter on screen; null until letterDetailmHttpCallback gets a response with data, so
	 * every page helper that dereferences it must run after that.
	 */
	private LetterDetailResult.LetterDetailData detailData;
	@ViewID(R.id.leftImage)
	private ImageView mIv_back;
	@ViewID(R.id.tv_title)
	private TextView mTv_title;
	@ViewID(R.id.iv_collect)
	private ImageView mIv_collect;
	@ViewID(R.id.lv_letter)
	private XListView mLv_letter_comment;
	/**
	 * Header view holding the letter body; each asyRequestTop call inflates a new one and
	 * overwrites this field, so removeHeaderView acts on the latest instance.
	 */
	private View topView;
	private LetterDetailResult mLetterDetailResult;
	private TextView mTv_look_all;
	/**
	 * Letter id from the server response, used for favourites and replies; postId below comes from
	 * the post_id intent extra and is used for the detail request, the share link and clearRedDot.
	 */
	private String mPostId;
	private String postId;
	private Animation top_btmAnimation;
	@ViewBindInfo(viewId = R.id.shareIv, methodName = "letterShare")
	private ImageView shareIv;

	@ViewID(R.id.tv_reply)
	private TextView tv_reply;


	/**
	 * Nine image slots of the header's three-row grid; asyRequestTop looks them up again for each
	 * new header and getNetworkImageView hands them out by index.
	 */
	private ImageView mIv1;
	private ImageView mIv2;
	private ImageView mIv3;
	private ImageView mIv4;
	private ImageView mIv5;
	private ImageView mIv6;
	private ImageView mIv7;
	private ImageView mIv8;
	private ImageView mIv9;
	/**
	 * Page count derived from the server's comment total, at least 1 after any successful
	 * response.
	 */
	protected int totalmPageNumber = 1;
	/**
	 * true lists all comments through mPatientLetterDetailAdapter; false lists only the letter
	 * poster's own comments through mLordAdapter.
	 */
	boolean mLookAll = true;
	List<LetterCommentResult.LetterCommentData> mLordLetterComments = new ArrayList<LetterCommentData>();
	private String mRefId;
	private String mPosterName;
	private int mFloorId;
	/**
	 * mOnRefreshPageNumber is the page a pull-down steps back from, mLoadMorePageNumber the page
	 * load-more and the next button advance from, and mPageNumber the page the next asyncRequest
	 * fetches. Seek-bar jumps set all three to the same value.
	 */
	int mOnRefreshPageNumber = 1;
	int mLoadMorePageNumber = 1;
	int mPageNumber = 1;
	/**
	 * Comments per page, so the page count is ceil(totals / 10); for example 23 comments give (23
	 * + 9) / 10 = 3 pages.
	 */
	int mPageSize = 10;
	private PatientLetterDetailActivity patientLetterDetailActivity;
	private PatientLetterDetailAdapter mPatientLetterDetailAdapter;
	PatientLetterDetailAdapter mLordAdapter;
	/**
	 * Set after the first successful comment page; letterShare does nothing until then.
	 */
	boolean isNotLoading = false;
	/**
	 * true while the letter header is meant to be on the list, which is page-1 mode. Button and
	 * seek-bar navigation clears it, and onRefresh uses it to choose between reloading page 1 and
	 * stepping back one page.
	 */
	boolean isAddHeadView = true;
	List<String> htmlList = new ArrayList<String>();
	@ViewID(R.id.fl_alignParentBottom)
	private FrameLayout fl_alignParentBottom;
	/**
	 * Target width for inline content images in stokeView: the screen width less 10dp, set in
	 * onCreate.
	 */
	private int width;
	/**
	 * When true the seek bar runs at 100 steps per page, so even two or three pages give a smooth
	 * drag; onProgressChanged divides the progress back down to a page.
	 */
	private boolean isC100 = false;
	/**
	 * Marks that the pending comment request came from a page jump, a previous/next button or a
	 * step-back refresh, so setLetterCommentData replaces or prepends instead of appending. It is
	 * cleared near the end of setLetterCommentData.
	 */
	private boolean isHandleLoadMore = false;
	private BroadcastReceiver mRefreshReceiver = null;
	/**
	 * Placeholder drawable returned to Html.fromHtml before its image exists; the loader callback
	 * in stokeView later fills bitmap and sets the bounds.
	 */
	public class UrlDrawable extends BitmapDrawable {
		protected Bitmap bitmap;
	
		@Override
		public void draw(Canvas canvas) {
			// bitmap stays null until loading completes, so until then the span draws nothing at
			// its zero-size bounds.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_letter_detail);

		// Inline images in stokeView are scaled to this width; it must be set before stokeView
		// runs, which asyRequestTop guarantees by running only after onCreate.
		width = getResources().getDisplayMetrics().widthPixels
				- CommonUtil.dip2px(10, this);
		// The list shares the base class's gestureDetector; content_ll's touch listener in
		// asyRequestTop feeds the same detector.
		mLv_letter_comment.gestureDetector = gestureDetector;
		// Touches on the root layout or the list close the page picker panel; see
		// moOnTouchListener.
		rl_all.setOnTouchListener(moOnTouchListener);
		mLv_letter_comment.setOnTouchListener(moOnTouchListener);
		// Consumes every touch on the picker panel itself, so touches do not fall through to the
		// views behind it and close the panel.
		ll_show_page.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return true;
			}
		});
		mIv_back.setOnClickListener(new OnClickListener() {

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
		if (mRefreshReceiver == null) {
			mRefreshReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals(
							"action_refresh_fragment")) {

						// This action jumps to the last comment page; see notificationActivity.
						notificationActivity();
					}
					if (intent.getAction().equals(
							"action_refresh_fragment2")) {

						// Only recorded here; onResume acts on the flag by reloading from page 1.
						isPush = intent.getBooleanExtra("is_push", false);

					}
				}
			};
		}
		patientLetterDetailActivity = this;
		// 注册
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_refresh_fragment");
		// Registered with the context, not LocalBroadcastManager, for this single action;
		// onDestroy unregisters it.
		this.registerReceiver(mRefreshReceiver, filter);
		// Pull-up starts enabled; setLetterCommentData2 and nextPage turn it off, and the page
		// helpers turn it back on.
		mLv_letter_comment.setPullLoadEnable(true);
		mLv_letter_comment.setXListViewListener(this);
		// initData only starts the detail request; its callback then builds the header and loads
		// the first comment page.
		initData();
		setListeners();
		 tv_page_change.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Opens the picker in place of the reply bar, but only when there is more than one
				// page and the picker is currently hidden.
				if (TotalPageNo > 1 && ll_show_page.getVisibility() == View.GONE) {
					ll_show_page.setVisibility(View.VISIBLE);
					ll_show_page.setEnabled(true);
					ll_bottom_replay_ui.setVisibility(View.GONE);
					ll_bottom_replay_ui.setEnabled(false);	
				} 				
			}
		 });
		 
		seekBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			// 拖动停止时触发的事件
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A seek-bar jump leaves page-1 mode, so a later pull-down steps back one page
				// instead of reloading the first.
				isAddHeadView = false;
				if( mPageNumber != currseekbarpage){
					 // The direction picks the helper and also tells setLetterCommentData whether
					 // to replace the list (forward) or prepend the page (backward).
					 isUp = mPageNumber < currseekbarpage ? true:false;
					 // Skipped while an earlier jump is still pending, because isHandleLoadMore is
					 // cleared only when that page's response is handled.
					 if(!isHandleLoadMore){
						 mLv_letter_comment.setVisibility(View.GONE);
							// All three counters jump to the chosen page, so later next, previous
							// and pull gestures continue from it.
							mPageNumber = currseekbarpage;
							mLoadMorePageNumber = currseekbarpage;
							mOnRefreshPageNumber = currseekbarpage;
							 if(isUp){
								 nextPageThere();
							 }else{
								 previousPageThere();
							 }
							
							tv_page_change.setText(currseekbarpage + "/" + TotalPageNo + "页");
							tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo);
					 }
				}
				// Snaps the thumb to the whole chosen page; for example, dropping at 250 on a
				// 100-step scale gives page 3 and progress 300.
				if(isC100){
					seekBar1.setProgress(currseekbarpage * 100);
				}else{
					seekBar1.setProgress(currseekbarpage);
				}
			}

			// 拖动开始时触发的事件
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// 拖动过程中触发的事件
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// With 100 steps per page, (progress + 99) / 100 maps 101..200 to page 2 and 0 to
				// 0, which is lifted to 1. Without scaling the progress is the page itself, again
				// at least 1.
				if (isC100) {
					currseekbarpage = (progress + 99) / 100 > 0 ? (progress + 99) / 100
							: 1;
				} else {
					currseekbarpage = progress != 0 ? progress : 1;
				}

				tv_reply_page2.setText(currseekbarpage + "/" + TotalPageNo + "页");

			}
		});
		
		tv_next_page.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The list is hidden until the new page arrives; the response handler in
				// asyncRequest makes it visible again.
				mLv_letter_comment.setVisibility(View.GONE);
				isAddHeadView = false;
				nextPageTwo();
			}
		});
		tv_previous_page.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mLv_letter_comment.setVisibility(View.GONE);
				isAddHeadView = false;
				previousPageTwo();
			}
		});
		
		// Default header hints for page 1; setPageBtn rewrites them whenever the page changes.
		mLv_letter_comment.setTimewTip("上次加载时间:");
		mLv_letter_comment.mHeaderView.isUpdate = true;
		mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
		mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
        mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
        // mhandler ignores service updates when this is "2" or "3"; the persisted value is used
        // when the in-memory config has none.
        stateflag = (String) SystemConfig.getObject("key_babe_state");
        if(TextUtils.isEmpty(stateflag)){
        	stateflag = SPUtils.getSP().getString("key_babe_state","");
        }
	}

	/**
	 * Removes postId from the stored unread-id lists. Flag extra 0 clears the public list, 1
	 * clears the reply list, an absent flag (-1) clears both, and any other value does nothing.
	 */
	private void clearRedDot() {
		int flag = getIntent().getIntExtra("flag", -1);
		if (flag == -1) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_PUBLIC_LETTER", "[]");
			// A substring test on the raw stored JSON skips parsing when the id is plainly absent;
			// a substring hit that is not a whole entry only rewrites the list unchanged.
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", jList.toString());
			}
			String SP_REPLY_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_REPLY_LETTER", "[]");
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application, "SP_REPLY_LETTER", jList.toString());
			}
		} else if (flag == 0) {
			String SP_PUBLIC_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_PUBLIC_LETTER", "[]");
			Log.e("SP_PUBLIC_LETTER", "" + SP_PUBLIC_LETTER);
			if (SP_PUBLIC_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_PUBLIC_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application, "SP_PUBLIC_LETTER", jList.toString());
			}
		} else if (flag == 1) {
			String SP_REPLY_LETTER = (String) SPUtils.get(WishCloudApplication.application, "SP_REPLY_LETTER", "[]");
			if (SP_REPLY_LETTER.contains(postId)) {
				Gson gson = new Gson();
				ArrayList<String> jList = gson.fromJson(SP_REPLY_LETTER, new TypeToken<ArrayList<String>>() {}.getType());
				jList.remove(postId);
				SPUtils.put(WishCloudApplication.application, "SP_REPLY_LETTER", jList.toString());
			}
		}
	}

	/**
	 * Reads isAdded from the intent. When it is false and a non-blank key_snsid is given, it also
	 * checks circle membership; the detail request for post_id runs in every case.
	 */
	private void initData() {
		isAdded = getIntent().getBooleanExtra("isAdded",false);
		if(!isAdded){
   		 String KEY_SNSID = getIntent().getStringExtra("key_snsid");
   		if (!(KEY_SNSID == null || "".equals(KEY_SNSID.trim()))) {
        	 initIFAddCircle(KEY_SNSID);
   		}
		}
		
		postId = getIntent().getStringExtra("post_id");
		VolleyUtil.get(UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId), null,
				letterDetailmHttpCallback);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("isPush2",""+ isPush);
		// A push recorded by the receiver reloads from page 1 once, and the flag is then cleared.
		if (isPush) {
			isPush = false;
			refreshData();
			
		}
		// The service panel is hidden on resume; a later running update through mhandler shows it
		// again.
		if(fetalLinHome.getVisibility() == View.VISIBLE){
			fetalLinHome.setVisibility(View.GONE);
		}
		// Runs on every resume, so coming back to the screen clears the unread mark again.
		clearRedDot();
		// Paired with the unregister in onPause, so service updates reach only a resumed screen.
		registerLocalReceiver(myClickReceiver);
		
	}
	
	private void initIFAddCircle(String circleId){
		// Without a token no request is made and isAdded stays false.
		if (null != CommonUtil.getToken()) {
			getRequest(UrlConfig.getCircleDetailUrl(circleId, CommonUtil.getToken()), new HttpCallback() {
				
				@Override
				public void onResponse(String url, String response) {
					CircleDetailResult result = new JsonParser(response).parse(CircleDetailResult.class);
					// Membership counts only when the response is ok and the circle reports the
					// user as attentioned; otherwise a toast says the user cannot reply.
					if (result.isResponseOk() && result.getCircleDetailData().isAttentioned()) {
						isAdded = true;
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
	

	/**
	 * 刷新页面
	 */
	protected void notificationActivity() {
		
		// Moves all counters to the last known page so the newest comment, such as a reply just
		// posted, is shown.
		mPageNumber = totalmPageNumber;
		mLoadMorePageNumber = totalmPageNumber;
		mOnRefreshPageNumber = totalmPageNumber;
		tv_page_change.setText(mPageNumber + "/" + totalmPageNumber + "页");

		// Nothing can be loaded before the letter detail has arrived.
		if (detailData == null || (detailData.getLetterId() == null)) {
			return;
		}
		// When the last page is page 1 and button navigation had taken the header off, the header
		// is rebuilt.
		if(mPageNumber == 1){
			if(!isAddHeadView){
				asyRequestTop();
				isAddHeadView = true;
			}
		}
		getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber,mPageSize,detailData.getLetterId()),
				new AbshttpCallback(mToaster) {
					@Override
					public void onResponse(String url, String response) {
						LetterCommentResult result = new JsonParser(response)
								.parse(LetterCommentResult.class);
						if (result == null || !result.isResponseOk()) {
							return;
						}
						try {
							// If totals is not a number, totalsNum and totalmPageNumber keep their
							// previous values.
							totalsNum =  Integer.parseInt(result.totals);		
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// ceil(totals / mPageSize), at least 1; for example 0 comments give
							// max(1, 9 / 10 = 0) = 1.
							totalmPageNumber = Math.max(1, (Integer.parseInt(result.totals) + mPageSize - 1) / mPageSize);
						} catch (Exception e) {
							e.printStackTrace();
						}
						loadComm = true;			
						// The labels use TotalPageNo, which only asyncRequest assigns, not the
						// count just computed.
						tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
						tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
						
						// A single page gets a fixed 100-step bar at full. Otherwise the bar is
						// scaled by 100 when there are fewer than 100 pages; for example page 3 of
						// 5 gives progress 2 * 100 + 99 = 299 on a max of 500.
						if(TotalPageNo <= 1){//设置无限
							isC100 = true;
							tPgaeNo = cuPgaeNo = 100;
							seekBar1.setMax(tPgaeNo);
							seekBar1.setProgress(seekBar1.getMax());
						}else{
							cuPgaeNo = (mPageNumber - 1) <=0?0:mPageNumber - 1;
							tPgaeNo = TotalPageNo > 0? TotalPageNo:0;
							if(tPgaeNo < 100){//设置无限
								isC100 = true;
								cuPgaeNo = cuPgaeNo * 100 + 99;
								tPgaeNo = tPgaeNo * 100;
							}
							seekBar1.setProgress(cuPgaeNo);
							seekBar1.setMax(tPgaeNo);
						} 
						// The thumb is then placed from currseekbarpage, which overrides the
						// progress set just above.
						if(isC100){
							seekBar1.setProgress(currseekbarpage * 100);
						}else{
							seekBar1.setProgress(currseekbarpage);
						}
					
						if (mLv_letter_comment.getVisibility() == View.GONE) {
							mLv_letter_comment.setVisibility(View.VISIBLE);
						}
						setLetterCommentData2(result.getLetterCommentDatas());
					};
					public void onErrorResponse(String url,VolleyError error) {
						super.onErrorResponse(url, error);
					};
				});
	}

	/**
	 * Shows one page by replacing mLetterComments with it; a null or empty page leaves the list
	 * cleared without notifying the adapter.
	 */
	protected void setLetterCommentData2(
			final List<LetterCommentData> list) {
		mLetterComments.clear();
		if (list != null && list.size() > 0) {
			if (mLookAll) {

			}
			// The first call creates the main adapter over mLetterComments; later calls reuse it
			// and only notify it.
			if (mPatientLetterDetailAdapter == null) {
				mLetterComments.addAll(list);
				mPatientLetterDetailAdapter = new PatientLetterDetailAdapter(
						mLetterComments,
						PatientLetterDetailActivity.this, handler);
				mPatientLetterDetailAdapter
						.setOnclickReplyListener(this);
				mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
			} else {
				mLetterComments.addAll(list);
				mPatientLetterDetailAdapter.notifyDataSetChanged();
			}
			// Off page 1 the headers are removed, so the letter heads page 1 only.
			if(mPageNumber != 1){
				mLv_letter_comment.removeHeaderView(topView);
				mLv_letter_comment.removeHeaderView(commentView);
			}
			
			setPageBtn();
			// The footer stays only while more pages follow.
			if (mPageNumber >= TotalPageNo) {				
				mLv_letter_comment.removemFooterView();
			} else {
				mLv_letter_comment.addmFooterView();
			}
			// Posted so it runs after the list lays out the new rows. Selecting past the last row
			// scrolls to the end, using one more position for short lists.
			mLv_letter_comment.post(new Runnable() {

				@Override
				public void run() {
					if(mLetterComments.size() > 2){
				    	mLv_letter_comment.setSelection(mLetterComments.size() );
					}else{
						mLv_letter_comment.setSelection(mLetterComments.size() + 1);
					}
				}
			});
			
			isLoading = false;
			// Pull-up stays off after this jump; the page helpers enable it again.
			mLv_letter_comment.setPullLoadEnable(false);
		}

	}

	@Override
	protected void setListeners() {
		tv_reply.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty ref and floor 0 address the reply to the letter itself, unlike
				// onClickReply, which targets a comment.
				mRefId = "";
				mFloorId = 0;
				// Requires the loaded detail, because the poster name comes from it.
				if (mLetterDetailResult != null) {
					mPosterName = mLetterDetailResult.getLetterDetailData().getPosterName();
					jump2LoginIfNeed(0);
				}
			}
		});
		mIv_collect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (null != CommonUtil.getToken()) {

					// isFaviour chooses between add and remove; both use mPostId. Without a token
					// the phone login screen opens instead.
					if (!isFaviour) {
						getRequest(UrlConfig.getAddFavoritesUrl(
								CommonUtil.getToken(), mPostId, "post"),
								mHttpCallback);
					} else {
						getRequest(UrlConfig.getRemoveFavoritesUrl(
								CommonUtil.getToken(), mPostId),
								mHttpRemoveCallback);
					}

				} else {
					launchActivity(InputPhoneActivity.class);
				}
			}
		});
		
	}

	/**
	 * Rebuilds the header and reloads the current page. It reads detailData, so it is valid only
	 * after the first detail response.
	 */
	private void loadPageData() {
		asyRequestTop();
		asyncRequest(detailData.getLetterId());
	}

	HttpCallback letterDetailmHttpCallback = new HttpCallback() {

		// Called for the initial load and again whenever pull-down or previous reaches page 1
		// without the header.
		@Override
		public void onResponse(String url, String response) {
			LetterDetailResult result = new JsonParser(response)
					.parse(LetterDetailResult.class);
			if (result != null) {

				// This local shadows the field; the field is assigned below from the same result.
				LetterDetailResult.LetterDetailData detailData = result
						.getLetterDetailData();
				Log.v("link", "detailData="+response);
				if (detailData != null) {

					mLetterDetailResult = result;
					mPostId = mLetterDetailResult.getLetterDetailData()
							.getLetterId();
					PatientLetterDetailActivity.this.detailData = mLetterDetailResult
							.getLetterDetailData();
					// The header is built before comments are requested, because asyRequestTop
					// reads detailData and attaches the headers that later page loads may remove.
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
	
	private View commentView ;
	/**
	 * Inflates a new header pair for detailData, fills it, wires its actions and adds both views
	 * as list headers. Each call creates fresh views and overwrites topView and commentView.
	 */
	private void asyRequestTop() {
		topView = View.inflate(patientLetterDetailActivity, R.layout.item_patient_letter_top, null);
		commentView = View.inflate(patientLetterDetailActivity,R.layout.item_all_comment, null);
		ExpandNetworkImageView Eniv1 = (ExpandNetworkImageView) topView.findViewById(R.id.eniv1);
		mTv_look_all = (TextView) topView.findViewById(R.id.tv_look_all);
		TextView mTv_look = (TextView) topView.findViewById(R.id.tv_look);
		TextView mTv_reply2 = (TextView) topView.findViewById(R.id.tv_reply2);
		TextView mTv_username = (TextView) topView.findViewById(R.id.tv_username);
		TextView mTv_leve = (TextView) topView.findViewById(R.id.top_leve);
		TextView mTv_time = (TextView) topView.findViewById(R.id.tv_time);
		TextView mTv_subject = (TextView) topView.findViewById(R.id.tv_subject);
		LinearLayout content_ll = (LinearLayout)topView.findViewById(R.id.id_content_ll);
		final TextView mTv_dianzan = (TextView) topView.findViewById(R.id.dianZan);
		LinearLayout ll_dianzan = (LinearLayout) topView.findViewById(R.id.ll_dianzan);
		final ZoomImageView  privateImage = (ZoomImageView) topView.findViewById(R.id.goto_private_doctor);
		ApiParams params = new ApiParams();
		params.with("position", "post");
		// Advertisement lookup for the post position; the image and its click handler are applied
		// only when the response carries a non-empty photo path.
		getRequest("http://www.letters.example:8686/mom/api/advertisement/getAdvertisement", params,
				new VolleyUtil.HttpCallback() {

					@Override
					public void onResponse(String url, String response) {
						LogUtils.e(url);
						LogUtils.e(response);
						AdHome advertisement = WishCloudApplication.getInstance()
								.getGson().fromJson(response, AdHome.class);
						if (null != advertisement) {
							final AdHome.ADData data = advertisement.data;
							if (null != data) {
								if (!TextUtils.isEmpty(data.photo)
										&& !"".equals(data.photo)) {
										MainWorker.post(new Runnable() {

												@Override
												public void run() {
													privateImage.setVisibility(View.VISIBLE);
													ImageLoader.getInstance().displayImage(
															"http://www.letters.example:8686/mom" + data.photo,
															privateImage);
												}
											});
									privateImage.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											String link = data.link;
																					
											CommonTool.getInstance().marqueeListClickCallback(
															PatientLetterDetailActivity.this,
															link);
										}
									});
								}
							}
						}
					}

					@Override
					public void onErrorResponse(String url, VolleyError error) {
					}
				});
		
		
		
		// The content is split into lines in htmlList, and each line becomes its own TextView in
		// content_ll.
		parseHtml(detailData.getContent());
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

		// Switching to poster-only filters the comments already loaded, by exact poster-name
		// match, into mLordLetterComments under a new adapter. Switching back gives
		// mLetterComments a new main adapter. The label names the mode the next tap selects.
		mTv_look_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLookAll) {
					mLookAll = false;
					mTv_look_all.setText(getText(R.string.look_all));
					mLordLetterComments.clear();
					if (mLetterComments != null) {
						String name = mLetterDetailResult.getLetterDetailData()
								.getPosterName();
						int size = mLetterComments.size();
						for (int i = 0; i < size; i++) {
							LetterCommentData data = mLetterComments.get(i);
							if (name.equals(data.getAnswererName())) {
								mLordLetterComments.add(data);
							}
						}
						mLordAdapter = new PatientLetterDetailAdapter(
								mLordLetterComments,
								PatientLetterDetailActivity.this, handler);
						mLordAdapter
								.setOnclickReplyListener(PatientLetterDetailActivity.this);
						mLv_letter_comment.setAdapter(mLordAdapter);
					}
				} else {
					mLookAll = true;
					mPatientLetterDetailAdapter = new PatientLetterDetailAdapter(
							mLetterComments,
							PatientLetterDetailActivity.this, handler);
					mPatientLetterDetailAdapter
							.setOnclickReplyListener(PatientLetterDetailActivity.this);
					mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
					mTv_look_all.setText(getText(R.string.only_look_lord));
				}

			}
		});

		ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
		param.defaultImageResId = R.drawable.default_mother_head;
		Log.v("link", "photourl="+detailData.getPhotoUrl());
		VolleyUtil.loadImage(detailData.getPhotoUrl(), Eniv1, param);
		
		// The avatar opens the poster's profile, passing posterId under the motherId key.
		Eniv1.setOnClickListener(new  OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("motherId", detailData.getPosterId());
				Intent intent = new Intent(PatientLetterDetailActivity.this, OhterPersonalCenterActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		

		mTv_username.setText(detailData.getPosterName());
		mTv_leve.setText(detailData.getlevelName());
		mTv_dianzan.setText(detailData.supportCount + "");

		// Feeds content touches to the shared gesture detector and returns false so normal touch
		// handling continues.
		content_ll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		
		ll_dianzan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ApiParams params = new ApiParams();
				params.with("token", CommonUtil.getToken());
				params.with("id", detailData.getLetterId());
				params.with("type", "post");
				VolleyUtil.get("http://www.letters.example:8686/sns/api/post2/support",params,PatientLetterDetailActivity.this, new HttpCallback() {
					
					@Override
					public void onResponse(String url, String response) {
						Log.v("link", response);
						try {
							JSONObject object = new JSONObject(response);
							String status = object.getString("status");
							// Status "200" shows the loaded supportCount plus one and plays the
							// heart animation through handler message 100; any other status shows
							// the already-blessed toast.
							if("200".equals(status)){
								mTv_dianzan.setText((detailData.supportCount + 1)+"");
								handler.sendEmptyMessage(100);
							}else{
								Toaster.show(PatientLetterDetailActivity.this, "您已经祝福过了");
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
		
		
		topView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only choice id 2 acts: it copies the raw content, HTML included, to the
				// clipboard.
				DialogUtil.showCommonDialog3(PatientLetterDetailActivity.this, "回复",
					"复制文本信息", "取消", false, true, true,
					new CommonDialogListener() {

						@Override
						public void onCommonComplete(int dialogId) {
							switch (dialogId) {
							case 2:
								if (detailData != null) {
									ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
									clip.setText(detailData.getContent()); 
									Toaster.show(PatientLetterDetailActivity.this, "已复制");
								} 
								break;
							default:
								break;
							}

						}
					}).show();
					
			}
		});
		
		
		mTv_subject.setText(detailData.getSubject());
		mTv_time.setText(detailData.getPostingDate());
		if (!TextUtils.isEmpty(detailData.getReadTimes())) {
			mTv_look.setText(detailData.getReadTimes());
		}
		mTv_reply2.setText(String.valueOf(detailData
				.getCommentCount()));

		// Extra images are laid out only when the letter has at least one.
		if (detailData.getImageData() != null && detailData.getImageData().size() > 0) {
			loadExtraImage(detailData.getImageData(), mTr1, mTr2, mTr3);
		}
		// The favourite state starts from the server's collected flag and sets the matching icon.
		isFaviour = detailData.isCollected();
		if (detailData.isCollected()) {
			mIv_collect.setBackgroundResource(R.drawable.ic_collected);

		} else {
			mIv_collect.setBackgroundResource(R.drawable.ic_collect);
		}
		if (topView != null && mLv_letter_comment != null) {
			// On the first header build an empty adapter over mLetterComments is attached before
			// the headers are added; loadComm stops this from happening again.
			if (!loadComm ) {
				mLv_letter_comment.setAdapter(new PatientLetterDetailAdapter(mLetterComments,this, handler));
				loadComm = true;
			}
			mLv_letter_comment.addHeaderView(topView);
			mLv_letter_comment.addHeaderView(commentView);
		}

		fl_alignParentBottom.setVisibility(View.VISIBLE);

	}

	/**
	 * Fetches page mPageNumber of comments for the letter id passed in. On success it updates
	 * totals, labels and the seek bar, then hands the list to setLetterCommentData. A non-ok
	 * result or a network error clears isLoading and stops the list's pull indicators.
	 */
	private void asyncRequest(String posterId) {

		getRequest(UrlConfig.getCommentsUrlByLetterId(mPageNumber,
				mPageSize, posterId), new AbshttpCallback(mToaster) {
			@Override
			public void onResponse(String url, String response) {

				LetterCommentResult result = new JsonParser(response)
						.parse(LetterCommentResult.class);

				if (result != null && result.isResponseOk()) {

					try {
						// A literal "null" totals keeps the previous totalsNum.
						if(!"null".equals(result.totals)){
							totalsNum = Integer.parseInt(result.totals);
						}
								
						// For example 23 comments give 3 pages, while 0 comments give 0, which is
						// raised to 1.
						totalmPageNumber =(totalsNum + mPageSize -1)/mPageSize;
						if(totalmPageNumber < 1){
							totalmPageNumber = 1;
						}
						Log.e("ssss","totalsNum:"+ totalsNum+":"+totalmPageNumber);
						
						// TotalPageNo, the count the labels, setPageBtn and the footer use, is
						// assigned here.
						TotalPageNo = totalmPageNumber <=0?1:totalmPageNumber;
						
						tv_page_change.setText(mPageNumber + "/" + TotalPageNo + "页");
						tv_reply_page2.setText(mPageNumber + "/" + TotalPageNo);
						
							 if(TotalPageNo <= 1){//设置无限
									isC100 = true;
									tPgaeNo = cuPgaeNo = 100;
									seekBar1.setMax(tPgaeNo);
									seekBar1.setProgress(seekBar1.getMax());
								}else{
									cuPgaeNo = (mPageNumber - 1) <=0?0:mPageNumber - 1;
									tPgaeNo = TotalPageNo > 0? TotalPageNo:0;
									if(tPgaeNo < 100){//设置无限
										isC100 = true;
										cuPgaeNo = cuPgaeNo * 100 + 99;
										tPgaeNo = tPgaeNo * 100;
									}
									seekBar1.setProgress(cuPgaeNo);
									seekBar1.setMax(tPgaeNo);
								}
						if(isC100){
							seekBar1.setProgress(currseekbarpage * 100);
						}else{
							seekBar1.setProgress(currseekbarpage);
						}
					
						if (mLv_letter_comment.getVisibility() == View.GONE) {
							mLv_letter_comment.setVisibility(View.VISIBLE);
						}
					
					} catch (Exception e) {					
						e.printStackTrace();
					}
					
				
					// Sharing is enabled from this point on.
					isNotLoading = true;
					setLetterCommentData(result.getLetterCommentDatas());
				} else {
					isLoading = false;
					onLoad();
				}
			}
			
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Toaster.show(patientLetterDetailActivity,
						R.string.prompt_net_exception);
				isLoading = false;
				onLoad();
				super.onErrorResponse(url, error);
			}
			
		});
	}

	/**
	 * Merges a fetched page into the visible list according to isHandleLoadMore, isUp and
	 * mLookAll, then updates the buttons and footer and ends the pull indicators. It must be the
	 * single exit of every successful page load, because it is what clears isHandleLoadMore and
	 * isLoading.
	 */
	private void setLetterCommentData(
			final List<LetterCommentData> list) {
		 // With a single page, every response starts from an empty list.
		 if(TotalPageNo == 1){
			 mLetterComments.clear();
		 }
		
		if (list != null && list.size() > 0) { 
			// A forward jump clears the list so the new page replaces it; the page is appended
			// below because isUp is true. A backward jump prepends the page, which LinkedList does
			// at the front.
			if(isHandleLoadMore && isUp){
				mLetterComments.clear();
			}else if(isHandleLoadMore && !isUp){
				mLetterComments.addAll(0, list);
			}
		
			if (mLookAll) {
				
				// A plain backward load, such as a pull-down on page 1, starts over from an empty
				// list.
				if (!isHandleLoadMore && !isUp) {
					mLetterComments.clear();
				}
				// isUp appends the page; both load-more and forward jumps land here.
				if(isUp){
					mLetterComments.addAll(list);
					
				}else if(isAddHeadView && !isHandleLoadMore){ 
					   mLetterComments.addAll(list);
				       mOnRefreshPageNumber = 1;
				}
				
				
				
				if (mPatientLetterDetailAdapter == null) {
					mPatientLetterDetailAdapter = new PatientLetterDetailAdapter(
							mLetterComments,
							PatientLetterDetailActivity.this, handler);
					mPatientLetterDetailAdapter
							.setOnclickReplyListener(this);// 设置回复点击事件
					mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
				} else {
					// Off page 1, a jump also drops the headers so the letter heads page 1 only.
					if(mPageNumber == 1){
						mPatientLetterDetailAdapter.notifyDataSetChanged();	
					}else{
						if(isHandleLoadMore){
							mLv_letter_comment.removeHeaderView(topView);
							mLv_letter_comment.removeHeaderView(commentView);
						}
						mPatientLetterDetailAdapter.notifyDataSetChanged();						
					}	
				}
			} else {
				// Poster-only mode filters the new page by poster name; it accumulates on forward
				// loads and starts over otherwise.
				if (!isUp) {			
				   mLordLetterComments.clear();			
				}
				String name = mLetterDetailResult.getLetterDetailData()
						.getPosterName();
				int size = list.size();
				for (int i = 0; i < size; i++) {
					LetterCommentData data = list.get(i);
					if (name.equals(data.getAnswererName())) {
						mLordLetterComments.add(data);
					}
				}
				if (mLordAdapter == null) {
					mLordAdapter = new PatientLetterDetailAdapter(
							mLordLetterComments,
							PatientLetterDetailActivity.this, handler);
					mLordAdapter.setOnclickReplyListener(this);// 设置回复点击事件
					mLv_letter_comment.setAdapter(mLordAdapter);
				} else {
					if(isHandleLoadMore){
						mLv_letter_comment.removeHeaderView(topView);
						mLv_letter_comment.removeHeaderView(commentView);
					}
					mLordAdapter.notifyDataSetChanged();
				}

			}
		} else {
			// An empty page on page 1, or with no adapter yet, shows a fresh adapter over the
			// current list, for example for a letter with no comments; past page 1 it shows the
			// last-page toast instead.
			if (mPatientLetterDetailAdapter == null || mPageNumber == 1) {				
				mPatientLetterDetailAdapter = new PatientLetterDetailAdapter(
						mLetterComments,
						PatientLetterDetailActivity.this, handler);
				mPatientLetterDetailAdapter.setOnclickReplyListener(this);// 设置回复点击事件
				mLv_letter_comment.setAdapter(mPatientLetterDetailAdapter);
			} else {
				Toaster.show(patientLetterDetailActivity,
						"亲！已经是最后一页了");
				if (list != null) {
					mLetterComments.addAll(list);
				}
				mPatientLetterDetailAdapter.notifyDataSetChanged();
			}

		}
		// After a page is prepended, scrolling by its size keeps the rows the user was reading in
		// place.
		if(isHandleLoadMore && !isUp){
			mLv_letter_comment.post(new Runnable() {

				@Override
				public void run() {
					if (list != null) {
						mLv_letter_comment.setSelection(list.size() );
					}
				}
			});
		}
		// The jump is handled, so the next request defaults to a plain load.
		isHandleLoadMore = false;
		setPageBtn();
		// The footer stays only while more pages follow.
		if (mPageNumber >= TotalPageNo) {
			mLv_letter_comment.removemFooterView();
		} else {
			mLv_letter_comment.addmFooterView();
		}

		isLoading = false;
		onLoad();
	}


	/**
	 * Enables previous only past page 1 and next only before TotalPageNo. Past page 1 the
	 * pull-down hints name the page a pull will load, so on page 4 of 7 they say page 3 of 7; on
	 * page 1 they show the first-page texts. With a single page both buttons are disabled and the
	 * hints are left as they were.
	 */
	private void setPageBtn() {
		if (mPageNumber < TotalPageNo && mPageNumber > 1) {
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));
			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources().getColor(R.color.black));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第" + (mPageNumber -1) + "页,共" + TotalPageNo + "页";
	        mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			
		} else if(mPageNumber > 1){
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));
			tv_previous_page.setEnabled(true);
			tv_previous_page.setClickable(true);
			tv_previous_page.setTextColor(getResources().getColor(R.color.black));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "下拉加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
			mLv_letter_comment.mHeaderView.readyHit = "松手加载，第" + (mPageNumber - 1) + "页,共" + TotalPageNo + "页";
	        mLv_letter_comment.mHeaderView.loadingHit = "正在加载，第" + (mPageNumber -1) + "页,共" + TotalPageNo + "页";
		}else if(mPageNumber < TotalPageNo){
			tv_next_page.setEnabled(true);
			tv_next_page.setClickable(true);
			tv_next_page.setTextColor(getResources().getColor(R.color.black));
			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
			mLv_letter_comment.mHeaderView.isUpdate = true;
			mLv_letter_comment.mHeaderView.normalHit = "已经是第一页";
			mLv_letter_comment.mHeaderView.readyHit = "松手刷新";
	        mLv_letter_comment.mHeaderView.loadingHit = "正在刷新";
		}else{
			tv_next_page.setEnabled(false);
			tv_next_page.setClickable(false);
			tv_next_page.setTextColor(getResources().getColor(R.color.gray_light));
			tv_previous_page.setEnabled(false);
			tv_previous_page.setClickable(false);
			tv_previous_page.setTextColor(getResources().getColor(R.color.gray_light));
		}

	}

	/**
	 * Rows appear in threes: 1 to 3 images show row 1, 4 to 6 add row 2, and 7 or more add row 3;
	 * images past the ninth are skipped. imagesUrl is rebuilt so that a tap opens the image
	 * browser at that image's index.
	 */
	private void loadExtraImage(
			List<LetterDetailResult.ImageData> list, TableRow mTr1,
			TableRow mTr2, TableRow mTr3) {
		if (list != null) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pregnancy_default_image)
					.showImageOnFail(R.drawable.pregnancy_default_image)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			imagesUrl = new ArrayList<String>();
			int size = list.size();
			mTr1.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
			mTr2.setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
			mTr3.setVisibility(size >= 7 ? View.VISIBLE : View.GONE);
			for (int i = 0; i < size; i++) {
				final int index = i;
				if (i > 8) {
					break;
				}
				LetterDetailResult.ImageData data = list.get(i);
				ImageView eniv = getNetworkImageView(i);
				// Image paths are relative and get the service's base path prepended.
				ImageLoader.getInstance().displayImage("http://www.letters.example:8686/sns" + data.getImageUrl(), eniv, options);	
				imagesUrl.add("http://www.letters.example:8686/sns"
						+ data.getImageUrl());	
				eniv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtil.imageBrower(patientLetterDetailActivity,
								index, imagesUrl);
					}
				});
			}
		}

	}

	/**
	 * Maps the zero-based index 0..8 to mIv1..mIv9; any other index throws IllegalStateException,
	 * which loadExtraImage avoids by stopping after index 8.
	 */
	private ImageView getNetworkImageView(int i) {

		ImageView eniv = null;
		switch (i + 1) {
		case 1:
			eniv = mIv1;
			break;
		case 2:
			eniv = mIv2;
			break;
		case 3:
			eniv = mIv3;
			break;
		case 4:
			eniv = mIv4;
			break;
		case 5:
			eniv = mIv5;
			break;
		case 6:
			eniv = mIv6;
			break;
		case 7:
			eniv = mIv7;
			break;
		case 8:
			eniv = mIv8;
			break;
		case 9:
			eniv = mIv9;
			break;
		default:
			throw new IllegalStateException();
		}
		return eniv;
	}

	/**
	 * Add-favourite response: on success it broadcasts action_finsih_post_activity, switches the
	 * icon and sets isFaviour; error responses are silent.
	 */
	HttpCallback mHttpCallback = new HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
			if (info.isResponseOk()) {
				
				Intent intent = new Intent("action_finsih_post_activity");
				PatientLetterDetailActivity.this.sendBroadcast(intent);
				mIv_collect.setBackgroundResource(R.drawable.ic_collected);
				showToast("添加收藏成功！");
				isFaviour = true;
			}

		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {

		}
	};

	/**
	 * Called by the adapters for a comment's reply action; stores the target comment, floor and
	 * name that onLogined reads.
	 */
	@Override
	public void onClickReply(View v, String CommentId, int floorId,
			String answerName) {
		mRefId = CommentId;
		mFloorId = floorId;
		mPosterName = answerName;
		jump2LoginIfNeed(0);
	}

	@Override
	protected void onLogined(LoginResultInfo info) {
		Intent intent = new Intent(patientLetterDetailActivity,
				LetterReplyActivity.class);
		Bundle b = new Bundle();
		b.putString("token", info.getToken());
		b.putInt("floor", mFloorId);
		b.putString("ref", mRefId);
		b.putString("post_id", mPostId);
		b.putString("poster_name", mPosterName);
		intent.putExtras(b);
		patientLetterDetailActivity.startActivity(intent);
		patientLetterDetailActivity.overridePendingTransition(
				R.anim.push_bottom_in, R.anim.push_bottom_out);

	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// Full reload to page 1. It clears comments, restores all-comments mode, removes the
		// current letter header and rebuilds both the header and page 1. totalmPageNumber is set
		// to 2 until the response supplies the real count, and onLoad stops the pull indicators
		// right away.
		Log.e("刷新", "来刷洗");
		mPageNumber = 1;
		totalmPageNumber = 2;
		mLetterComments.clear();
		mLookAll = true;
		if (topView != null && mLv_letter_comment != null) {
			mLv_letter_comment.removeHeaderView(topView);
		}
		loadPageData();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		if(!isLoading){
			isLoading = true;
			isUp = true;
			mLoadMorePageNumber += 1;
			mPageNumber = mLoadMorePageNumber;
			nextPage();
		}
				
	}
	
	/**
	 * 加载下一页
	 */
	private void nextPage(){
		// Runs after 200 ms on the application handler. Past the last page it undoes the
		// increment, turns off pull-up and stops the indicators; otherwise it fetches the page.
		WishCloudApplication.handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				
				if( mPageNumber > totalmPageNumber){								
					Toaster.show(patientLetterDetailActivity,"已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isUp = true;
					isLoading = false;
					mLoadMorePageNumber--;
					mLv_letter_comment.setPullLoadEnable(false);
					onLoad();
				}else{		
					asyncRequest(detailData.getLetterId());						
				}
			}
		}, 200);
	}
	/**
	 * 加载下一页
	 */
	private void nextPageTwo(){
		// Next button: the increment happens inside the delayed runnable and moves all three
		// counters together. A valid page is requested as a forward jump (isHandleLoadMore and
		// isUp), which replaces the list.
		WishCloudApplication.handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				mLoadMorePageNumber += 1;
				mPageNumber = mLoadMorePageNumber;
				mOnRefreshPageNumber = mLoadMorePageNumber;
				if( mPageNumber > totalmPageNumber){
					Toaster.show(patientLetterDetailActivity,"已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isLoading = false;
				}else{	
					isHandleLoadMore = true;
					isUp = true;
					isLoading = false;
					asyncRequest(detailData.getLetterId());
					mLv_letter_comment.setPullLoadEnable(true);	
				}
				
			}
		}, 200);
	}
	/**
	 * 去指定页码
	 */
	private void nextPageThere(){
		// Seek-bar forward jump; onStopTrackingTouch has already set the counters, so this only
		// checks the upper bound and requests.
		WishCloudApplication.handler.postDelayed(new Runnable() {	
			@Override
			public void run() {	
				if( mPageNumber > totalmPageNumber){
					Toaster.show(patientLetterDetailActivity,"已经是最后一页了！");
					mPageNumber = totalmPageNumber;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					isHandleLoadMore = false;
					isLoading = false;
				}else{	
					isHandleLoadMore = true;
					isUp = true;
					isLoading = false;
					asyncRequest(detailData.getLetterId());
				}
			}
		}, 200);
	}
	
	/**
	 * Ends both pull animations and stamps the current time as the refresh time.
	 */
	private void onLoad() {
		mLv_letter_comment.stopRefresh();
		mLv_letter_comment.stopLoadMore();
		mLv_letter_comment.setRefreshTime(CommonUtil.getCurrentDate());
	}

	@Override
	public void onRefresh() {
		if(!isLoading){
			isLoading = true;
			isHandleLoadMore = true;
			isUp = false;
			if(isAddHeadView){
				mOnRefreshPageNumber = 1;
				mLoadMorePageNumber = 1;
				mPageNumber = 1;
				isUp = false;
				isHandleLoadMore = false;
			}else{				
				mOnRefreshPageNumber--;
				mPageNumber = mOnRefreshPageNumber;				
			}
			if(mPageNumber == 1 && !isAddHeadView){
				getRequest(UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId), letterDetailmHttpCallback);
				isAddHeadView = true;
			}else{
				previousPage();
			}	
		}
	}

	/**
	 * 刷新上一页
	 */
	private void previousPage(){
		// Fetches mPageNumber after 200 ms. A page below 1 is lifted to 1 and the detail is
		// reloaded if the header is missing, and page 1 is then fetched here as well.
		WishCloudApplication.handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				if(mPageNumber < 1){							
					mPageNumber = 1;
					mLv_letter_comment.setVisibility(View.VISIBLE);
					if(!isAddHeadView){
						getRequest(UrlConfig.getLetterDetailUrl(CommonUtil.getToken(), postId), letterDetailmHttpCallback);
						isAddHeadView = true;
					}
				} 
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(detailData.getLetterId());
			}
		}, 200);
	}
	
	
	/**
	 * 刷新上一页
	 */
	private void previousPageTwo(){
		// Previous button: moves all three counters back one page and requests it with
		// isHandleLoadMore set. isUp keeps its last value, and that value decides how
		// setLetterCommentData merges the page.
		WishCloudApplication.handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				if(mPageNumber < 1){							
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
				asyncRequest(detailData.getLetterId());
			}
		}, 200);
	}
	/**
	 *去指页
	 */
	private void previousPageThere(){
		// Seek-bar backward jump; the counters and the false isUp come from onStopTrackingTouch.
		WishCloudApplication.handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				if(mPageNumber < 1){							
					mPageNumber = 1;
					mLoadMorePageNumber = 1;
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);					
				} else {
					isHandleLoadMore = true;
					mLv_letter_comment.setVisibility(View.VISIBLE);
				}	
				mLv_letter_comment.setPullLoadEnable(true);
				asyncRequest(detailData.getLetterId());
			}
		}, 200);
	}

	public void collect(View v) {
		jump2LoginIfNeed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registerReceiver call from onCreate.
		if (mRefreshReceiver != null) {
			patientLetterDetailActivity.unregisterReceiver(mRefreshReceiver);
		}

	};
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Counterpart of the registration in onResume.
		unregisterLocalReceiver(myClickReceiver);
	}





	/**
	 * Bound to shareIv through ViewBindInfo; it does nothing until a comment page has loaded.
	 */
	public void letterShare(View view) {
		if(isNotLoading){
			ShareDialogFragment.newInstance(this, "取消", getShareContent()).show();
		}
	}
	
	private ShareContent shareContent;
	
	@ViewID(R.id.tv_reply_page2)
	private TextView tv_reply_page2;

	// 底部SeekBar控件
	@ViewID(R.id.ll_bottom_seekbar)
	private LinearLayout ll_bottom_seekbar;

	@ViewID(R.id.seekBar1)
	private SeekBar seekBar1;

	// 底部UI控件
	@ViewID(R.id.ll_bottom_replay_ui)
	private LinearLayout ll_bottom_replay_ui;

	// 需要隐藏的页
	@ViewID(R.id.ll_show_page)
	private LinearLayout ll_show_page;

	// 下一页按钮
	@ViewID(R.id.tv_next_page)
	private TextView tv_next_page;
	// 上一页按钮
	@ViewID(R.id.tv_previous_page)
	private TextView tv_previous_page;
	
	@ViewID(R.id.tv_page_change)
	private TextView tv_page_change;
	
	/**
	 * Page under the seek-bar thumb, at least 1; updated while dragging and used to snap the thumb
	 * when the drag ends.
	 */
	private int currseekbarpage = 1;
	// 布局xml
	@ViewID(R.id.rl_all)
	private RelativeLayout rl_all;
	
	
	/**
	 * Seek-bar max and progress in bar units, 100 units per page when isC100 is set.
	 */
	private int tPgaeNo;
	private int cuPgaeNo;
	
	@ViewBindInfo(methodName = "methodOnClick", viewId = R.id.fetal_lin_home)
	private LinearLayout fetalLinHome;
	
	@ViewID(R.id.dianZanLoveLayout)
	private LoveLayout dianZanLoveLayout;
	/**
	 * Handler shared with the adapters; message 100 plays the heart animation on the LoveLayout.
	 */
	private  Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 100:
				dianZanLoveLayout.addLove();
				break;

			default:
				break;
			}
			
		};
	}; 
	
	/**
	 * Set from the second refresh action and consumed once in onResume.
	 */
	private boolean isPush = false;
	/**
	 * At least 1; compared with mPageNumber to decide buttons, footer and hints.
	 */
	private int TotalPageNo = 1;// 总页码
	 /**
	  * Turns the service's four local broadcasts into mhandler messages 1 to 4, carrying the
	  * counts or the whole extras bundle.
	  */
	 private BroadcastReceiver myClickReceiver = new
			 BroadcastReceiver() {
			            @Override
			             public void onReceive(Context context, Intent intent) {
			                if (intent != null) {
			                    if(TextUtils.equals(intent.getAction(), "service_click_callback_action")){
			                    	Bundle bundle = intent.getExtras();
									int clicktimes = bundle.getInt("clickTimes"); // 点击次数
									int acceptTimes = bundle.getInt("acceptTimes");
									Message msg = Message.obtain();
									msg.what = 1;
									msg.arg1 = clicktimes;
									msg.arg2 = acceptTimes;
									mhandler.sendMessage(msg);
			                    }
			                    else   if(TextUtils.equals(intent.getAction(), "service_running_action")){
			                    	Bundle bundle = intent.getExtras();
			                    	Message msg = Message.obtain();
			                    	msg.what = 2;
			                    	msg.setData(bundle);
			                    	mhandler.sendMessage(msg);
			                    }else   if(TextUtils.equals(intent.getAction(), "service_stop_callback_action")){
			                    	Message msg = Message.obtain();
			                    	msg.what = 3;
			                    	mhandler.sendMessage(msg);
			                    }else   if(TextUtils.equals(intent.getAction(), "service_save_success_action")){
			                    	Bundle bundle = intent.getExtras();
			                    	Message msg = Message.obtain();
			                    	msg.what = 4;
			                    	msg.setData(bundle);
			                    	mhandler.sendMessage(msg);
			                    }
			                }
			            }
			 };		
			 Handler mhandler = new Handler(){
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					// States "2" and "3" suppress every update, including hiding the panel.
					if(TextUtils.equals("2" , stateflag) || TextUtils.equals("3" , stateflag))return;
					switch (msg.what) {
					case 1:
						// Message 1 shows arg2, the accept count, not the click count.
						fetalClickTimes.setText(msg.arg2 +"");
						break;
					case 2:
						if(fetalLinHome.getVisibility() == View.GONE){
							fetalLinHome.setVisibility(View.VISIBLE);
						}
						Bundle bundle2 = msg.getData();
						// Message 2 shows the accept count and formats Residualtime seconds as
						// mm:ss; for example 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as
						// "02:05".
						int clickTimes = bundle2.getInt("acceptTimes");
						int Residualtime = bundle2.getInt("Residualtime");
						tvLeftTime.setText(""
								+ (Residualtime / 60 > 9 ? Residualtime / 60
										: "0" + Residualtime / 60) + ":"
								+ (Residualtime % 60 > 9 ? Residualtime % 60
										: "0" + Residualtime % 60));
						fetalClickTimes.setText(clickTimes +"");
						break;
						
					case 3:
						if(fetalLinHome.getVisibility() == View.VISIBLE){
							fetalLinHome.setVisibility(View.GONE);
						}
						break;
					case 4:
						showToast("记录完成");
						break;
					}
				};
			};	
			
			@ViewID(R.id.tv_left_time)
			private TextView tvLeftTime;			
			// 点击次数
			@ViewID(R.id.fetal_click_times)
			private TextView fetalClickTimes;
	
	// 触摸事件
	private View.OnTouchListener moOnTouchListener = new View.OnTouchListener() {
		// Closes the page picker and restores the reply bar; returns false so the list still
		// scrolls.
		public boolean onTouch(View v, MotionEvent event) {
			
			if(ll_show_page.getVisibility() == View.VISIBLE){
				ll_show_page.setVisibility(View.GONE);
				ll_show_page.setEnabled(false);
				
				ll_bottom_replay_ui.setVisibility(View.VISIBLE);
				ll_bottom_replay_ui.setEnabled(true);
			}		
			return false;
		}
	};	
  	/**
  	 * Full image URLs of the header grid, indexed like the slots, for the image browser.
  	 */
  	private ArrayList<String> imagesUrl; //图片
  	
  	/**解析数据*/
  	private LinkedList<LetterCommentData> mLetterComments = new LinkedList<LetterCommentResult.LetterCommentData>();
  	/**
  	 * Last parsed comment total; responses whose totals is "null" leave it unchanged.
  	 */
  	private int totalsNum = 0;
  	
  	/**
  	 * Mirrors the server's collected flag and picks between the add and remove favourite requests.
  	 */
  	private boolean isFaviour  = false;
  	
  	HttpCallback mHttpRemoveCallback= new HttpCallback() {
  		@Override
  		public void onResponse(String url, String response) {
  			ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
  			// A non-ok result shows the login prompt.
  			if (info.isResponseOk()) {
  				Intent intent = new Intent("action_finsih_post_activity");
  				PatientLetterDetailActivity.this.sendBroadcast(intent);
  				mIv_collect.setBackgroundResource(R.drawable.ic_collect);
  				showToast("取消收藏成功！");
  				isFaviour = false;
  			}else{
  				showToast("请登录！");
  			}
  		}

  		@Override
  		public void onErrorResponse(String url, VolleyError error) {
  		}
  	};
  	

  	/**
  	 * Bound to fetalLinHome; tapping the panel sends click_action to FetalQuickenService.
  	 */
  	public void methodOnClick(View view) {
  		switch (view.getId()) {
  		case R.id.fetal_lin_home:
  			Intent clickIntent = new Intent(this,
  					FetalQuickenService.class);
  			clickIntent.setAction("click_action");
  			startService(clickIntent);
  			break;

  		default:

  			break;
  		}
  	}
  	
  	/**
  	 * true while a pull or page request is pending; onLoadMore and onRefresh ignore gestures
  	 * meanwhile.
  	 */
  	private boolean isLoading = false; 
  	/**
  	 * Set once an adapter has been put on the list, so asyRequestTop does not attach the empty one
  	 * again.
  	 */
  	private boolean loadComm = false; 
  	/**
  	 * Built once and then cached. The text is the Jsoup plain text of the HTML content with all
  	 * whitespace removed, falling back to a default slogan when it or the subject is empty. All
  	 * three URLs point at the share page for postId.
  	 */
  	private  ShareContent getShareContent() {
  		
  		if(shareContent == null){
  		Document doc = Jsoup.parseBodyFragment(detailData.getContent());
		Element element = doc.body();
		String string = element.text();
		shareContent = new ShareContent();
		String shareUrl = "http://www.letters.example:8686/sns/api/post2/share/"+postId;
		shareContent.shareTitle = TextUtils.isEmpty(detailData.getSubject()) ? "国内首个与医院深度整合的孕幼移动服务平台" :detailData.getSubject();
		shareContent.titleUrl = shareUrl;
		shareContent.url = shareUrl;
		String replaceAll = string.replaceAll("\\s", "");
		shareContent.text = TextUtils.isEmpty(replaceAll)?"国内首个与医院深度整合的孕幼移动服务平台":replaceAll;
		shareContent.site = "互联网医院";
		shareContent.siteUrl = shareUrl;
  		}
  		
  		return shareContent;
  	}
  	
  	/**
	 * 注册本地广播接收器
	 */
	public void registerLocalReceiver(BroadcastReceiver receiver) {
		// Covers exactly the four service actions that myClickReceiver handles.
		IntentFilter filter = new IntentFilter(
				"service_running_action");
		filter.addAction("service_click_callback_action");
		filter.addAction("service_stop_callback_action");
		filter.addAction("service_save_success_action");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				receiver, filter);
	}
  	
  	public void unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				receiver);
  	}
  	
  	String[] specialPhoneMembers = {"13800000001","13800000002","13800000003"}; 
  	private boolean isAdded = false; 
  	private String stateflag = "";
  	
  	/**
  	 * 解析html
  	 */
  	private void parseHtml(String html){
  		// Appending a newline before splitting keeps the last line, and split drops trailing empty
  		// strings, so "a\nb" gives [a, b]. The resulting list is fixed-size, and a null html
  		// throws from the StringBuilder constructor.
  		StringBuilder strb = new StringBuilder(html);
  		strb.append("\n");
  		String[] thearray = strb.toString().split("\\n");
  		htmlList = Arrays.asList(thearray);
  	}
  	
  	/**
  	 * 绘制控件
  	 */
  	private void stokeView(LinearLayout parentLL){
  		// Rebuilds content_ll with one TextView per line of htmlList; a line that is exactly
  		// "<body>" is skipped.
  		parentLL.removeAllViews();
  		for (int i = 0; i < htmlList.size(); i++) {
			final String msg = htmlList.get(i);
			if("<body>".equals(msg))continue;
			final TextView tv = new TextView( this);
			tv.setPadding(4, 4, 4, 4);
			tv.setTextColor(getResources().getColor(R.color.black));
			parentLL.addView(tv);
			
			//给tv填充数据
			tv.setText(Html.fromHtml(msg, new ImageGetter() {  
				  
                @Override  
                public Drawable getDrawable(String source) {  
                	
                	final ArrayList<String> imgUrlList = new ArrayList<String>() ;
                	// Relative image sources get the service base path; the UrlDrawable goes back
                	// to Html.fromHtml empty and is filled in when the image loads.
                	final String url = source.contains("http://") ? source :"http://www.letters.example:8686/sns"+source;
                	imgUrlList.add(url);
					final UrlDrawable urlDrawable = new UrlDrawable();  
					ImageLoader.getInstance().loadImage(url,new SimpleImageLoadingListener() {
											
												@Override
												public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
													 // Scales to width while keeping the aspect ratio; a
													 // 500px image with width 1050 gets factor 2.1 on
													 // both axes.
													 float scaleWidth = ((float) width / loadedImage.getWidth());  
												            //缩放图片动作  
												            Matrix matrix = new Matrix();  
												            matrix.postScale(scaleWidth, scaleWidth);  
												            Bitmap bitmap  = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);  
												            urlDrawable.bitmap = bitmap ;  
												            urlDrawable.setBounds(0, 0,  
												            		bitmap.getWidth(), bitmap.getHeight());  
												            // Setting the same text again makes the TextView lay
												            // out anew, so the span takes the drawable's new
												            // bounds.
												            tv.invalidate();  
												            tv.setText(tv.getText());  
												            
												            // Once the image has loaded, tapping the line opens
												            // the image browser on a one-item list.
												            tv.setOnClickListener(new OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	CommonUtil.imageBrower(PatientLetterDetailActivity.this,
																			1, imgUrlList);
																}
															});
												}
					});					
					return urlDrawable;
            }  	
			},  new HtmlTagHandler(this)));
			
		}
  			
  	}
	/**
	 * Direction of the pending page load: true appends (forward and load-more), false prepends
	 * (backward).
	 */
	private boolean isUp = true;
}
