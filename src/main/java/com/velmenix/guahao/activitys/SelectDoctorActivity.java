/*
 * Shows the doctors of one department as a paged, pull-to-refresh list and lets the user filter it
 * by appointment date or time slot and sort it by title. Each query runs in an AsyncTask that
 * calls ServiceApi in the background and then clears or appends to doctorList on the UI thread
 * before notifying doctorAdapter. The filters live in the tags of sourceDate_t and orderType_t and
 * are sent as the last two arguments of every request. A non-empty
 * WishCloudApplication.isOrderToday switches the calls to the same-day API and swaps the date grid
 * for a morning, afternoon or evening popup. Tapping a doctor opens DoctorShouyeActivity for a
 * result, and the follow state it returns is written back into that row.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.DoctorAdapter;
import com.velmenix.guahao.adpter.TimeTableAdapter;
import com.velmenix.guahao.beans.DataString;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.MyGridView;
import com.velmenix.guahao.view.PopMenu;
import com.velmenix.guahao.view.XListView;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.utils.DataTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择医生
 */
public class SelectDoctorActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, XListView.IXListViewListener {
	private ImageView btn_back;
	private TextView titletext;
	private XListView select_doctor;
	/**
	 * Backing list shared by doctorAdapter and all four list tasks; it is changed only in
	 * onPostExecute, and the adapter is notified afterwards.
	 */
	private List<Doctor> doctorList = new ArrayList<Doctor>();
	private Doctor selectedDoctor = new Doctor();
	private DoctorAdapter doctorAdapter = null;
	private Department department;
	private LoadingView pDialog;
	private String department_id = "-1";
	private String hospital_id = "-1";
	/**
	 * Page size sent with each request; onLoadMore and the trimming in the "more" tasks both rely
	 * on full pages holding exactly this many rows.
	 */
	private int pageSize = 20;
	private int pageNum = 1;
	private String userId = "";
	/**
	 * Index into doctorList of the doctor last opened, computed as list position minus one;
	 * onActivityResult writes the returned follow state to this row.
	 */
	private int selected = -1;
	private String ghType = "1";
	private String specialistFlag = null;
	/**
	 * Sent as the fifth request argument: "1" when the "zj" extra was supplied, "0" otherwise.
	 */
	private String doctorType = "0";
	private LinearLayout orderType_l;
	private LinearLayout sourceDate_l, sourceDatePanel;
	private TextView orderType_t;
	private TextView sourceDate_t, no_time;
	private ImageView orderType_i, closeButton;
	private MyGridView gv_gh1;
	private TimeTableAdapter timeTableAdapter;
	private ImageView sourceDate_i;
	private TextView reset;
	/**
	 * One seventh of the screen width, set in findViewById.
	 */
	private int with = 0;
	private String zxExtra;
	/**
	 * Cells of the date grid; after initView it holds blank leading cells followed by 30
	 * consecutive days.
	 */
	List<GhTableBean> timeTableList = new ArrayList<GhTableBean>();
    /**
     * Becomes true once apiSourceDateList has marked the available days; after that normalShow
     * only toggles the panel and does not query again.
     */
    private Boolean FirstapiSourceDateList = false;
    /**
     * maskView (R.id.v) and dateMaskView (R.id.v1) are overlays shown with the date panel;
     * clicking either one closes the panel.
     */
    private View maskView, dateMaskView;
    private String city_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setDb must run before initView because it creates doctorAdapter, and findViewById must
		// run before it because initView uses the views.
		setContentView(R.layout.activity_select_doctor_new);
		setDb();
		findViewById();
		initView();
	}

	public void setDb() {
		// getStringExtra returns null for a missing extra, so these fields can become null and
		// then reach the requests as the text "null" through the + "" concatenation.
		hospital_id = getIntent().getStringExtra("hospital_id");
		department_id = getIntent().getStringExtra("department_id");
		department = (Department) getIntent().getSerializableExtra("department");
		specialistFlag = getIntent().getStringExtra("zj");
		try {
			zxExtra = getIntent().getStringExtra("zx");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ghType = getIntent().getStringExtra("gh");
		// The adapter keeps a reference to doctorList, so later changes to that list show up after
		// notifyDataSetChanged.
		doctorAdapter = new DoctorAdapter(this, doctorList,0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the adapter's image memory cache when the screen is destroyed.
		doctorAdapter.clearMemoryCache();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		titletext = (TextView) findViewById(R.id.titletext);
		select_doctor = (XListView) findViewById(R.id.select_doctor);
		select_doctor.setOnItemClickListener(this);
		orderType_l = (LinearLayout) findViewById(R.id.orderType_l);
		sourceDate_l = (LinearLayout) findViewById(R.id.sourceDate_l);
		orderType_t = (TextView) findViewById(R.id.orderType_t);
		sourceDate_t = (TextView) findViewById(R.id.sourceDate_t);
		orderType_i = (ImageView) findViewById(R.id.orderType_i);
		sourceDate_i = (ImageView) findViewById(R.id.sourceDate_i);
		reset = (TextView) findViewById(R.id.reset);
		reset.setOnClickListener(this);
		sourceDatePanel = (LinearLayout) findViewById(R.id.n_l);
        dateMaskView = findViewById(R.id.v1);
        dateMaskView.setOnClickListener(this);
		maskView = findViewById(R.id.v);
              gv_gh1 = (MyGridView) findViewById(R.id.gv_gh1);
		no_time = (TextView) findViewById(R.id.no_time_t);
		closeButton = (ImageView) findViewById(R.id.sq);
		closeButton.setOnClickListener(this);
		with = getWidth(this);
		no_time.setOnClickListener(this);

	}

	public int getWidth(Context context) {
		// Integer division of the default display width; a 1080 px wide display gives 1080 / 7 =
		// 154.
		WindowManager wm = (WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width / 7;
	}

	@Override
	protected void initView() {
              orderType_t.setTag("");
              sourceDate_t.setTag("");
              // mWay + 1 is the grid index where the first of the 30 dates is placed, and the
              // cells before it stay blank.
              int mWay = DataString.StringmWay() - 2;
              GhTableBean gb1 = new GhTableBean();
              // Fills all 42 cells with placeholders that have empty dates, so every index used by
              // the loop below exists.
              for (int i = 0; i < 42; i++) {
                     gb1 = new GhTableBean();
                     gb1.setDatez(DataTime.getDate(i - 1));
                     gb1.setDate("");
                     gb1.setZdate("");
                     gb1.setSx(2);
                     gb1.setYs(0);
                     gb1.setYdata(-1);
                     timeTableList.add(gb1);
              }
              // A value of 6 is remapped to -1 so the first date goes to index 0 rather than 7.
              if (mWay == 6) {
                     mWay = -1;
              }
              timeTableAdapter = new TimeTableAdapter(this, timeTableList);
              gv_gh1.setAdapter(timeTableAdapter);
              int y = 0;
              // Writes the day at offset i into cell i + mWay + 1; with mWay = 2, days 0 to 29
              // land in cells 3 to 32. Each day starts as "无号" and cannot be selected until
              // apiSourceDateList marks it "1".
              for (int i = 0; i < 30; i++) {
                     if (i == 30) {
                            break;
                     }
                     y = i + mWay + 1;
                     timeTableList.get(y).setShow(1);
                     timeTableList.get(y).setDate(DataTime.getTimet(i));
                     timeTableList.get(y).setDatem(DataTime.getTimeM(i));
                     timeTableList.get(y).setDatey(DataTime.getTimeY(i));
                     timeTableList.get(y).setZdate(DataTime.getTime(i));
                     timeTableList.get(y).setSdate("");
                     timeTableList.get(y).setSx(2);
                     timeTableList.get(y).setYs(0);
                     timeTableList.get(y).setYdata(-1);
                     timeTableList.get(y).setYnH("无号");
                     timeTableList.get(y).setNumSourceTime("1");
              }
              // Removes the unused cells after the last date, counting down from 41 so the indices
              // still to remove do not shift; with mWay = 2, y is 32 and 33 cells remain.
              for (int i = 41; i > y; i--) {
                     timeTableList.remove(i);
              }
              timeTableAdapter.notifyDataSetChanged();

		orderType_t.setTag("");
		sourceDate_t.setTag("");
		orderType_l.setOnClickListener(this);
		sourceDate_l.setOnClickListener(this);
		maskView.setOnClickListener(this);
		if (specialistFlag == null) {
			doctorType = "0";
		} else {
			doctorType = "1";
		}
		// Uses the department's name as the title when it has one and the fixed label otherwise.
		if (department.getName() != null)
			titletext.setText(department.getName());
		else
			titletext.setText("选择医生");
		select_doctor.setAdapter(doctorAdapter);
		select_doctor.setXListViewListener(this);
		// Loading more stays off until a refresh returns at least 10 doctors.
		select_doctor.setPullLoadEnable(false);
		if (TextUtils.equals("1", ghType)) {
			select_doctor.setPullLoadEnable(false);
		}
		// The user id is read from the "user" store of Dao and sent as the eighth request
		// argument.
		userId = Dao.getInstance("user").getData(this, "userId");
		city_id = getIntent().getStringExtra("city_id");
		pDialog.setShow(true);
              gv_gh1.setOnItemClickListener(this);
		// Starts the first query for page 1 with empty filters.
		onRefresh();
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
              // The date grid and the doctor list share this listener, and the adapter tells them
              // apart.
              if (arg0.getAdapter() == timeTableAdapter) {
                     // Only cells that apiSourceDateList marked "1" and that carry a date can be
                     // toggled.
                     if ("1".equals(timeTableAdapter.getItem(arg2).getYnH()) && !"".equals(timeTableAdapter.getItem(arg2).getDate()) && timeTableAdapter.getItem(arg2).getDate() != null) {
                            // 当前所选时间
                            String time = timeTableAdapter.getItem(arg2).getDatey() + "-" + timeTableAdapter.getItem(arg2).getDatem() + "-" + timeTableAdapter.getItem(arg2).getDate();
                            // 选定时间对应的view
                            View v1 = arg0.getChildAt(arg2).findViewById(R.id.date);
                            // 获取得到已选时间
                            String sourceDate = sourceDate_t.getTag().toString();

                            // 若存在，则移除
                            if (sourceDate.indexOf(time) != -1) {
                                   // Selected dates are kept in the tag as a string with a comma
                                   // before each date. Starting from "", tapping A gives ",A",
                                   // tapping B gives ",A,B", and tapping A again removes ",A" and
                                   // leaves ",B".
                                   sourceDate = sourceDate.replaceAll("," + time, "");
                                   if ("1".equals(timeTableAdapter.getItem(arg2).getYnH())) {
                                          // The deselected cell gets back the available-day
                                          // background cc3, while a selected cell shows cc4.
                                          v1.setBackgroundResource(R.drawable.cc3);
                                   } else {
                                          v1.setBackground(null);
                                   }
                                   // 不存在，添加
                            } else {
                                   // 背景选定
                                   v1.setBackgroundResource(R.drawable.cc4);
                                   // 添加时间
                                   sourceDate = sourceDate + "," + time;
                            }
                            // 保存
                            sourceDate_t.setTag(sourceDate);
                     }
              } else {
			// Position 0 of the XListView is its header row, so doctor rows start at position 1.
			selected = arg2 - 1;
			if (arg2 != 0 && (arg2 - 1) < doctorList.size()) {
				selectedDoctor = doctorList.get(arg2 - 1);
				Intent intent = new Intent(this, DoctorShouyeActivity.class);
				// Replaces the doctor's obj with an empty list before the doctor is put in the
				// bundle; this also changes the object held in doctorList.
				selectedDoctor.setObj(new ArrayList<>());
				Bundle bd = new Bundle();
				bd.putSerializable("doctor", selectedDoctor);
				intent.putExtra("zx", zxExtra);
				intent.putExtras(bd);
				// start doctorActivity for result,exchange isuser_attention and
				// attention_num;
				startActivityForResult(intent, 1);
			} else if ((arg2 - 1) == doctorList.size()) {
				// The row just past the last doctor is the list footer, and tapping it starts
				// loading the next page.
				select_doctor.startLoadMore();
			}
		}
	}

	/**
	 * 处理事件
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Clicking the mask toggles the date panel: when open, the label turns blue (#009ff0) and
		// shows the up arrow; when closed, it is grey (#8a8a8a) with the down arrow.
		case R.id.v:
                     if (sourceDatePanel.getVisibility() == View.GONE) {
                            sourceDatePanel.setVisibility(View.VISIBLE);
                            maskView.setVisibility(View.VISIBLE);
                            dateMaskView.setVisibility(View.VISIBLE);
                            sourceDate_t.setTextColor(Color.parseColor("#009ff0"));
                            sourceDate_t.setHintTextColor(Color.parseColor("#009ff0"));
                            sourceDate_i.setImageResource(R.drawable.xiala_up);
                     } else{
                            dateMaskView.setVisibility(View.GONE);
                            sourceDatePanel.setVisibility(View.GONE);
                            maskView.setVisibility(View.GONE);
                            sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                            sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                            sourceDate_i.setImageResource(R.drawable.xiala);
                     }

			break;
		case R.id.btn_back:
			finish();
			break;
              // Clicking the date mask only closes the panel; the selected dates stay in the tag.
              case R.id.v1: {
                     sourceDatePanel.setVisibility(View.GONE);
                     maskView.setVisibility(View.GONE);
                     dateMaskView.setVisibility(View.GONE);
                     sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_i.setImageResource(R.drawable.xiala);
              }
              break;
		// Reloads page 1 with the current filters.
		case R.id.search:
			onRefresh();
			break;
		case R.id.orderType_l:
			// The popup is half the screen width. Choosing "全部" sets the tag to "" and choosing
			// the title order sets it to the Integer 1, which onRefresh sends as "1"; the label is
			// shown without "（从高到低）".
			popMenu = new PopMenu(this, getWidth(), maskView, orderType_i, orderType_t, 0);
			popMenu.setShow(1);
			popMenu.addItems(new String[] { "全部", "按职称排序（从高到低）" });
			popMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopupItemClickListener() {
				@Override
				public void onItemClick(int index) {
					switch (index) {
					case 0:
						orderType_t.setTag("");
						break;
					case 1:
						orderType_t.setTag(index);
						break;
					}
					orderType_t.setText(popMenu.getItemList().get(index).replaceAll("（从高到低）", ""));
					onRefresh();
				}
			});
			popMenu.showAsDropDown(orderType_l);
			break;

              // Same-day mode offers a time-slot popup, and normal mode offers the date grid.
              case R.id.sourceDate_l:
                     if (!TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
                            todayShow();
                     } else {
                            normalShow();
                     }
                     break;

              // Clears every selected date, closes the panel and attaches a new adapter over the
              // same cells, so the grid is drawn again from the cell data without the cc4
              // backgrounds that were set directly on views; it then reloads.
              case R.id.no_time_t: {
                     // 移除所有缓存值
                     sourceDate_t.setTag("");
                     // 隐藏面板
                     sourceDatePanel.setVisibility(View.GONE);
                     maskView.setVisibility(View.GONE);
                     dateMaskView.setVisibility(View.GONE);
                     sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_i.setImageResource(R.drawable.xiala);

                     timeTableAdapter = new TimeTableAdapter(this, timeTableList);
                     gv_gh1.setAdapter(timeTableAdapter);

                     // 搜索
                     onRefresh();
              }
                     break;

                     // Closes the panel and reloads, keeping the current date and sort tags.
                     case R.id.reset: {
                     dateMaskView.setVisibility(View.GONE);
                     sourceDatePanel.setVisibility(View.GONE);
                     maskView.setVisibility(View.GONE);
                     sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_i.setImageResource(R.drawable.xiala);
                     onRefresh();
              }
                     break;
              // Closes the panel without reloading.
              case R.id.sq:
                     sourceDatePanel.setVisibility(View.GONE);
                     maskView.setVisibility(View.GONE);
                     dateMaskView.setVisibility(View.GONE);
                     sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                     sourceDate_i.setImageResource(R.drawable.xiala);
                     break;

           // Opens HomeRoomActivity with the department id and the Department object.
           case R.id.go_home_doctor:
              Intent intent = new Intent(this, HomeRoomActivity.class);
              intent.putExtra("room", department_id);
              Bundle bd = new Bundle();
              bd.putSerializable("department", department);
              intent.putExtras(bd);
              startActivity(intent);
              break;

		}
	}

	public int getWidth() {
		// Overload with no arguments that returns half of the display width, used for popup
		// widths; getWidth(Context) returns one seventh.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width / 2;
	}

	// 加载完成
	private void onLoad() {
		// Ends both the refresh and the load-more indicators and sets the last-refresh label to
		// "刚刚".
		select_doctor.stopRefresh();
		select_doctor.stopLoadMore();
		select_doctor.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A refresh always starts again at page 1. Twelve strings are passed in order; the tasks
		// add "0" as the tenth ServiceApi argument, so city_id and both tags move down one place.
		pageNum = 1;
		pDialog.setShow(true);
		if (!TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
			new UpdateToDayAsyn().execute("", hospital_id + "", department_id + "", "", doctorType, pageNum + "", pageSize + "", userId, ghType, city_id, sourceDate_t.getTag() + "",
					orderType_t.getTag() + "");
		} else {
			new UpdateAsyn().execute("", hospital_id + "", department_id + "", "", doctorType, pageNum + "", pageSize + "", userId, ghType, city_id, sourceDate_t.getTag() + "",
					orderType_t.getTag() + "");
		}
	}

	@Override
	public void onLoadMore() {
		// The next page is derived from the number of rows already loaded: 40 rows give page 3,
		// and 25 rows give page 2, so a partial last page is fetched again.
		int i = doctorList.size() / pageSize;
		pageNum = i + 1;
		if (!TextUtils.isEmpty(WishCloudApplication.isOrderToday)) {
			new UpdateTodayMore().execute("", hospital_id + "", department_id + "", "", doctorType, pageNum + "", pageSize + "", userId, ghType, city_id, sourceDate_t.getTag() + "",
					orderType_t.getTag() + "");
		} else {
			new UpdateMore().execute("", hospital_id + "", department_id + "", "", doctorType, pageNum + "", pageSize + "", userId, ghType, city_id, sourceDate_t.getTag() + "",
					orderType_t.getTag() + "");
		}
      }

	/**
	 * 处理界面返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result updates the row; the follow count defaults to 0 when the extra
		// is missing.
		if (RESULT_OK == resultCode) {
			if (this.doctorList != null && this.doctorList.size() > selected) {
				Doctor doctor = this.doctorList.get(selected);
				doctor.setIsuserAttention(data.getStringExtra("IsuserAttention"));
				doctor.setAttentionnum(data.getIntExtra("AttentionNum", 0));

				this.doctorAdapter.notifyDataSetChanged();
			}
		}
	}

	// 查询医生列表
	class UpdateAsyn extends AsyncTask<String, String, List<Doctor>> {

		/**
		 * Full reload for normal booking: the result replaces the whole of doctorList.
		 */
		@Override
		protected List<Doctor> doInBackground(String... args) {
			ServiceApi sa = new ServiceApi(SelectDoctorActivity.this);
			return sa.apiDoctorList(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], "0", args[9], args[10], args[11]);
		}

		@Override
		protected void onPreExecute() {
			// The loading view is created on first use, and cancelling it cancels this task; later
			// tasks reuse it and only change its message.
			if (pDialog == null) {
				pDialog = new LoadingView(SelectDoctorActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

					@Override
					public void onCancel() {
						UpdateAsyn.this.cancel(true);
					}
				});
			} else {
				pDialog.setMsg("正在发送请求，请稍等 …");
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {

			// The list is cleared before the null check, so a failed query leaves it empty and
			// shows the "no data" toast.
			SelectDoctorActivity.this.doctorList.clear();
			if (result != null) {
				SelectDoctorActivity.this.doctorList.addAll(result);
				SelectDoctorActivity.this.select_doctor.setPullLoadEnable(SelectDoctorActivity.this.doctorList.size() >= 10);
			} else {
				Toast.makeText(getApplicationContext(), "没有查询到数据!", Toast.LENGTH_SHORT).show();
				SelectDoctorActivity.this.select_doctor.setPullLoadEnable(false);
			}
			SelectDoctorActivity.this.pDialog.missDalog();
			SelectDoctorActivity.this.doctorAdapter.notifyDataSetChanged();
			onLoad();
		}
	}

	class UpdateMore extends AsyncTask<String, String, List<Doctor>> {

		/**
		 * Loads the next page for normal booking and appends it in place of any partial last page.
		 */
		@Override
		protected List<Doctor> doInBackground(String... args) {
			ServiceApi sa = new ServiceApi(SelectDoctorActivity.this);
			return sa.apiDoctorList(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], "0", args[9], args[10], args[11]);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null) {
				// Trims a partial last page before appending, because onLoadMore asked for that
				// same page again. With 25 rows, y is 5 and indices 24 to 20 are removed, leaving
				// 20; with 40 rows, y is 0 and nothing is removed.
				int y = SelectDoctorActivity.this.doctorList.size() % SelectDoctorActivity.this.pageSize;
				int i = SelectDoctorActivity.this.doctorList.size();
				for (int d = i - 1; d > (i - y - 1); d--) {
					SelectDoctorActivity.this.doctorList.remove(d);
				}
				SelectDoctorActivity.this.doctorList.addAll(result);
				// The adapter is notified after every append.
				SelectDoctorActivity.this.doctorAdapter.notifyDataSetChanged();
			}
			onLoad();
			// Loading more is turned off when the page is null or empty, or when the total is no
			// longer a whole number of pages.
			if (result == null || result.size() == 0 || (SelectDoctorActivity.this.doctorList != null && SelectDoctorActivity.this.doctorList.size() % pageSize != 0))
				SelectDoctorActivity.this.select_doctor.setMore(false);
		}

	}
	
	// 查询当日医生列表
	class UpdateToDayAsyn extends AsyncTask<String, String, List<Doctor>> {

		/**
		 * Full reload for same-day booking; it works like UpdateAsyn but calls apiToDayDoctorList.
		 */
		@Override
		protected List<Doctor> doInBackground(String... args) {
			ServiceApi sa = new ServiceApi(SelectDoctorActivity.this);
			return sa.apiToDayDoctorList(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], "0", args[9], args[10], args[11]);
		}

		@Override
		protected void onPreExecute() {
			if (pDialog == null) {
				pDialog = new LoadingView(SelectDoctorActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {

					@Override
					public void onCancel() {
						UpdateToDayAsyn.this.cancel(true);
					}
				});
			} else {
				pDialog.setMsg("正在发送请求，请稍等 …");
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(List<Doctor> result) {

			SelectDoctorActivity.this.doctorList.clear();
			if (result != null) {
				SelectDoctorActivity.this.doctorList.addAll(result);
				SelectDoctorActivity.this.select_doctor.setPullLoadEnable(SelectDoctorActivity.this.doctorList.size() >= 10);
			} else {
				Toast.makeText(getApplicationContext(), "没有查询到数据!", Toast.LENGTH_SHORT).show();
				SelectDoctorActivity.this.select_doctor.setPullLoadEnable(false);
			}
			SelectDoctorActivity.this.doctorAdapter.notifyDataSetChanged();
			SelectDoctorActivity.this.pDialog.missDalog();
			onLoad();
		}
	}

	class UpdateTodayMore extends AsyncTask<String, String, List<Doctor>> {

		@Override
		protected List<Doctor> doInBackground(String... args) {
			ServiceApi sa = new ServiceApi(SelectDoctorActivity.this);
			return sa.apiToDayDoctorList(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], "0", args[9], args[10], args[11]);
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(List<Doctor> result) {
			if (result != null) {
				int y = SelectDoctorActivity.this.doctorList.size() % SelectDoctorActivity.this.pageSize;
				int i = SelectDoctorActivity.this.doctorList.size();
				for (int d = i - 1; d > (i - y - 1); d--) {
					SelectDoctorActivity.this.doctorList.remove(d);
				}
				SelectDoctorActivity.this.doctorList.addAll(result);
				SelectDoctorActivity.this.doctorAdapter.notifyDataSetChanged();
			}
			onLoad();
			if (result == null || result.size() == 0 || (SelectDoctorActivity.this.doctorList != null && SelectDoctorActivity.this.doctorList.size() % pageSize != 0))
				SelectDoctorActivity.this.select_doctor.setMore(false);
		}

	}

      /**
       * 根据科室id，查询有无号日期表
       */
      class apiSourceDateList extends AsyncTask<String, String, JsonBean> {

             /**
              * Queries which days in the department have appointment slots, using the department
              * id as the only argument.
              */
             @Override
             protected JsonBean doInBackground(String... params) {
                    JsonBean result;
                    ServiceApi serviceApi = new ServiceApi(SelectDoctorActivity.this);
                    result = serviceApi.apiSourceDateList(params[0]);
                    return result;
             }

             @Override
             protected void onPreExecute() {
                    if (pDialog == null) {
                           pDialog = new LoadingView(SelectDoctorActivity.this, "正在发送请求，请稍等 …", new LoadingView.OnCancelListener() {
                                  @Override
                                  public void onCancel() {
                                         apiSourceDateList.this.cancel(true);
                                  }
                           });
                    } else {
                           pDialog.setMsg("正在获取就诊时间，请稍等 …");
                    }
                    pDialog.showDalog();
             }

             @Override
             protected void onPostExecute(JsonBean result) {
                    if (result != null) {
                           // "00" is the success code. The response must be a JSON object whose
                           // "item" array holds date strings in the same year-month-day form as
                           // the grid.
                           if ("00".equals(result.getErrorcode())) {
                                  try {
                                         JSONArray item = new JSONObject(result.getResponse()).getJSONArray("item");
                                         // Each cell's date is compared with every returned date:
                                         // a match marks the cell "1", and a mismatch marks it "0"
                                         // until a match is found. An empty array leaves every
                                         // cell at "无号", so none can be selected.
                                         for (int i = 0; i < timeTableAdapter.getCount(); i++) {
                                                String time = timeTableAdapter.getItem(i).getDatey() + "-" + timeTableAdapter.getItem(i).getDatem() + "-" + timeTableAdapter.getItem(i).getDate();
                                                for (int j = 0; j < item.length(); j++) {
                                                       if (item.get(j).equals(time)) {
                                                              timeTableAdapter.getItem(i).setYnH("1");
                                                              break;
                                                       } else {
                                                              timeTableAdapter.getItem(i).setYnH("0");
                                                       }
                                                }
                                         }
                                         timeTableAdapter.notifyDataSetChanged();
                                         sourceDatePanel.setVisibility(View.VISIBLE);
                                         maskView.setVisibility(View.VISIBLE);
                                         dateMaskView.setVisibility(View.VISIBLE);
                                         sourceDate_t.setTextColor(Color.parseColor("#009ff0"));
                                         sourceDate_t.setHintTextColor(Color.parseColor("#009ff0"));
                                         sourceDate_i.setImageResource(R.drawable.xiala_up);
                                         // The panel opens only after a successful parse, and the
                                         // flag stops later openings from querying again.
                                         FirstapiSourceDateList = true;
                                  } catch (Exception e) {
                                         e.printStackTrace();
                                         // A parse failure shows the exception's text, and the
                                         // panel stays closed.
                                         Toast.makeText(SelectDoctorActivity.this, e + "", Toast.LENGTH_LONG).show();
                                  }
                           } else {
                                  Toast.makeText(SelectDoctorActivity.this, result.getMsg(SelectDoctorActivity.this), Toast.LENGTH_LONG).show();
                           }
                    } else {
                           Toast.makeText(SelectDoctorActivity.this, "获取就诊时间失败", Toast.LENGTH_LONG).show();
                    }
                    pDialog.missDalog();
             }
      }

	/**
	 * Single popup field reused by both the sort popup and the time-slot popup; each listener
	 * reads its labels from the menu that was created last.
	 */
	PopMenu popMenu;

      /**
       * 正常预约
       */
      private void normalShow() {
             // Opening the panel queries availability the first time and afterwards only shows it;
             // when the panel is already open, the same click closes it.
             if (sourceDatePanel.getVisibility() == View.GONE) {
                    if (FirstapiSourceDateList == false) {
                           // 获取当前可选的日期表
                           new apiSourceDateList().execute(department_id);
                    } else {
                           sourceDatePanel.setVisibility(View.VISIBLE);
                           maskView.setVisibility(View.VISIBLE);
                           dateMaskView.setVisibility(View.VISIBLE);
                           sourceDate_t.setTextColor(Color.parseColor("#009ff0"));
                           sourceDate_t.setHintTextColor(Color.parseColor("#009ff0"));
                           sourceDate_i.setImageResource(R.drawable.xiala_up);
                    }

             } else {
                    dateMaskView.setVisibility(View.GONE);
                    sourceDatePanel.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                    sourceDate_t.setTextColor(Color.parseColor("#8a8a8a"));
                    sourceDate_t.setHintTextColor(Color.parseColor("#8a8a8a"));
                    sourceDate_i.setImageResource(R.drawable.xiala);
             }
      }

      /**
       * 当日预约
       */
      private void todayShow() {
             // Offers only the time slots that have not yet passed: before 12:00 morning,
             // afternoon and evening; from 12:00 to 17:59 afternoon and evening; from 18:00
             // evening only.
             popMenu = new PopMenu(this, getWidth(), maskView, sourceDate_i, sourceDate_t, 0);
             popMenu.setShow(1);
             // 获取当前时间
             Calendar calendar = Calendar.getInstance();
             int hour = calendar.get(Calendar.HOUR_OF_DAY);
             String[] items;
             if (hour < 12) {
                    items = new String[]{"全部", "上午", "下午", "晚上"};
             } else if (hour >= 12 && hour < 18) {
                    items = new String[]{"全部", "下午", "晚上"};
             } else {
                    items = new String[]{"全部", "晚上"};
             }
             popMenu.addItems(items);
             popMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                           // Maps the label to a slot code sent as the date filter: 上午 becomes
                           // "1", 下午 "2" and 晚上 "3". At 14:00, index 1 is 下午, so the tag becomes
                           // "2"; index 0 ("全部") resets the tag to "".
                           String time = popMenu.getItemList().get(index);
                           if ("上午".equals(time)) {
                                  time = "1";
                           } else if ("下午".equals(time)) {
                                  time = "2";
                           } else if ("晚上".equals(time)) {
                                  time = "3";
                           }
                           sourceDate_t.setTag(time);
                           sourceDate_t.setText(popMenu.getItemList().get(index));
                           if (index == 0) {
                                  sourceDate_t.setTag("");
                           }
                           onRefresh();
                    }
             });
             popMenu.showAsDropDown(sourceDate_l);
      }


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Adds nothing beyond the default behaviour, so the filters and the loaded page are not
		// written to the bundle.
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores only what the default implementation restores.
		super.onRestoreInstanceState(savedInstanceState);
	}
}
