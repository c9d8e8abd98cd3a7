/*
 * Shows a doctor's review summary in a fragment: the Doctor from the arguments under "doctor"
 * supplies three average ratings, and a background UpdateAsyn request loads the first page of
 * reviews into the list. onCreateView must read the doctor before findViewById, because
 * findViewById both wires the views and starts the request with the doctor's id. The result
 * decides whether the list and the "more" button or the empty panel is visible; the button opens
 * YspjActivity.
 */
package com.velmenix.guahao.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velmenix.guahao.adpter.ReviewAdapter;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.Review;
import com.velmenix.guahao.beans.ReviewCount;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util.SetListViewInScrollView;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DcPjActivity extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener,XListView.IXListViewListener{

	private ListView sear_reviewSearch;
	private LoadingView pDialog;
	private ReviewAdapter reviewAdapter = null;
	/**
	 * Backing list shared with reviewAdapter; onPostExecute clears and refills it in place so the
	 * adapter keeps the same reference.
	 */
	private List<Review> reviews = new ArrayList<Review>();
	private RatingBar doctorQuality;
	private RatingBar doctorExpertise;
	private RatingBar doctorAttitude;
	Doctor doctor;
	private Button more;
	private LinearLayout empty;
	private TextView msg;
	// 加载评论信息
	private int pageSize = 10;
	/**
	 * Neither paging value is reassigned in this class, so only page 1 of 10 reviews is requested.
	 */
	private int pageNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		doctor = (Doctor) getArguments().getSerializable("doctor");
		View v = inflater.inflate(R.layout.activity_hsdn_pj, container, false);

		findViewById(v);
		initView();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void findViewById(View v) {
		sear_reviewSearch = (ListView) v.findViewById(R.id.sear_reviewSearch);
		sear_reviewSearch.setOnItemClickListener(this);
		doctorQuality = (RatingBar) v.findViewById(R.id.doctorQuality);
		doctorExpertise = (RatingBar) v.findViewById(R.id.doctorExpertise);
		doctorAttitude = (RatingBar) v.findViewById(R.id.doctorAttitude);
		more = (Button) v.findViewById(R.id.more);
		empty = (LinearLayout) v.findViewById(R.id.empty);
		msg = (TextView) v.findViewById(io.rong.callkit.R.id.name);
		reviewAdapter = new ReviewAdapter(getActivity(), reviews);
		sear_reviewSearch.setAdapter(reviewAdapter);
		more.setOnClickListener(this);
		// Arguments are the doctor id, an empty second argument for apiReviewSearch, the page
		// number and the page size, all as strings.
		new UpdateAsyn().execute(doctor.getDoctorId() + "", "", pageNum + "",
				pageSize + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		sd();
	}

	/**
	 * Gives msg focus, then schedules two tasks on one Timer with the same 998 ms delay, one
	 * showing and one hiding the soft keyboard for msg; runs from onResume and again after each
	 * review load.
	 */
	public void sd() {
		msg.setFocusable(true);
		msg.setFocusableInTouchMode(true);
		msg.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) msg
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(msg, 0);
			}

		}, 998);

		// 这是隐藏键盘
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) msg.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);
			}
		}, 998);
	}

	/**
	 * Each average is a string parsed with Float.parseFloat, so "4.5" gives 4.5 stars; a null or
	 * unparsable value throws, is logged, and leaves that bar and the ones after it at their
	 * layout default.
	 */
	protected void initView() {
		try {
			doctorQuality.setRating(Float.parseFloat(doctor
					.getAverageQuality()));
			doctorExpertise.setRating(Float.parseFloat(doctor
					.getAverageExpertise()));
			doctorAttitude.setRating(Float.parseFloat(doctor
					.getAverageAttitude()));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.more:
			Intent intent = new Intent(getActivity(), YspjActivity.class);
			intent.putExtra("doctor_id", doctor.getDoctorId() + "");
			intent.putExtra("hospitalId", "");
			intent.putExtra("title", "医生评价");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	class UpdateAsyn extends AsyncTask<String, String, ReviewCount> {

		@Override
		protected ReviewCount doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			return sa.apiReviewSearch(params[0], params[1], params[2],
					params[3]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null)
				pDialog = new LoadingView(getActivity(),
						"正在获取列表，请稍等 …", new LoadingView.OnCancelListener() {

							@Override
							public void onCancel() {
								UpdateAsyn.this.cancel(true);
							}
						});
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(ReviewCount result) {

			// A non-empty result replaces the reviews, resizes the list with
			// SetListViewInScrollView.setList, and shows the list and the button.
			if (result != null && result.getItem().size() > 0) {
				reviews.clear();
				reviews.addAll(result.getItem());
				reviewAdapter.notifyDataSetChanged();
				sear_reviewSearch.setVisibility(View.VISIBLE);
				SetListViewInScrollView.setList(sear_reviewSearch);
				more.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);

			}
			// The two checks are exclusive: a null or empty result hides the list and button and
			// shows the empty panel instead.
			if (result == null || result.getItem().size() == 0) {
				more.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
				sear_reviewSearch.setVisibility(View.GONE);
			}
			// Dismisses the dialog, then repeats the focus and keyboard sequence once the list has
			// changed.
			pDialog.missDalog();

			sd();
		}

	}

	private void onLoad() {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
