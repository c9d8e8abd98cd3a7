/*
 * Shows one doctor's profile, received as the serialized "doctor" argument, and lets the user
 * start a paid or free consultation with them. onCreateView reads the doctor, caches views and
 * builds the agreement dialog, then iniView fills texts, icons and prices and starts UpdateAsyn to
 * load a seven-day schedule into a shared list of seven placeholder entries. Clicking an enabled
 * consult icon records a consult type and opens the dialog; confirming builds an OrderBean for
 * that type and opens the order screen with it and the schedule list. Handler message 1 runs sd,
 * which focuses sousuo and schedules soft-keyboard calls.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.NetworkAllAdapter;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.NetworkAll;
import com.velmenix.guahao.beans.NetworkMsg;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.ViewUtils;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener for the four consult icons, the arrow and the dialog's yes and
 * no buttons, so one onClick dispatches on view id.
 */
public class DtProfileActivity extends Fragment implements View.OnClickListener {

	/**
	 * Set in onCreateView; iniView reads it outside its null check from the bind flags on, so the
	 * arguments must carry a non-null Doctor.
	 */
	private Doctor dtb = null;

	private TextView sousuo, bz, specialty, hospital_name, job, videoPrice,
			ddesc, telPrice, chartArPrice, videoPrice_bindFlag, telPrice_bindFlag,
			chartArPrice_bindFlag;
	private ImageView doctor_pic_id, doctor_phone_id, doctor_vide_id,
			doctor_m_id, xia_id;
	private ListView NetworkNumSource_List;
	private LoadingView pDialog;
	private ScrollView sv;
	/**
	 * Holds the last non-null result of UpdateAsyn; assigned only in onPostExecute.
	 */
	private NetworkAll networkAll = new NetworkAll();
	private NetworkAllAdapter neta;
	/**
	 * Backing list of the schedule adapter; onPostExecute updates its entries in place and the yes
	 * branch passes it along with the order.
	 */
	private ArrayList<NetworkMsg> NetworkMsgAll = new ArrayList<NetworkMsg>();

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that built the
	 * fragment; message 1 calls sd and prints any exception instead of throwing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					DtProfileActivity.this.sd();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;

			}
		}

	};

	/**
	 * Toggled by each arrow click; true after an odd number of clicks, which shows the up icon.
	 */
	private boolean flag = false;
	private View dialogview;
	private Dialog dialog;
	/**
	 * -1 until a consult icon is clicked; then 0 for picture-text, 1 for video, 2 for phone. The
	 * yes handler builds an order only for these three values.
	 */
	private int type = -1;
	private TextView yes, no;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Throws if the fragment was created without arguments, because getArguments is
		// dereferenced directly.
		dtb = (Doctor) getArguments().getSerializable("doctor");
		View v = inflater.inflate(R.layout.activity_dt_profile, container,false);
		// Must run before iniView, which uses every view field cached here and the dialog built by
		// xyShow.
		findViewById(v);
		iniView();
		return v;
	}

	/**
	 * 初始化所有需要的控件信息
	 */
	public void iniView() {
		xia_id.setOnClickListener(this);
		doctor_pic_id.setOnClickListener(this);
		doctor_phone_id.setOnClickListener(this);
		doctor_vide_id.setOnClickListener(this);
		doctor_m_id.setOnClickListener(this);
		if (dtb != null) {
			try {
				// Concatenating with "" turns null into the text "null", so both a null value and
				// the literal text "null" blank the field; anything else is parsed as HTML.
				if (!"null".equals("" + dtb.getSpecialty())) {
					specialty.setText(Html.fromHtml(dtb.getSpecialty()));
				} else {
					specialty.setText("");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!"null".equals("" + dtb.getDdesc())) {
					ddesc.setText(Html.fromHtml(dtb.getDdesc()));
				} else {
					ddesc.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			/* 图文咨询 */
			if (dtb.getChartartconsult() != 1) {
				doctor_pic_id.setImageResource(R.drawable.doctor_pic_w);
				doctor_pic_id.setEnabled(false);
			} else {
				doctor_pic_id.setImageResource(R.drawable.doctor_pic);
				doctor_pic_id.setEnabled(true);
			}
			/* 电话咨询 */
			if (dtb.getTelconsult() != 1) {
				doctor_phone_id.setImageResource(R.drawable.doctor_phone_w);
				doctor_phone_id.setEnabled(false);
			} else {
				doctor_phone_id.setImageResource(R.drawable.doctor_phone);
				doctor_phone_id.setEnabled(true);
			}
			/* 视频咨询 */
			if (dtb.getVideoconsult() != 1) {
				doctor_vide_id.setImageResource(R.drawable.dortor_video_w);
				doctor_vide_id.setEnabled(false);
			} else {
				doctor_vide_id.setImageResource(R.drawable.doctor_vide);
				doctor_vide_id.setEnabled(true);
			}
			/* 免费咨询 */
			if (dtb.getFreeconsult() != 1) {
				doctor_m_id.setImageResource(R.drawable.doctor_m_w);
				doctor_m_id.setEnabled(false);
			} else {
				doctor_m_id.setImageResource(R.drawable.doctor_m);
				doctor_m_id.setEnabled(true);
			}
		}

		// A bind label shows only when the service is enabled and its price is null or zero; for
		// example telconsult 1 with price 0 shows telPrice_bindFlag, while telconsult 0 hides it
		// whatever the price.
		if (dtb.getChartartconsult() == 1 && (dtb.getChartarprice() == null || dtb.getChartarprice().doubleValue() == 0)) {
			chartArPrice_bindFlag.setVisibility(View.VISIBLE);
		}else{
			chartArPrice_bindFlag.setVisibility(View.GONE);
		}

		if (dtb.getTelconsult() == 1 && (dtb.getTelprice() == null || dtb.getTelprice().doubleValue() == 0)) {
			telPrice_bindFlag.setVisibility(View.VISIBLE);
		}else{
			telPrice_bindFlag.setVisibility(View.GONE);
		}

		if (dtb.getVideoconsult() == 1 && (dtb.getVideoprice() == null || dtb.getVideoprice().doubleValue() == 0)) {
			videoPrice_bindFlag.setVisibility(View.VISIBLE);
		}else{
			videoPrice_bindFlag.setVisibility(View.GONE);
		}

		// Non-zero prices are formatted to two decimals; video uses a per-minute unit and the
		// others per time, so a video price of 12.5 shows "(12.50元/分钟)".
		if (dtb.getChartarprice() == null
				|| dtb.getChartarprice().doubleValue() == 0) {
			chartArPrice.setText("(0.00元/次)");
		} else {
			chartArPrice.setText("(" + String.format("%.2f", dtb.getChartarprice()) + "元/次)");
		}

		if (dtb.getVideoprice() == null
				|| dtb.getVideoprice().doubleValue() == 0) {
			videoPrice.setText("(0.00 元/次)");
		} else {
			videoPrice.setText("(" + String.format("%.2f", dtb.getVideoprice()) + "元/分钟)");
		}
		if (dtb.getTelprice() == null || dtb.getTelprice().doubleValue() == 0) {
			telPrice.setText("( 0.00元/次)");
		} else {
			telPrice.setText("(" + String.format("%.2f", dtb.getTelprice()) + "元/次)");
		}
		if (dtb.getDepartment() != null
				&& dtb.getDepartment().getHospital() != null) {
			hospital_name.setText(dtb.getDepartment().getHospital().getName());
		} else {
			hospital_name.setText("");
		}
		 job.setText(dtb.getJob());

		// Seven blank entries give the adapter rows before the network reply arrives;
		// onPostExecute overwrites counts in these same objects rather than replacing the list.
		NetworkMsgAll.clear();
		for (int i = 0; i < 7; i++) {
			NetworkMsgAll.add(new NetworkMsg());
		}
		neta = new NetworkAllAdapter(getActivity(), NetworkMsgAll,null, null);
		NetworkNumSource_List.setAdapter(neta);
		// Queued rather than called, so sd runs after this method returns on the handler's looper.
		handler.sendEmptyMessage(1);
		// Passes today's and the seven-days-later date strings from DataTime plus the doctor id as
		// text, in the order doInBackground expects them.
		new UpdateAsyn().execute(DataTime.getYYMMDD(0), DataTime.getYYMMDD(7),
				dtb.getDoctorId() + "");

	}

	/**
	 * Makes sousuo focusable and focused, then schedules a show and a hide of the soft keyboard on
	 * one Timer, both after 998 ms and both on the Timer's own thread, not the main thread.
	 */
	public void sd() {
		sousuo.setFocusable(true);
		sousuo.setFocusableInTouchMode(true);
		sousuo.requestFocus();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) sousuo
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(sousuo, 0);
			}
		}, 998);
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) sousuo
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(sousuo.getWindowToken(), 0);
			}
		}, 998);

	}

	/**
	 * Caches every view the fragment uses, then builds the agreement dialog so it exists before
	 * any click can show it.
	 */
	protected void findViewById(View v) {
		this.sv = (ScrollView) v.findViewById(R.id.sv);
		this.bz = (TextView) v.findViewById(R.id.bz);
		this.sousuo = (TextView) v.findViewById(R.id.s);
		this.ddesc = (TextView) v.findViewById(R.id.ddesc);
		this.specialty = (TextView) v.findViewById(R.id.specialty);
		this.doctor_pic_id = (ImageView) v.findViewById(R.id.doctor_pic_id);
		this.doctor_phone_id = (ImageView) v.findViewById(R.id.doctor_phone_id);
		this.doctor_vide_id = (ImageView) v.findViewById(R.id.doctor_vide_id);
		this.doctor_m_id = (ImageView) v.findViewById(R.id.doctor_m_id);
		this.chartArPrice = (TextView) v.findViewById(R.id.chartArPrice);
		this.videoPrice = (TextView) v.findViewById(R.id.videoPrice);
		this.telPrice = (TextView) v.findViewById(R.id.telPrice);
		this.hospital_name = (TextView) v.findViewById(R.id.hospital_name);
		this.job = (TextView) v.findViewById(R.id.job);
		this.xia_id = (ImageView) v.findViewById(R.id.xia_id);
		chartArPrice_bindFlag = (TextView) v.findViewById(R.id.chartArPrice_bindFlag);
		telPrice_bindFlag = (TextView) v.findViewById(R.id.telPrice_bindFlag);
		videoPrice_bindFlag = (TextView) v.findViewById(R.id.videoPrice_bindFlag);

		NetworkNumSource_List = (ListView) v
				.findViewById(R.id.NetworkNumSource_List);
		xyShow();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.getActivity();
		// Only RESULT_OK for request code 1 re-queues message 1; other results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * Sums each row's height measured with unspecified specs (0, 0), adds one divider between each
	 * pair of rows and 5 px, and sets that as the list's layout height so every row shows inside
	 * the ScrollView. Seven 40 px rows with 1 px dividers give 280 + 6 + 5 = 291. A list without
	 * an adapter is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);

			totalHeight += listItem.getMeasuredHeight();
		}

		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		params.height += 5;

		listView.setLayoutParams(params);
	}

	/**
	 * 初始化协议对话框
	 */
	private void xyShow() {
		// Inflates the agreement layout, routes its yes and no buttons to this fragment's onClick
		// and wraps it in a Dialog with the mydialog style.
		dialogview = View.inflate(getActivity(), R.layout.dialog_wlxy, null);
		yes = (TextView) dialogview.findViewById(R.id.yes);
		no = (TextView) dialogview.findViewById(R.id.no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		dialog = new Dialog(getActivity(), R.style.mydialog);
		dialog.setContentView(dialogview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each paid icon re-checks its flag, stores the consult type and shows the agreement
		// dialog; a disabled service only shows a toast.
		case R.id.doctor_pic_id:// 图文咨询
			if (dtb.getChartartconsult() == 1) {
				type = 0;
				dialog.show();
			} else {
				Toast.makeText(getActivity(), "未开通图文咨询", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.doctor_phone_id:// 电话咨询
			if (dtb.getTelconsult() == 1) {
				type = 2;
				dialog.show();
			} else {
				Toast.makeText(getActivity(), "未开通语音咨询", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.doctor_vide_id:// 视频咨询
			if (dtb.getVideoconsult() == 1) {
				type = 1;
				dialog.show();
			} else {
				Toast.makeText(getActivity(), "未开通视频咨询", Toast.LENGTH_SHORT).show();
			}


			break;

		case R.id.doctor_m_id:// 免费咨询
			// Opens the free consult screen directly with the doctor id as text, without the
			// agreement dialog.
			Intent intent = new Intent(getActivity(),
					JkMfZxActivity.class);
			intent.putExtra("doctorId", dtb.getDoctorId() + "");
			startActivity(intent);
			break;

		case R.id.xia_id:// 箭头
			try {
				// Both branches call expandTextView on specialty; only the arrow drawable and the
				// flag differ.
				if (flag) {
					xia_id.setImageResource(R.drawable.xia);
					ViewUtils.expandTextView(specialty);
					flag = false;
				} else {
					flag = true;
					ViewUtils.expandTextView(specialty);
					xia_id.setImageResource(R.drawable.shang);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.yes:// 同意协议
			// The three branches build the same order except for the price source, the type label
			// and the interrogation type: "1" for picture-text, "3" for video, "2" for phone.
			// Price and total are built with + "", so a null price is stored as "null".
			if (type == 0) {
				OrderBean ob = new OrderBean();
				// Hospital name and Alipay flag are set only when both department and hospital
				// exist; the room needs just the department.
				if (dtb.getDepartment() != null
						&& dtb.getDepartment().getHospital() != null) {
					ob.setHospital(dtb.getDepartment().getHospital().getName());// 医院名称
					ob.setIsOpenAlipay(dtb.getDepartment().getHospital().getIsopenalipay());
				}
				if (dtb.getDepartment() != null) {
					ob.setRoom(dtb.getDepartment().getName());// 科室名称
				}
				ob.setName(dtb.getName());// 医生名称
				ob.setTime(DataTime.getTimeyyyyMMdd());// 订单创建时间
				ob.setMoney(dtb.getChartarprice() + "");// 价格
				ob.setType("图文咨询");
				ob.setDoctorId(dtb.getDoctorId() + "");// 医生id
				ob.setHospitalId(dtb.getHospitalId() + "");// 医院id
				ob.setUserId("");// 挂号人id
				ob.setHpCount("1");// 挂号次数
				ob.setPoAllPrice(dtb.getChartarprice() + "");// 总价
				ob.setDepartmentId(dtb.getDepartmentId() + "");// 科室id
				ob.setPoState("0");// 订单状态
				ob.setPoPayType("");// 支付方式
				ob.setPoType("4");// 订单类型
				ob.setInterrogationType("1");
				ob.setObjectId("3");
				// Age and patient name come from the "user" store through Dao, not from the
				// doctor.
				ob.setAge(Dao.getInstance("user").getData(getActivity(), "age"));
				ob.setPeople(Dao.getInstance("user").getData(getActivity(),
						"patientName"));

				intent = new Intent(getActivity(),
						OrderInfoZxActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", ob);
				// The schedule list is wrapped in a new NetworkAll so it travels in the bundle
				// next to the order under "NetworkAll".
				NetworkAll nk = new NetworkAll();
				nk.setNetworkMsgAll(NetworkMsgAll);
				bd.putSerializable("NetworkAll", nk);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			} else if (type == 1) {
				OrderBean ob = new OrderBean();
				if (dtb.getDepartment() != null
						&& dtb.getDepartment().getHospital() != null) {
					ob.setHospital(dtb.getDepartment().getHospital().getName());// 医院名称
					ob.setIsOpenAlipay(dtb.getDepartment().getHospital().getIsopenalipay());
				}
				if (dtb.getDepartment() != null) {
					ob.setRoom(dtb.getDepartment().getName());// 科室名称
				}
				ob.setName(dtb.getName());// 医生名称
				ob.setTime(DataTime.getTimeyyyyMMdd());// 订单创建时间
				ob.setMoney(dtb.getVideoprice() + "");// 价格
				ob.setType("视频咨询");
				ob.setDoctorId(dtb.getDoctorId() + "");// 医生id
				ob.setHospitalId(dtb.getHospitalId() + "");// 医院id
				ob.setUserId("");// 挂号人id
				ob.setHpCount("1");// 挂号次数
				ob.setPoAllPrice(dtb.getVideoprice() + "");// 总价
				ob.setDepartmentId(dtb.getDepartmentId() + "");// 科室id
				ob.setPoState("0");// 订单状态
				ob.setPoPayType("");// 支付方式
				ob.setPoType("4");// 订单类型
				ob.setInterrogationType("3");
				ob.setObjectId("3");
				ob.setAge(Dao.getInstance("user").getData(getActivity(), "age"));
				ob.setPeople(Dao.getInstance("user").getData(getActivity(),
						"patientName"));
				intent = new Intent(getActivity(),
						OrderInfoZxActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", ob);
				NetworkAll nk = new NetworkAll();
				nk.setNetworkMsgAll(NetworkMsgAll);
				bd.putSerializable("NetworkAll", nk);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			} else if (type == 2) {
				OrderBean ob = new OrderBean();
				if (dtb.getDepartment() != null
						&& dtb.getDepartment().getHospital() != null) {
					ob.setHospital(dtb.getDepartment().getHospital().getName());// 医院名称
					ob.setIsOpenAlipay(dtb.getDepartment().getHospital().getIsopenalipay());
				}
				if (dtb.getDepartment() != null) {
					ob.setRoom(dtb.getDepartment().getName());// 科室名称
				}
				ob.setName(dtb.getName());// 医生名称
				ob.setTime(DataTime.getTimeyyyyMMdd());// 订单创建时间
				ob.setMoney(dtb.getTelprice() + "");// 价格
				ob.setType("语音咨询");
				ob.setDoctorId(dtb.getDoctorId() + "");// 医生id
				ob.setHospitalId(dtb.getHospitalId() + "");// 医院id
				ob.setUserId("");// 挂号人id
				ob.setHpCount("1");// 挂号次数
				ob.setPoAllPrice(dtb.getTelprice() + "");// 总价
				ob.setDepartmentId(dtb.getDepartmentId() + "");// 科室id
				ob.setPoState("0");// 订单状态
				ob.setPoPayType("");// 支付方式
				ob.setPoType("4");// 订单类型
				ob.setInterrogationType("2");
				ob.setObjectId("3");
				ob.setAge(Dao.getInstance("user").getData(getActivity(), "age"));
				ob.setPeople(Dao.getInstance("user").getData(getActivity(),
						"patientName"));

				intent = new Intent(getActivity(),
						OrderInfoZxActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", ob);
				NetworkAll nk = new NetworkAll();
				nk.setNetworkMsgAll(NetworkMsgAll);
				bd.putSerializable("NetworkAll", nk);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			}
			// Runs for every type, so a confirm with type -1 just closes the dialog.
			dialog.dismiss();
			break;
		case R.id.no:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the doctor's schedule and disease list off the main thread and writes them into the
	 * views.
	 */
	class UpdateAsyn extends AsyncTask<String, String, NetworkAll> {

		@Override
		protected NetworkAll doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(getActivity());
			// Arguments are start date, end date and doctor id, in the order iniView passes them.
			return sa.apiNetworkAllQuery(params[0], params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
			{
				// The loading view is created once and reused by later runs; its cancel callback
				// cancels this task.
				if (pDialog == null) {
					pDialog = new LoadingView(getActivity(),
							"正在发送请求，请稍等 …",
							new LoadingView.OnCancelListener() {
								@Override
								public void onCancel() {
									UpdateAsyn.this.cancel(true);
								}
							});
				}
				pDialog.showDalog();
			}
		}

		/**
		 * A null result skips the data updates but still resizes the list, hides the loader and
		 * queues message 1.
		 */
		protected void onPostExecute(NetworkAll result) {
			if (result != null) {

				networkAll = result;
				if (result.getNetworkMsgAll() != null) {
					// Copies the afternoon, morning and evening remaining counts index by index
					// and stops at index 6, so at most the first six of the seven entries change;
					// a reply of nine days updates indices 0 to 5.
					for (int i = 0; i < result.getNetworkMsgAll().size(); i++) {
						if (i == 6) {
							break;
						}
						NetworkMsgAll.get(i).setAfternoonleavenumAll(
								result.getNetworkMsgAll().get(i)
										.getAfternoonleavenumAll());
						NetworkMsgAll.get(i).setMorningleavenumAll(
								result.getNetworkMsgAll().get(i)
										.getMorningleavenumAll());
						NetworkMsgAll.get(i).setEveningleavenumAll(
								result.getNetworkMsgAll().get(i)
										.getEveningleavenumAll());
					}
				  neta.notifyDataSetChanged();
				}
				if (result.getDiseaseAll() != null) {
					String bs = "";
					// Joins disease names with commas and no trailing comma, so A, B, C becomes
					// "A,B,C"; an empty list sets an empty text.
					for (int i = 0; i < result.getDiseaseAll().size(); i++) {
						if (i == result.getDiseaseAll().size() - 1) {
							bs += result.getDiseaseAll().get(i).getName();
						} else {
							bs += result.getDiseaseAll().get(i).getName()
									+ ",";
						}
					}
					bz.setText(bs);
				}

			}
			// Resizes after notifyDataSetChanged so the measured rows reflect the updated counts.
			setListViewHeightBasedOnChildren(NetworkNumSource_List);
			pDialog.missDalog();
			handler.sendEmptyMessage(1);

		}
	}
}
