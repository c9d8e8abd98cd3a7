/*
 * Shows the signed-in user's appointment records in a paged pull-to-refresh list, loading them
 * from ServiceApi.apiAppointList on background tasks. SaveProductOrder replaces the whole list
 * with page 1, while SaveProductOrderMore appends the next page computed from the rows already
 * held. Both update the shared arrayList that the ReservationAdapter displays, and both use one
 * LoadingView that is created only once. When no userId is stored, the handler opens the
 * phone-entry screen with request 201, and onActivityResult then either refreshes or closes the
 * host activity. Tapping a row opens its details with request 202, and that result also triggers a
 * refresh.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.ReservationAdapter;
import com.velmenix.guahao.beans.Hospital;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.NetUtils;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;
import com.velmenix.health.activity.InputPhoneActivity;
import com.velmenix.health.activity.MainActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NoPayOrder extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener,ReservationAdapter.OnItemChildClickListener{
	private TextView titletext;
	private XListView reser_lv;
	private LoadingView dialog;
	private ReservationAdapter ra = null;
	/**
	 * Rows per page; the next page number and the count of trailing rows to drop before appending
	 * are both derived from it.
	 */
	private int pageSize = 10;
	private int pageNum = 1;
	private List<RegisterRecord> arrayList = new ArrayList<RegisterRecord>();

	private LinearLayout go_reser;
	private TextView no_net ;

	/**
	 * Index into arrayList of the last tapped row, or -1 before any tap.
	 */
	private int selected =-1 ;
	private boolean positionTip = true ;

	private String userId ;
	private String keyWord ;
	private String poType ;
	/**
	 * Intent extra "to" from the host activity; "0" makes the back button open MainActivity
	 * instead of finishing.
	 */
	private String to;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK are ignored entirely, including for request 201, so backing
		// out of phone entry leaves the list as it is.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 11:

				RegisterRecord ddbean =(RegisterRecord) data.getSerializableExtra("ddbean");


				// Copies only the review status from the returned record onto each held row with
				// the same poid; a null poid on the returned record matches nothing.
				for(int i = 0;i<arrayList.size();i++){
					if(ddbean.getPoid()!=null&&ddbean.getPoid().equals(arrayList.get(i).getPoid())){
						arrayList.get(i).getProductOrder().setReviewstat(ddbean.getProductOrder().getReviewstat());
					}
				}
				ra.notifyDataSetChanged();

				break;
			case 201:
				userId = Dao.getInstance("user").getData(getActivity(),"userId");
				// If userId is still empty after phone entry, the user is prompted again unless
				// the "user" flag is "1", in which case the host activity is closed.
				if(!"".equals(userId)){
					onRefresh();
				}else{
					if(!"1".equals(Dao.getInstance("user").getData(getActivity(),"user")))
					{
						hd.sendEmptyMessage(1);
					}else{
						getActivity().finish();
					}
				}
				break;
			case 202:
				userId = Dao.getInstance("user").getData(getActivity(),"userId");
				onRefresh();
				break;
			// Any other request code closes the host activity.
			default:
				getActivity().finish();
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_no_payorder, container, false);
		// The first page is requested before the views below are looked up; this works because
		// onPostExecute runs later on the main thread, after onCreateView has returned.
		userId = Dao.getInstance("user").getData(getActivity(),"userId");
		if(!"".equals(userId)){
			new SaveProductOrder().execute(new String[]{userId,"","",""+pageSize,""+pageNum,"0"});
		}else{
			hd.sendEmptyMessage(1);
		}
		titletext = (TextView) v.findViewById(R.id.titletext); 
		reser_lv = (XListView) v.findViewById(R.id.reser_lv);
		go_reser = (LinearLayout) v.findViewById(R.id.go_reser);

		// no_net is looked up in the host activity's layout, not in this fragment's view.
		no_net = (TextView) getActivity().findViewById(R.id.no_net); 

		ra = new ReservationAdapter(getActivity(), arrayList, NoPayOrder.this);
		reser_lv.setAdapter(this.ra); 
		reser_lv.setOnItemClickListener( this);
		reser_lv.setXListViewListener(this);
		// Load-more stays off until a successful refresh enables it.
		reser_lv.setPullLoadEnable(false);

		to = getActivity().getIntent().getStringExtra("to");
		userId = Dao.getInstance("user").getData(getActivity(),"userId");
		keyWord = "";
		poType = "3";
		go_reser.setVisibility(View.GONE);
		return v ;
	}
	public void findViewById() {

	}

	public void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {


			case R.id.btn_back://返回
				// A "to" extra of "0" returns to MainActivity with its own "to" extra set to 3
				// instead of just closing.
				if("0".equals(to)){
					Intent intent = new Intent(getActivity(), MainActivity.class);
					intent.putExtra("to",3);
					startActivity(intent);
				}else{
					getActivity().finish();
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// List position 0 is not a record, so records are shifted by one: position 3 opens
		// arrayList index 2. A position one past the last record starts loading the next page
		// instead.
		selected = position - 1 ;
		if (position!=0 && selected <arrayList.size() ) {

			Intent intent = new Intent(getActivity(), ReservationDetailsActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("RegisterRecord", arrayList.get(selected));
			intent.putExtra("p","1");
			intent.putExtras(bd);
			startActivityForResult(intent, 202);

		}else if(selected ==arrayList.size()){
			reser_lv.startLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1, and load-more is disabled until the response
		// arrives.
		pageNum = 1 ;

		if(!"".equals(userId)){
			reser_lv.setPullLoadEnable(false);
			new SaveProductOrder().execute(new String[]{userId,"", "", "" + pageSize, "" + pageNum,"0"});
		}else{
			hd.sendEmptyMessage(1);
		}
	}

	@Override
	public void onLoadMore() {

		// The next page follows from the rows held: with 25 rows and pageSize 10, 25/10+1 requests
		// page 3.
		pageNum = arrayList.size()/pageSize+1 ;

		if(!"".equals(userId)){
			new SaveProductOrderMore().execute(new String[]{userId,"", "", "" + pageSize, "" + pageNum,"0"});
		}else{
			hd.sendEmptyMessage(1);
		}
	}
	/**
	 * 加载更多
	 * */
	class SaveProductOrderMore extends AsyncTask<String, String, List<RegisterRecord>> {

		@Override
		protected List<RegisterRecord> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());

			List<RegisterRecord> arrayList = sa.apiAppointList(params[0],
					params[1], params[2], params[3], params[4]) ;
			return arrayList;

		}

		@Override
		protected void onPreExecute() {
			if (null == dialog) {
				dialog = new LoadingView(getActivity(), "正在获取数据，请稍等 …222", new LoadingView.OnCancelListener() {

					@Override
					public void onCancel() {
						SaveProductOrderMore.this.cancel(true);
						if (!NetUtils.hasNetwork(getActivity())) {
							TextView t = (TextView) getActivity().findViewById(R.id.no_net);
							t.setHint("当前网络不可用，请检查网络设置!");
						}
					}
				});

			}
			dialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<RegisterRecord> result) {
			// Success means the first record carries a JsonBean whose error code is "00"; the
			// status for the whole response travels on that record.
			if (null != result && result.size() > 0
					&& result.get(0).getJsonBean() != null
					&& "00".equals(result.get(0).getJsonBean().getErrorcode())) {

				// Drops the partial last page before appending, because the requested page starts
				// with it: with 25 rows y is 5, indices 24 down to 20 are removed, and page 3 then
				// supplies rows 21 onward again. With 20 rows y is 0 and nothing is removed.
				int y = arrayList.size() % pageSize;
				int x = arrayList.size() ;
				for (int i = x-1; i >x-y-1; i--) {
					arrayList.remove(i);
				}
				arrayList.addAll(result) ;
				ra.notifyDataSetChanged();
			}else if (null != result && result.size() > 0
					&& result.get(0).getJsonBean() != null
					&& !"00".equals(result.get(0).getJsonBean().getErrorcode())) {
				Toast.makeText(getActivity(),
						result.get(0).getJsonBean().getMsg(getActivity()),
						Toast.LENGTH_LONG).show();

			} else {

				if (!NetUtils.hasNetwork(getActivity())) {
					Toast.makeText(getActivity(),
							"当前网络不可用，请检查网络设置!",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), "请求数据失败！", Toast.LENGTH_LONG)
							.show();
				}
			}
			dialog.missDalog();
			reser_lv.onLoad();

			// Stops offering more pages when the response is empty or the list length is no longer
			// a multiple of pageSize, which marks a short final page.
			if(result==null||result.size()==0||(arrayList != null && arrayList.size() % pageSize !=0)){
				reser_lv.setMore(false);
			}
		}
	}
	/**
	 * 刷新
	 * */
	class SaveProductOrder extends AsyncTask<String, String, List<RegisterRecord>> {
		@Override
		protected List<RegisterRecord> doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			List<RegisterRecord> arrayList = sa.apiAppointList(params[0],
					params[1], params[2], params[3], params[4]) ;

			return arrayList;

		}
		@Override
		protected void onPreExecute() {
			if (null == dialog) {
				dialog = new LoadingView(getActivity(), "正在获取数据，请稍等 …111", new LoadingView.OnCancelListener() {

					@Override
					public void onCancel() {
						SaveProductOrder.this.cancel(true);
						if (!NetUtils.hasNetwork(getActivity())) {
							TextView t = (TextView) getActivity().findViewById(R.id.no_net);
							t.setHint("当前网络不可用，请检查网络设置!");
						}
					}
				});

			}
			dialog.showDalog();
		}
		@Override
		protected void onPostExecute(List<RegisterRecord> result) {
			// Clears the held rows before checking the response, so a failed refresh leaves the
			// list empty and shows go_reser.
			arrayList.clear();
			if (null != result && result.size() > 0
					&& result.get(0).getJsonBean() != null
					&& "00".equals(result.get(0).getJsonBean().getErrorcode())) {
				arrayList.addAll(result) ;
				// More pages are offered only when a full first page of 10 or more rows came back.
				reser_lv.setMore(arrayList.size()>=10);
				reser_lv.setPullLoadEnable(true);
				go_reser.setVisibility(View.GONE);
			}else if (null != result && result.size() > 0
					&& result.get(0).getJsonBean() != null
					&& !"00".equals(result.get(0).getJsonBean().getErrorcode())) {

				go_reser.setVisibility(View.VISIBLE);

			}  else {
				go_reser.setVisibility(View.VISIBLE);
				if (!NetUtils.hasNetwork(getActivity())) {
					no_net.setHint("当前网络不可用，请检查网络设置!");
				}
			}
			ra.notifyDataSetChanged();
			dialog.missDalog();
			reser_lv.onLoad();
		}
	}



	@Override
	public void onItemChildClick() {
		reser_lv.setPullLoadEnable(true);
		// Unlike the other loads, this call sends "2" as the third argument; the next page is
		// derived from the rows held, as in onLoadMore.
		pageNum = arrayList.size()/pageSize+1 ;
		new SaveProductOrderMore().execute(new String[]{userId,"","2", "" + pageSize, "" + pageNum});
	}
	/**
	 * 转换
	 * */
	private LatLng convert(LatLng sourceLatLng) {

		// Converts a GPS coordinate into the map library's coordinate system through the Baidu
		// CoordinateConverter.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标

		converter.coord(sourceLatLng);
		LatLng desLatLng = converter.convert();
		return desLatLng;
	}


	/**
	 * 位置变化广播
	 * */
	private class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Forwards each location broadcast to the handler as message 2.
			hd.sendEmptyMessage(2);
		}
	}

	/**
	 * 距离比较器
	 * */
	class ComparatorMap implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {

			Hospital arg0 = (Hospital) lhs;
			Hospital arg1 = (Hospital) rhs;
			// Distances are stored as strings and parsed on every comparison, so a non-numeric
			// value throws NumberFormatException. Hospitals are ordered nearest first, for example
			// 1.5 before 3.0.
			double a = Double.parseDouble(arg0.getDistance());
			double b = Double.parseDouble(arg1.getDistance());
			return a - b > 0 ? 1 : a - b < 0 ? -1 : 0;

		}

	}
	@Override
	public void onResume() {
		super.onResume();
		String t = Dao.getInstance("key").getData(getActivity(),"t");
		// A "t" flag of "1" stored under "key" requests one refresh on resume; deleting it
		// afterwards stops later resumes from refreshing again.
		if("1".equals(t)){
			onRefresh();
			Dao.getInstance("key").del(getActivity(),"t");
		}
	}
	private Handler hd = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// Message 1 opens phone entry, and its result returns to onActivityResult as
					// request 201.
					Intent intent = new Intent(getActivity(), InputPhoneActivity.class);
					startActivityForResult(intent, 201);
					break;
			}
		}

	};
}
