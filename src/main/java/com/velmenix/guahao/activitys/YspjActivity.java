/*
 * Shows paged reviews for a doctor or hospital in a pull-to-refresh list and lets the user submit
 * a rated review. The doctor and hospital ids come from intent extras and go into every search and
 * submission. UpdateAsyn loads page 1 and replaces the list, UpdateAsynMore appends a later page,
 * and apiDoReview submits; all three share one LoadingView.
 */
package com.velmenix.guahao.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.adpter.ReviewAdapter;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.Review;
import com.velmenix.guahao.beans.ReviewCount;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;

public class YspjActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, RatingBar.OnRatingBarChangeListener {
	private ImageView back;
	private TextView titletext;
	private XListView sear_reviewSearch;
	private LoadingView pDialog;
	/**
	 * Sent with each search; also decides whether load-more stays enabled and how much of a
	 * partial last page is trimmed.
	 */
	private int pageSize = 10;
	private int pageNum = 1;
	private String doctor_id = "-1";
	private List<Review> reviewList = new ArrayList<Review>();
	private Review review = new Review();
	private ReviewAdapter reviewAdapter = null;
	private String hospitalId = "-1";
	private EditText edittext;
	private Button commit;
	private RatingBar ratingBar1;
	// 评分
	String rating = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yjback);
		findViewById();
		initView();

	}

	@Override
	protected void findViewById() {
		back = (ImageView) YspjActivity.this.findViewById(R.id.btn_back);
		titletext = (TextView) YspjActivity.this.findViewById(R.id.titletext);
		sear_reviewSearch = (XListView) this
				.findViewById(R.id.sear_reviewSearch);
		sear_reviewSearch.setOnItemClickListener(this);
		edittext = (EditText) this.findViewById(R.id.edittext);
		commit = (Button) this.findViewById(R.id.commit);
		commit.setOnClickListener(this);
		ratingBar1 = (RatingBar) this.findViewById(R.id.ratingBar1);
		ratingBar1.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		reviewAdapter = new ReviewAdapter(this, reviewList);
		back.setOnClickListener(this);
		sear_reviewSearch.setAdapter(reviewAdapter);
		sear_reviewSearch.setXListViewListener(this);
		sear_reviewSearch.setPullLoadEnable(false);

			doctor_id = getIntent().getStringExtra("doctor_id");
			hospitalId = getIntent().getStringExtra("hospitalId");
			titletext.setText(getIntent().getStringExtra("title"));
			// Only the hint changes for an empty doctor id; the ids still go unchanged to the
			// search and submit calls.
			if ("".equals(doctor_id)) {
				edittext.setHint("请输入对医院的评价,限定50字以内");
			}
			pDialog.setShow(true);
			new UpdateAsyn().execute(doctor_id, hospitalId, pageNum + "", pageSize + "");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reviewAdapter.clearMemoryCache();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.commit:

			// onRatingChanged stores the float as text, so a chosen rating reads like "3.0" here.
			if(!"0".equals(rating)){
			new apiDoReview().execute(doctor_id + "", hospitalId, "1", "10",
					edittext.getText().toString(), rating + "", "0",
					"0", "0", "");
			}else{
				Toast.makeText(this, "请评选等级", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_back:
			YspjActivity.this.finish();
			break;
		}
	}

	/**
	 * Submits the typed text and rating for the current doctor or hospital; params follow the
	 * order of the execute call in onClick.
	 */
	class apiDoReview extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... params) {

			ServiceApi sa = new ServiceApi(YspjActivity.this);
			return sa.apiDoReview(params[0], params[1], params[2],
					params[3], params[4], params[5], params[6], params[7],
					params[8], params[9], "", "");
		}

		@Override
		protected void onPreExecute() {
			// The LoadingView is built only by whichever task runs first and is then reused; its
			// cancel callback stays tied to that first task instance.
			if (pDialog == null) {
				pDialog = new LoadingView(YspjActivity.this, "正在发送请求，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								apiDoReview.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			pDialog.missDalog();
			if (result != null) {
				// Error code "00" is success: the input is cleared and the review is reported as
				// awaiting checking; other codes show the server message, and a null result shows
				// nothing.
				if ("00".equals(result.getErrorcode())) {
					edittext.setText("");
					Toast.makeText(YspjActivity.this, "提交成功，请等待系统审核", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(YspjActivity.this, result.getMsg(YspjActivity.this), Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	class UpdateAsynMore extends AsyncTask<String, String, ReviewCount> {

		@Override
		protected ReviewCount doInBackground(String... params) {

			ServiceApi sa = new ServiceApi(YspjActivity.this);
			return sa.apiReviewSearch(params[0], params[1], params[2],
					params[3]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(YspjActivity.this, "正在获取列表，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								UpdateAsynMore.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(ReviewCount result) {
			if (result != null && result.getItem().size() > 0) {
				// Items of a trailing partial page are removed before the fetched page is
				// appended, because onLoadMore asks again for the page holding them. Example: 23
				// reviews with pageSize 10 give y = 3, so indexes 22, 21 and 20 go and page 3
				// fills in; with 20 reviews y is 0 and page 3 is simply appended.
				int y = reviewList.size() % pageSize;
				int size = reviewList.size();
				for (int i = size - 1; i > size - y - 1; i--) {
					reviewList.remove(i);
				}
				reviewList.addAll(result.getItem());
				reviewAdapter.notifyDataSetChanged();
				sear_reviewSearch.setVisibility(View.VISIBLE);
			}
			// An empty or failed load-more response hides the list only when no reviews are
			// shown.
			if ((result == null || result.getItem().size() == 0) && reviewList.isEmpty()) {
				sear_reviewSearch.setVisibility(View.GONE);
			}

			pDialog.missDalog();
			// onLoad is called whatever the result, after the dialog is dismissed.
			sear_reviewSearch.onLoad();

		}
	}

	class UpdateAsyn extends AsyncTask<String, String, ReviewCount> {

		@Override
		protected ReviewCount doInBackground(String... params) {

			ServiceApi sa = new ServiceApi(YspjActivity.this);
			return sa.apiReviewSearch(params[0], params[1], params[2],
					params[3]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(YspjActivity.this, "正在获取列表，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								UpdateAsyn.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(ReviewCount result) {
			// A refresh replaces the whole list; fewer than pageSize items marks the last page, so
			// 7 reviews disable load-more and 10 enable it.
			if (result != null && result.getItem().size() > 0) {
				reviewList.clear();
				reviewList.addAll(result.getItem());
				if (reviewList.size() < pageSize) {
					sear_reviewSearch.setPullLoadEnable(false);
				} else {
					sear_reviewSearch.setPullLoadEnable(true);
				}

				reviewAdapter.notifyDataSetChanged();
				sear_reviewSearch.setVisibility(View.VISIBLE);
			}
			// A null or empty refresh hides the list even though reviewList keeps its old items.
			if (result == null || result.getItem().size() == 0) {
				sear_reviewSearch.setVisibility(View.GONE);
			}

			pDialog.missDalog();
			sear_reviewSearch.onLoad();

		}
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts from page 1.
		pageNum = 1;
		pDialog.setShow(false);
		new UpdateAsyn().execute(doctor_id, hospitalId, pageNum + "", pageSize + "");

	}

	@Override
	public void onLoadMore() {
		// Next page comes from the count shown: 20 reviews give page 3, and 23 also give page 3,
		// whose partial tail UpdateAsynMore removes first.
		pageNum = reviewList.size() / pageSize + 1;
		pDialog.setShow(false);
		new UpdateAsynMore().execute(doctor_id, hospitalId, pageNum + "", pageSize + "");

	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// 滑动改变评分时触发
		this.rating = rating + "";
	}

}
