/*
 * Shows a doctor's appointment slots as one swipeable grid page per entry of the doctor's list,
 * with a tab header for each page. The user taps a day cell, picks a time of day from a dialog,
 * and the fragment then builds an OrderBean and opens OrderInfoActivity with it. onCreateView
 * builds the headers and the pages, and fills each grid through initViewLcm. A day tap stores the
 * cell in gtb and fills ls with the periods that still have numbers. Picking a period writes it
 * into timest and calls onClick(btn_gh), which reads dtb, gtb and timest to build the order.
 * initView is a second layout: a fixed table with one row per period, where tapping a cell builds
 * the order directly.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.GhTableAdapter;
import com.velmenix.guahao.adpter.ViewPagerAdapter;
import com.velmenix.guahao.adpter.ZxAdapter;
import com.velmenix.guahao.beans.DataString;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.NumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.view.MyGridView;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.util.ArrayList;
import java.util.List;

public class DoctorItemFragmentActivity extends Fragment implements View.OnClickListener{
	/**
	 * One inflated grid page per entry of dtb.getObj(), in header order; these pages are handed to
	 * ViewPagerAdapter.
	 */
	private List<View> lists = new ArrayList<View>();//存放各页的内容
	/**
	 * Period labels ("上午", "下午", "晚上") with remaining numbers for the last tapped day; this list
	 * backs za and is rebuilt on each day tap.
	 */
	private List<String> ls = new ArrayList<String>();
	/**
	 * Header views in page order. onClick finds a tapped header here by identity to pick the page
	 * with the same index.
	 */
	private View[] viewt;
	private ZxAdapter za;
	private Dialog dialog_collected,dialog_collected_l;
	private View dialogview,dialogview_l;
	private TextView[] tv;
	private ViewPagerAdapter adapter;
	private TextView[] ltv;
	private ViewPager viewPager;//添加容器
	private  TextView year,month,day,timest,TextView_o;
	private TextView ym_time;
	private TextView btn_gh;
	private RelativeLayout mainbottomR;
	private GhTableAdapter sa;
	/**
	 * Doctor passed in the fragment arguments under "doctor"; every page, header and order field
	 * is read from it.
	 */
	private Doctor dtb = null;
	/**
	 * Last day cell the user tapped that had a NumSource; the order's date, fee and source id come
	 * from it.
	 */
	private GhTableBean gtb = null;
	private ListView lv_l;
	private LinearLayout viewpagert;
	/**
	 * Grid positions of the morning slot cells in initView's 8-wide table: row 0 holds cells 0-7,
	 * the morning label is cell 8 and its days are 9-15.
	 */
	private int[] sw1 = {9,10,11,12,13,14,15};
	/**
	 * Afternoon slot cells in initView's table; the afternoon label sits at 16.
	 */
	private int[] zw2 = {17,18,19,20,21,22,23};
	/**
	 * Evening slot cells in initView's table; the evening label sits at 24.
	 */
	private int[] ws3 = {25,26,27,28,29,30,31};
	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_doctor_item_fragme, container,false);
		v.clearFocus();
		// The fragment's fields outlive a destroyed view, so without this clear a recreated view
		// would append a second set of pages.
		lists.clear();
		year = (TextView) v.findViewById(R.id.year);
		month = (TextView) v.findViewById(R.id.month);
		day = (TextView) v.findViewById(R.id.day);
		timest = (TextView) v.findViewById(R.id.times);
		// dialog_collected_l lists the periods in ls. dialog_collected shows the chosen date and
		// TextView_o, and tapping TextView_o opens the period list.
		dialogview_l = View.inflate(getActivity(), R.layout.dialog_l, null);
		dialog_collected_l = new Dialog(getActivity(), R.style.mydialog);
		dialog_collected_l.setContentView(dialogview_l);
		dialogview = View.inflate(getActivity(), R.layout.dialog_xz_news, null);
		TextView_o = (TextView)dialogview.findViewById(R.id.TextView_o);
		TextView_o.setOnClickListener(this);
		dialog_collected = new Dialog(getActivity(), R.style.mydialog);
		dialog_collected.setCanceledOnTouchOutside(true);
		dialog_collected.setContentView(dialogview);
        lv_l = (ListView) dialogview_l.findViewById(R.id.lv_l);
        // Choosing a period closes both dialogs and calls onClick(btn_gh) directly, because btn_gh
        // itself is hidden below; this is the path that leads to placing an order.
        lv_l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pt,
					long arg3) {
				timest.setText("" + ls.get(pt));
				dialog_collected.dismiss();
				dialog_collected_l.dismiss();
				onClick(btn_gh);
			}
		});
        ym_time = (TextView) dialogview.findViewById(R.id.ym_time);
        za = new ZxAdapter(getActivity(),ls);
        lv_l.setAdapter(za);
		// The arguments must hold a Doctor under "doctor"; without one, the size lookups below
		// throw.
		dtb = (Doctor) getArguments().getSerializable("doctor");
		LinearLayout mainbottom = (LinearLayout) v.findViewById(R.id.mainbottom);
		btn_gh = (TextView) v.findViewById(R.id.btn_gh);
		btn_gh.setOnClickListener(this);
		mainbottomR = (RelativeLayout)v.findViewById(R.id.mainbottomR);
		mainbottom.setOnClickListener(this);
		// 定义存放标题、下划线的view
		tv = new TextView[dtb.getObj().size()];
		ltv = new TextView[dtb.getObj().size()];
		viewt = new View[dtb.getObj().size()];
		// 初始化head部门
		int i;
		for (i = 0; i < dtb.getObj().size(); i++) {
			View titleview = getActivity().getLayoutInflater().inflate(R.layout.fragmet_item, null);
			tv[i] = (TextView) titleview.findViewById(R.id.textView);// 初始化色块内容
			tv[i].setText(dtb.getObj().get(i).getDepartmentName());
			ltv[i] = (TextView) titleview.findViewById(R.id.Line1);// 初始化下划线
			ltv[i].setText(dtb.getObj().get(i).getDepartmentName());
			viewt[i] = titleview;
			titleview.setOnClickListener(this);
			mainbottom.addView(titleview);// 填充
			// 初始化号源表
			View view = getActivity().getLayoutInflater().inflate(R.layout.ghtable_activity, null);
			List<GhTableBean> lhm = new ArrayList<GhTableBean>();
			MyGridView gv_gh1 = (MyGridView) view.findViewById(R.id.gv_gh1);
			gv_gh1.setSelector(new ColorDrawable(Color.TRANSPARENT));
			initViewLcm(gv_gh1, lhm,dtb.getObj().get(i));
			// 为取得的新界面添加容器
			lists.add(view);
		}
		// 日期初始化
		year.setText(DataTime.getTimeY(1));
		month.setText(DataTime.getTimeM(1));
		// 初始化ViewPager
		 adapter = new ViewPagerAdapter(lists);
		viewPager = (ViewPager) v.findViewById(R.id.viewpager1);
		viewpagert = (LinearLayout) v.findViewById(R.id.viewpagert);
		viewPager.setAdapter(adapter);
		// Only the selected page's header gets the blue text and underline; every other header
		// goes back to grey text with the updatever background.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < tv.length; i++) {
					if (position== i) {
						tv[i].setTextColor(Color.parseColor("#4ebde6"));
						ltv[i].setBackgroundColor(Color.parseColor("#4ebde6"));
					} else {
						tv[i].setTextColor(Color.parseColor("#9C9C9C"));
						ltv[i].setBackgroundResource(R.drawable.updatever);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
		// 设置第一个为选中色
		for (i = 0; i < tv.length; i++) {
			if (i == 0) {
				tv[i].setTextColor(Color.parseColor("#4ebde6"));
				ltv[i].setBackgroundColor(Color.parseColor("#4ebde6"));
			} else {
				tv[i].setTextColor(Color.parseColor("#9C9C9C"));
				ltv[i].setBackgroundResource(R.drawable.updatever);
			}
		}
		// With no entries, the pager and header bar are hidden and the viewpagert placeholder is
		// shown. btn_gh stays hidden in both branches.
		if(dtb.getObj().size()==0){
			viewPager.setVisibility(View.GONE);
			viewpagert.setVisibility(View.VISIBLE);
			mainbottomR.setVisibility(View.GONE);
			btn_gh.setVisibility(View.GONE);
		}else{
			btn_gh.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			viewpagert.setVisibility(View.GONE);
			mainbottomR.setVisibility(View.VISIBLE);
		}
		return v;
	}
	@Override
	public void onClick(View v) {
		// Fixed ids handle the order button and the dialog's date text; any other view is checked
		// against the header views.
		switch (v.getId()) {
		case R.id.btn_gh:
			// timest is emptied on every day tap and filled only by a period choice, so an empty
			// value means no period has been picked for the chosen day.
			if (!"".equals("" + timest.getText())) {
				OrderBean ob = new OrderBean();
				// Hospital and department fields are copied only when both the department and its
				// hospital are present; otherwise the order leaves them unset.
				if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null ) {
					ob.setHospital(dtb.getDepartment().getHospital().getName());
					ob.setTakeAddress("" + dtb.getDepartment().getHospital().getAddress());
					ob.setPeriodStatus(dtb.getDepartment().getHospital().getPeriodstatus());
					ob.setVisitAddress("" + dtb.getDepartment().getDepartaddr());
					ob.setRoom(dtb.getDepartment().getName());
				}
				ob.setName(dtb.getName());
				// The date key is DataTime.getTimeYy() followed by the cell's zdate. Its weekday
				// comes first, then the key, then the period label.
				ob.setTime(DataTime.getWeek(DataTime.getTimeYy() + gtb.getZdate()) + " " + DataTime.getTimeYy() + gtb.getZdate() + " " + timest.getText());
				// Maps the period label to the code 1, 2 or 3. Any other text leaves the code
				// unset.
				if("上午".equals(timest.getText().toString())){
					ob.setNumSourceTime("1");
				}else if("下午".equals(timest.getText().toString())){
					ob.setNumSourceTime("2");
				}else if("晚上".equals(timest.getText().toString())){
					ob.setNumSourceTime("3");
				}
				// With a count of 1, the fee is used both as the price and as the total price.
				ob.setMoney("" + gtb.getConsultationFee());
				ob.setType("专家门诊");
				ob.setDoctorId("" + dtb.getDoctorId());
				ob.setHospitalId("" + dtb.getHospitalId());
				ob.setUserId("");
				ob.setHpCount("1");
				ob.setPoAllPrice("" + gtb.getConsultationFee());
				ob.setDepartmentId("" + dtb.getDepartmentId());
				ob.setPoState("0");
				ob.setPoPayType("");
				ob.setPoType("3");
				if(dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null ){
					ob.setValidateTypeFlg(dtb.getDepartment().getHospital().getValidateType());
					ob.setIsmedicalcard(dtb.getDepartment().getHospital().getIsmedicalcard());
				}
				ob.setObjectId(gtb.getSourceId());
				// Age and patient name come from the "user" store kept by Dao.
				ob.setAge(Dao.getInstance("user").getData(getActivity(),"age"));
				ob.setPeople(Dao.getInstance("user").getData(getActivity(),"patientName"));
				Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", ob);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "请选择有号源的时间！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.TextView_o:
			// The period dialog opens only when the chosen day has at least one period with
			// numbers left.
			if (ls.size() > 0) {
				dialog_collected_l.show();
			}
			break;
		default:
			// Header views carry no id that the switch matches, so identity against viewt picks
			// the page.
			for (int i = 0; i < viewt.length; i++) {
				if (v == viewt[i]) {
					viewPager.setCurrentItem(i);//数字 就是你要第几个页面
				}
			}
			break;
		}
	}
	protected void initViewLcm(final MyGridView gv_gh1,final List<GhTableBean> lhm,final DocNumSourceType dnst) {
		// mWay shifts every source cell: the source at index i lands in cell mWay+i+1.
		int mWay = DataString.StringmWay()-1;
		/**
		 * 为GridView控件定义适配器
		 */
		GhTableBean gb1 = new GhTableBean();
		// Lays down 42 placeholder cells with no NumSource. The click listener ignores such cells,
		// so they are inert until a source is written over them.
		for (int i = 0; i < 42; i++) {
			gb1 = new GhTableBean();
			gb1.setDatez(DataTime.getDate(i-1));
			gb1.setDate("");// 初始化数据源
			gb1.setZdate("");
			gb1.setSx(2);// 初始化数据源
			gb1.setYs(0);
			gb1.setYdata(-1);
			lhm.add(gb1);
		}
		sa = new GhTableAdapter(getActivity(), lhm);
		gv_gh1.setAdapter(sa);
		// Reads at most 30 sources; the loop stops at index 30 even if the list is longer.
		for (int i = 0; i < dnst.getNumSourcelist().size() && i!=30 ; i++) {
			// 早、中、晚
			int sc = -1,xw = -1, yw = -1;
			try {
				sc = dnst.getNumSourcelist().get(i).getMorningleavenum();// 早
				xw = dnst.getNumSourcelist().get(i).getAfternoonleavenum();// 中
				yw = dnst.getNumSourcelist().get(i).getEveningleavenum();// 晚
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 判断早中晚
			int y = mWay + i+1;
			// All three periods are missing, but the NumSource is still attached, so the cell
			// stays tappable; the period dialog will then find nothing above zero.
			if (sc == -1 && xw == -1 && yw == -1) {
				lhm.get(y).setShow(1);
				lhm.get(y).setDate(DataTime.getTimet(i+1));
				lhm.get(y).setDatem(DataTime.getTimeM(i+1));
				lhm.get(y).setDatey(DataTime.getTimeY(i+1));
				lhm.get(y).setZdate(DataTime.getTime(i+1));
				lhm.get(y).setSdate("");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(0);
				lhm.get(y).setYdata(-1);
				lhm.get(y).setYnH("无号");
				lhm.get(y).setNumSource(dnst.getNumSourcelist().get(i));
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setNumSourceTime("1");
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
			} else {
				// Adds up the periods that are present. Example: sc=2, xw=-1, yw=3 gives ss=5, so
				// the cell shows "有号" with ydata 5.
				int ss = 0;
				if (sc != -1) {
					ss+=sc;
				}
				if (xw != -1) {
					ss+=xw;
				}
				if (yw != -1) {
					ss+=yw;
				}
				// Periods are present but all at zero, so the day is full; ydata 0 separates this
				// case from the -1 used for no numbers.
				if (ss==0) {
// 约满
					lhm.get(y).setShow(1);
					lhm.get(y).setNumSource(dnst.getNumSourcelist().get(i));
					lhm.get(y).setDate(DataTime.getTimet(i+1));
					lhm.get(y).setDatem(DataTime.getTimeM(i+1));
					lhm.get(y).setDatey(DataTime.getTimeY(i+1));
					lhm.get(y).setZdate(DataTime.getTime(i+1));
					lhm.get(y).setSdate("");
					lhm.get(y).setSx(2);
					lhm.get(y).setYs(0);
					lhm.get(y).setYnH("约满");
					lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
					lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
					lhm.get(y).setNumSourceTime("1");
					lhm.get(y).setYdata(0);
				} else {
//					有号
					lhm.get(y).setShow(1);
					lhm.get(y).setDatem(DataTime.getTimeM(i+1));
					lhm.get(y).setDatey(DataTime.getTimeY(i+1));
					lhm.get(y).setNumSource(dnst.getNumSourcelist().get(i));
					lhm.get(y).setDate(DataTime.getTimet(i+1));
					lhm.get(y).setZdate(DataTime.getTime(i+1));
					lhm.get(y).setSdate("");
					lhm.get(y).setSx(2);
					lhm.get(y).setYs(0);
					lhm.get(y).setYnH("有号");
					lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
					lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
					lhm.get(y).setNumSourceTime("1");
					lhm.get(y).setYdata(ss);
				}
			}
			// Refreshes the grid after each source is written.
			sa.notifyDataSetChanged();
			// 响应点击事件
			gv_gh1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int posttion,
						long arg3) {
					GhTableBean gtb1 = (GhTableBean) arg0.getAdapter().getItem(posttion);
					NumSource ns = gtb1.getNumSource();
					// Placeholder cells have no NumSource, so tapping them changes nothing.
					if(ns==null)return;
					// gtb takes the new cell and timest is cleared, so any earlier period choice
					// cannot be carried over to this day.
					gtb = gtb1;
					timest.setText("");
					day.setText(gtb1.getDate()+" 日");
					year.setText(gtb1.getDatey());
					month.setText(gtb1.getDatem());
					ym_time.setText(gtb1.getDatey()+" 年 "+gtb1.getDatem()+" 月 "+gtb1.getDate()+" 日");
					View v;
					// Marks the tapped cell with the xz_hy11 background and resets the other cells
					// to xz_hy_b11.
					for (int i = 0; i < arg0.getCount(); i++) {
						v = arg0.getChildAt(i).findViewById(R.id.ll0);
						if (posttion == i) {
							v.setBackgroundResource(R.drawable.xz_hy11);
						} else {
							v.setBackgroundResource(R.drawable.xz_hy_b11);
						}
					}
					// Rebuilds the period list from counts strictly above zero; a count of -1 or 0
					// leaves that period out.
					ls.clear();
					if(ns.getMorningleavenum()>0){
						ls.add("上午");
					}
					if(ns.getAfternoonleavenum()>0){
						ls.add("下午");
					}
					if(ns.getEveningleavenum()>0){
						ls.add("晚上");
					}
					// Re-setting the adapter makes the list show the rebuilt ls.
					lv_l.setAdapter(za);
					// A full day or a day with no numbers only updates the date texts, because no
					// dialog opens when ls is empty.
					if(ls.size()>0){
					dialog_collected.show();
					}
				}
			});
		}
	}

	/**
	 * Builds a 32-cell table, 8 wide. Row 0 is an empty corner and seven dates. Each of the next
	 * three rows is a period label followed by seven slot cells. sx marks the kind of cell (0
	 * header, 1 label, 2 slot), and ys marks the slot state.
	 */
	@SuppressLint("NewApi") 
	protected void initView(MyGridView gv_gh1, List<GhTableBean> lhm,
			DocNumSourceType dnst) {
		// 初始化第一行
		GhTableBean gb1 = new GhTableBean();
		gb1.setDate("");// 初始化数据源
		gb1.setZdate("");
		gb1.setSx(0);// 初始化数据源
		gb1.setYs(1);
		lhm.add(gb1);
		// Header dates use offsets 1 to 7; the slot cells copy them back from header cells 1 to 7.
		for (int i = 1; i < 8; i++) {
			gb1 = new GhTableBean();
			gb1.setDate(DataTime.getDate(i));
			gb1.setZdate(DataTime.getTime(i));
			gb1.setSx(0);
			gb1.setYs(1);
			lhm.add(gb1);
		}
		// 初始化第二行
		gb1 = new GhTableBean();
		gb1.setDate("");// 初始化数据源
		gb1.setZdate("");
		gb1.setSdate("上午");
		gb1.setSx(1);// 初始化数据源
		gb1.setYs(0);
		lhm.add(gb1);
		for (int i = 0; i < 7; i++) {
			gb1 = new GhTableBean();
			gb1.setDate("");
			gb1.setZdate("");
			gb1.setSdate("");
			gb1.setSx(2);
			gb1.setYs(0);
			gb1.setYnH("");
			lhm.add(gb1);
		}
		// 初始化第三行
		gb1 = new GhTableBean();
		gb1.setDate("");// 初始化数据源
		gb1.setZdate("");
		gb1.setSdate("下午");
		gb1.setSx(1);// 初始化数据源
		gb1.setYs(0);
		lhm.add(gb1);
		for (int i = 0; i < 7; i++) {
			gb1 = new GhTableBean();
			gb1.setDate("");
			gb1.setZdate("");
			gb1.setSdate("");
			gb1.setSx(2);
			gb1.setYs(0);
			gb1.setYnH("");
			lhm.add(gb1);
		}
		// 初始化第四行
		gb1 = new GhTableBean();
		gb1.setDate("");// 初始化数据源
		gb1.setZdate("");
		gb1.setSdate("晚上");
		gb1.setSx(1);// 初始化数据源
		gb1.setYs(0);
		lhm.add(gb1);
		for (int i = 0; i < 7; i++) {
			gb1 = new GhTableBean();
			gb1.setDate("");
			gb1.setZdate("");
			gb1.setSdate("");
			gb1.setSx(2);
			gb1.setYs(0);
			gb1.setYnH("");
			lhm.add(gb1);
		}
		/**
		 * 为GridView控件定义适配器
		 */
		sa = new GhTableAdapter(getActivity(), lhm);
		gv_gh1.setAdapter(sa);
		// Only the first 7 sources are read, one per header column.
		for (int i = 0; i < dnst.getNumSourcelist().size() && i!=7 ; i++) {
			// 早、中、晚
			int sc, xw, yw;
			sc = dnst.getNumSourcelist().get(i).getMorningleavenum();// 早
			xw = dnst.getNumSourcelist().get(i).getAfternoonleavenum();// 中
			yw = dnst.getNumSourcelist().get(i).getEveningleavenum();// 晚
			// 判断早中晚
			int y;
			// Example: source i=0 fills morning cell sw1[0]=9 and copies its date from header cell
			// 1. A count below -1 matches no branch, so that cell keeps its blank state.
			if (sc == -1) {
				y = sw1[i];
//				无号
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("上午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(0);
				lhm.get(y).setYnH("");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setNumSourceTime("1");
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
			} else if (sc == 0) {
//				约满
				y = sw1[i];
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("上午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(2);
				lhm.get(y).setYnH("约满");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("1");
			} else if (sc > 0) {
//				有号
				y = sw1[i];
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("上午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(3);
				lhm.get(y).setYnH("有号");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("1");
			}
			// The afternoon branches mirror the morning ones, but they write to zw2 cells and use
			// the period code "2".
			if (xw == -1) {
				y = zw2[i];
//				无号
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("下午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(0);
				lhm.get(y).setYnH("");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("2");
			} else if (xw == 0) {
				y = zw2[i];
//				约满
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("下午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(2);
				lhm.get(y).setYnH("约满");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("2");
			} else if (xw > 0) {
//				有号
				y = zw2[i];
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("下午");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(3);
				lhm.get(y).setYnH("有号");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("2");
			}
			// The evening branches write to ws3 cells and use the period code "3".
			if (yw == -1) {
				y = ws3[i];
//				无号
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("晚上");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(0);
				lhm.get(y).setYnH("");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("3");
			} else if (yw == 0) {
				y = ws3[i];
//				约满
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("晚上");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(2);
				lhm.get(y).setYnH("约满");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("3");
			} else if (yw > 0) {
//				有号
				y = ws3[i];
				lhm.get(y).setDate(lhm.get(i+1).getDate());
				lhm.get(y).setZdate(lhm.get(i+1).getZdate());
				lhm.get(y).setSdate("晚上");
				lhm.get(y).setSx(2);
				lhm.get(y).setYs(3);
				lhm.get(y).setYnH("有号");
				lhm.get(y).setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
				lhm.get(y).setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
				lhm.get(y).setNumSourceTime("3");
			}
		}
		// 响应点击事件
		gv_gh1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int posttion,
					long arg3) {
				// Slots marked "" (no numbers) return silently, while "约满" shows a toast first;
				// only other values go on to build an order.
				if ("".equals(sa.getItem(posttion).getYnH())||"约满".equals(sa.getItem(posttion).getYnH())) {
					if("约满".equals(sa.getItem(posttion).getYnH())){
						Toast.makeText(getActivity(), "已经约满", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				OrderBean ob = new OrderBean();
				if (dtb.getDepartment().getHospital() != null) {
					ob.setHospital(dtb.getDepartment().getHospital().getName());
					ob.setTakeAddress("" + dtb.getDepartment().getHospital().getAddress());
					ob.setPeriodStatus(dtb.getDepartment().getHospital().getPeriodstatus());
				}
				ob.setVisitAddress("" + dtb.getDepartment().getDepartaddr());
				ob.setRoom(dtb.getDepartment().getName());
				ob.setName(dtb.getName());
				// The time is the cell's date text, then the DataTime.getTimeYy() prefix joined to
				// its zdate, then its period label.
				ob.setTime(sa.getItem(posttion).getDate() + " " + DataTime.getTimeYy() + sa.getItem(posttion).getZdate() + " " + sa.getItem(posttion).getSdate());
				// Unlike onClick, the period code is read from the cell, which was set to 1, 2 or
				// 3 by its row.
				ob.setNumSourceTime(sa.getItem(posttion).getNumSourceTime());
				ob.setMoney("" + sa.getItem(posttion).getConsultationFee());
				ob.setType("专家门诊");
				ob.setDoctorId("" + dtb.getDoctorId());
				ob.setHospitalId("" + dtb.getHospitalId());
				ob.setUserId("");
				ob.setHpCount("1");
				ob.setPoAllPrice("" + sa.getItem(posttion).getConsultationFee());
				ob.setDepartmentId("" + dtb.getDepartmentId());
				ob.setPoState("0");
				ob.setPoPayType("");
				ob.setPoType("3");
				ob.setObjectId(sa.getItem(posttion).getSourceId());
				ob.setAge(Dao.getInstance("user").getData(getActivity(),"age"));
				ob.setPeople(Dao.getInstance("user").getData(getActivity(),"patientName"));
				Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("OrderBean", ob);
				intent.putExtras(bd);
				getActivity().startActivity(intent);
			}
		});
		sa.notifyDataSetChanged();
	}
}
