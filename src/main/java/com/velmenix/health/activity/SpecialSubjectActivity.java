/*
 * Topic page that reads the topic id from the "id" intent extra, loads the topic header, fills and
 * attaches a header view, and then pages through that topic's posts in an XListView. The list
 * request is made only after the header data has been filled, so a failed or empty header response
 * means no posts load. Refresh and load-more share one request method; the onRefresh flag and
 * pageNo decide whether a page replaces or extends resouDatas. The Handler passed to the adapter
 * plays the like animation when it receives message 100.
 */
package com.velmenix.health.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.activity.circle.AddLetterTwoActivity;
import com.velmenix.health.adapter.GroupDetailBbsAdapter;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.SpecialSubHeadResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.LoveLayout;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxlv.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题显示
 */
public class SpecialSubjectActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@ViewBindHelper.ViewID(R.id.dianZanLoveLayout)
	private LoveLayout dianZanLoveLayout;
	@ViewBindHelper.ViewID(R.id.leftImage)
	private ImageView mLeftImage;
	@ViewBindHelper.ViewID(R.id.tv_title)
	private TextView title;
	@ViewBindHelper.ViewID(R.id.XListView)
	private XListView mXListView;

	/**
	 * Created on the first successful list response; the header view is attached at that same
	 * moment.
	 */
	private GroupDetailBbsAdapter mAdapter;
	/**
	 * True makes the next page replace resouDatas and false appends it; onRefresh and onLoadMore
	 * set it before each request.
	 */
	private boolean onRefresh = true;
	/**
	 * Starts at 1. onLoadMore increments it before the request, and a failed load-more rolls it
	 * back.
	 */
	private int pageNo = 1;
	/**
	 * Sent to the server as pageSize. setListAdapter compares the page length with the literal 15,
	 * so the two must change together.
	 */
	private int pageSize = 15;
	private String recodeId;

	private View mHeadView;
	private SpecialSubHeadResult result;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100: // 点赞
				dianZanLoveLayout.addLove();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_subject);
		setCommonBackListener(mLeftImage);
		CommonTool.initXList(mXListView, this);
		title.setText("专题");
		recodeId = getIntent().getStringExtra("id");
		mHeadView = View.inflate(this, R.layout.inflater_special_subject_head,
				null);

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // Positions 0 and 1 are header rows, so the posts start at position 2. For
				 // example, position 2 maps to resouDatas index 0.
				 if (position > 1) {
				//获取帖子内容
				 LetterResult.LetterData data = resouDatas.get(position - 2);
				 Bundle b = new Bundle();
				 b.putString("post_id", data.getId());
				 launchActivity(PatientLetterDetailActivity.class, b);
				 overridePendingTransition(R.anim.push_left_in,
				 R.anim.push_left_out);
				 }
			}
		});
		
		// Only the header is requested here; fillHeadView starts the first list request.
		getHeadData();
	}

	private void getHeadData() {
		getRequest("http://www.health-sns.example:8686/sns/api/post2/topic",
				new ApiParams().with("topicId", recodeId), callback);
	}

	private void fillHeadView(SpecialSubHeadResult result) {
		ExpandNetworkImageView icon = (ExpandNetworkImageView) mHeadView
				.findViewById(R.id.mNIV_icon);
		TextView title = (TextView) mHeadView.findViewById(R.id.title);
		TextView subject = (TextView) mHeadView.findViewById(R.id.subject);
		title.setText(result.data.topicName);
		subject.setText(result.data.description);
		// fill icon
		ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
		param.setDefaultImageResId(R.drawable.default_mother_head);
		param.setErrorImageResId(R.drawable.default_mother_head);
		// The icon is fetched only when there is an attachment, from the sns base plus the
		// attachment's miniImageUrl path.
		if (result.data.attachment != null) {
			VolleyUtil.loadImage("http://www.health-sns.example:8686/sns" + result.data.attachment.miniImageUrl,
					icon, param);
		}
		getListData();
	}

	VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			// If the JSON yields a null result or null data, the header stays empty and the post
			// list is never requested.
			result = (new Gson()).fromJson(response, SpecialSubHeadResult.class);
			if (result != null && result.data != null) {
				fillHeadView(result);
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			showToast("网络异常");
		}
	};

	public void getListData() {
		ApiParams params = new ApiParams();
		// Requires the "id" extra to have been present; trim is called on it directly.
		params.with("topicId", recodeId.trim());
		params.with("pageSize", "" + pageSize);
		params.with("pageNo", "" + pageNo);
		getRequest("http://www.health-sns.example:8686/sns/api/post2/topicPosts", params, listCallback);
	}

	VolleyUtil.HttpCallback listCallback = new VolleyUtil.HttpCallback() {

		@Override
		public void onResponse(String url, String response) {
			// Both the refresh and load-more indicators are stopped, whichever one started this
			// request.
			onLoad();
			LetterResult result = new JsonParser(response).parse(LetterResult.class);
			if (result.isResponseOk() && result.getLetterDatas() != null) {
				setListAdapter(result.getLetterDatas());
			}
		}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			onLoad();
			// Undoes the increment made by onLoadMore, so a retry asks for the same page. For
			// example, a failed load of page 3 sets pageNo back to 2, and the next load-more
			// requests 3 again.
			if (!onRefresh && pageNo > 1) {
				pageNo--;
			}
			showToast("网络异常");
		}
	};
	List<LetterResult.LetterData> resouDatas = new ArrayList<LetterResult.LetterData>();

	private void setListAdapter(List<LetterResult.LetterData> datas) {
		if (onRefresh) {
			resouDatas.clear();
			resouDatas.addAll(datas);
		} else {
			resouDatas.addAll(datas);
		}
		if (mAdapter == null) {
			mAdapter = new GroupDetailBbsAdapter(resouDatas, handler);
			// The header is added before setAdapter, since older ListView versions reject
			// addHeaderView after an adapter is set.
			mXListView.addHeaderView(mHeadView);
			mXListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		// A page shorter than 15 items is taken as the last one, so pull-up loading is turned off.
		if (datas.size() < 15) {
			mXListView.setPullLoadEnable(false);
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 so the response replaces the whole list.
		onRefresh = true;
		pageNo = 1;
		getListData();
	}

	@Override
	public void onLoadMore() {
		onRefresh = false;
		pageNo++;
		getListData();
	}

	private void onLoad() {
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		mXListView.setRefreshTime(CommonUtil.getCurrentDate());
	}

	/**
	 * Opens the post editor with the topicId under the key "text" plus the session token; result
	 * must already hold the header data.
	 */
	private void sendSpecial(View view) {
		Bundle b = new Bundle();
		b.putString("text", result.data.topicId);
		b.putString("token", getToken());
		launchActivity(AddLetterTwoActivity.class, b);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

}
