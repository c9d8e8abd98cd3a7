/*
 * Shows a doctor's bookable appointment days as a paged calendar and turns a tap on a morning,
 * afternoon or evening slot into an order. The extra "doctor" Doctor is read first; the sources of
 * its first DocNumSourceType become GhTableBean rows, which are cut into pages of 30 days (7 for
 * hospital code "zxyjhyy"). Each page is a list shown in a NoScrollViewPager with a matching tab.
 * A slot tap fills the shared OrderBean `ob`. When the hospital's period status is 1, an AsyncTask
 * first fetches time segments and the user picks one from a side list. The order then goes to
 * OrderInfoActivity when a card id is stored, or a verification prompt is shown instead.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.GhListViewAdapter;
import com.velmenix.guahao.adpter.ViewPagerAdapter;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.DoctorTimes;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.NumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.NoScrollViewPager;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the back button, the backdrop view v_l and both dialog buttons,
 * and as the item listener for the time-segment list.
 */
public class HyDoctorActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private NoScrollViewPager viewPager;
	private ViewPagerAdapter adapter;
	/**
	 * Holds one page view per tab, in tab order; the pager adapter is built around this list.
	 */
	private List<View> lists = new ArrayList<>();
	/**
	 * Starts as an empty array so the tab-colouring loops do nothing when the doctor has no
	 * sources.
	 */
	private TextView[] tv = new TextView[0];
	private LinearLayout mainbottom,viewpagert;
	private ImageView btn_back;
	private TextView no, yes;
	private View dialogview;
	private Dialog dialog_collected;
	private Doctor dtb=null;
	private TextView titletext;
	private RelativeLayout mainbottomR;
	private TextView titletext_msg;
	private String job="";
	/**
	 * A single order object is reused and overwritten by every slot tap, so the segment callbacks
	 * see the session picked last.
	 */
	OrderBean ob = new OrderBean();
	/**
	 * Read once in initView; null means no card id is stored, and every order path then shows
	 * dialog_collected instead of opening OrderInfoActivity.
	 */
	private String caid;
	/**
	 * Number of pages, that is, whole blocks of `day` sources; it stays 0 when the doctor has no
	 * sources.
	 */
	private int timeSize=0;
	/**
	 * Maps the short weekday form to the long form used in the order's display time.
	 */
	private HashMap<String,String> gm=new HashMap<>();
	private LoadingView pDialog;
	private View v_l;
	private LinearLayout time_l;
	private View line_v;
	private GhListViewAdapter sa;
	private ListView select_time;
	/**
	 * Backing list of timesAdapter; it is cleared and refilled in place so the adapter keeps the
	 * same list.
	 */
	private List<DoctorTimes.RegDoctorTimesEntity> Times;
	private ArrayAdapter timesAdapter;
	private View[] viewt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hydoctor);
		findViewById();
		initView();
	}
	@Override
	protected void findViewById() {
		gm.put("周一", "星期一");
		gm.put("周二", "星期二");
		gm.put("周三", "星期三");
		gm.put("周四", "星期四");
		gm.put("周五", "星期五");
		gm.put("周六", "星期六");
		gm.put("周日", "星期日");
		// initView dereferences this right away, so the starting intent must carry a Doctor under
		// "doctor".
		dtb = (Doctor) getIntent().getSerializableExtra("doctor");
		mainbottom=(LinearLayout)findViewById(R.id.mainbottom);
		mainbottomR=(RelativeLayout)findViewById(R.id.mainbottomR);
		btn_back=(ImageView)findViewById(R.id.btn_back);
		titletext=(TextView)findViewById(R.id.titletext);
		select_time=(ListView)findViewById(R.id.select_time);
		time_l=(LinearLayout)findViewById(R.id.time_l);
		titletext_msg=(TextView)findViewById(R.id.titletext_msg);
		v_l=findViewById(R.id.v_l);
		v_l.setOnClickListener(this);
		// The segment panel stays hidden until a segment fetch returns at least one segment.
		time_l.setVisibility(View.GONE);
		select_time.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
		line_v=findViewById(R.id.line_v);
		mainbottom.setOnClickListener(this);
		Times=new ArrayList<>();
		// ArrayAdapter fills R.id.daozhen with each segment entity's toString().
		timesAdapter=new ArrayAdapter<>(this,R.layout.item_times,R.id.daozhen,Times);
		select_time.setAdapter(timesAdapter);
	}
	@Override
	protected void initView() {
		titletext.setText("预约挂号");
		caid=Dao.getInstance("user").getData(HyDoctorActivity.this,"cardId");
		dialogview = View.inflate(HyDoctorActivity.this, R.layout.dialog_del_news,
				null);
		// Built once and reused by every order path that finds no card id.
		dialog_collected = new Dialog(HyDoctorActivity.this, R.style.mydialog);
		dialog_collected.setContentView(dialogview);
		((TextView) dialogview.findViewById(R.id.del_tip)).setText("您还未实名认证,去认证?");
		((TextView) dialogview.findViewById(R.id.title)).setText("提示");
		yes = (TextView) dialogview.findViewById(R.id.del_yes);
		no = (TextView) dialogview.findViewById(R.id.del_no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		if(dtb.getJob()!=null){
			job=dtb.getJob();
		}else{
			job="";
		}
		titletext_msg.setText(dtb.getName()+"\t"+job+"\n"+DataTime.getTimeY(1)+"年"+DataTime.getTimeM(1)+"月");
		// This local map shadows the weekday field gm inside initView; it maps page index to that
		// page's rows.
		HashMap<Integer,List<GhTableBean>> gm= new HashMap<>();
		// Page length in days: 30 by default, 7 for the hospital code checked below.
		int day=30;

		if(dtb.getDepartment()!=null&&dtb.getDepartment().getHospital()!=null&&"zxyjhyy".equals(dtb.getDepartment().getHospital().getHospitalCode())){
			day=7;
		}
		if(dtb.getObj()!=null&&dtb.getObj().size()>0){
			// Integer division: 60 sources with day 30 give 2 pages; 65 also give 2, and only keys
			// 0 and 1 of the grouped map get a page.
			timeSize= (dtb.getObj().get(0).getNumSourcelist().size()/day);
			tv=new TextView[timeSize];
			viewt=new View[timeSize];
			// Fills the field lhm; the overload taking a list and a DocNumSourceType is the one
			// called here.
			initViewLcm(lhm,dtb.getObj().get(0));
		}

		List<GhTableBean> gh= new ArrayList<>();
		// Closes a group at each nonzero multiple of day. With day 7 and 14 rows, i=7 stores rows
		// 0–6 under key 0, and rows 7–13 stay open for the step after the loop.
		for(int i=0;i<lhm.size();i++){
			if(i!=0&&i%day==0){
				gm.put(i/day-1, gh);
				gh= new ArrayList<>();
				gh.add(lhm.get(i));
			}else{
				gh.add(lhm.get(i));
			}
		}
		// Stores the last open group under (size-1)/day; for 14 rows and day 7 that is (13)/7 = 1.
		if(!gh.isEmpty()){
			gm.put((lhm.size()-1)/day, gh);
		}

		// Builds one tab and one list page per index, so tv, viewt and lists all end with timeSize
		// entries.
		for(int i=0;i<timeSize;i++){
			View titleview= getLayoutInflater().inflate(R.layout.fragmet_item, null);
			tv[i]=((TextView)titleview.findViewById(R.id.textView));
			tv[i].setText("\t\t\t\t");
			viewt[i]=titleview;
			titleview.setOnClickListener(this);
			mainbottom.addView(titleview);

			View view= getLayoutInflater().inflate(R.layout.ghlistview_activity, null);
			// Re-created on every pass, so the one set on viewPager is the last one built; with
			// timeSize 0 it stays null.
			adapter = new ViewPagerAdapter(lists);
			final ListView gv_gh1=(ListView) view.findViewById(R.id.gv_gh1);
			gv_gh1.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Once scrolling stops, the header month follows the first visible row;
					// whichever branch runs, it shows that row's month.
					if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						int position=gv_gh1.getFirstVisiblePosition();
						if(((GhListViewAdapter)gv_gh1.getAdapter()).getMonth()<=position){
							titletext_msg.setText(dtb.getName()+"\t"+dtb.getJob()+"\n"+DataTime.getTimeY(1)+"年"+((GhListViewAdapter)gv_gh1.getAdapter()).getItem(position).getDatem()+"月");
						}else{
							titletext_msg.setText(dtb.getName()+"\t"+dtb.getJob()+"\n"+DataTime.getTimeY(1)+"年"+((GhListViewAdapter)gv_gh1.getAdapter()).getItem(position).getDatem()+"月");
						}

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}
			});

			// Colour 0 is fully transparent, so list rows show no selector highlight.
			gv_gh1.setSelector(new ColorDrawable(0));
			// gm.get(i) is the i-th 7- or 30-day group built above.
			initViewLcm(gv_gh1,gm.get(i));
			lists.add(view);
		}
		viewPager=(NoScrollViewPager) findViewById(R.id.viewpager1);
		viewpagert=(LinearLayout) findViewById(R.id.viewpagert);
		viewPager.setAdapter(adapter);
		viewPager.setNoScroll(true);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Highlights the tab whose index matches the selected page and greys all the
				// others.
				for(int i=0;i<tv.length;i++){
					if(position==i){
						tv[i].setBackgroundColor(Color.parseColor("#4ebde6"));
					}else{
						tv[i].setBackgroundColor(Color.parseColor("#9C9C9C"));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// ViewPager does not call onPageSelected for the page shown first, so tab 0 is highlighted
		// here directly.
		for(int i=0;i<tv.length;i++){
			if(i==0){
				tv[i].setBackgroundColor(Color.parseColor("#4ebde6"));
			}else{
				tv[i].setBackgroundColor(Color.parseColor("#9C9C9C"));
			}
		}
	}

	/**
	 * Flat list of every source row, filled in source order by the first initViewLcm overload and
	 * then split into pages.
	 */
	List<GhTableBean> lhm=new ArrayList<>();
	/**
	 * Converts each NumSource into a GhTableBean, keeping the source itself plus its per-session
	 * counts, fee, ids and date parts. The passed list is cleared first, so a repeat call replaces
	 * rows instead of appending.
	 */
	protected  void initViewLcm( List<GhTableBean> lhm,DocNumSourceType dnst) {
		lhm.clear();
		for(int i=0;i<dnst.getNumSourcelist().size();i++){
			GhTableBean gb=new GhTableBean();
			int morningLeaveNum=dnst.getNumSourcelist().get(i).getMorningleavenum();
			int afternoonLeaveNum=dnst.getNumSourcelist().get(i).getAfternoonleavenum();
			int eveningLeaveNum=dnst.getNumSourcelist().get(i).getEveningleavenum();
			String departmentId=""+dnst.getNumSourcelist().get(i).getDepartmentId();
			gb.setMorningLeaveNum(morningLeaveNum);
			gb.setAfternoonLeaveNum(afternoonLeaveNum);
			gb.setEveningLeaveNum(eveningLeaveNum);
			gb.setDepartmentId(departmentId);
			gb.setShow(1);
			// Sourcedate must split on "-" into at least three parts, read as year, month, day;
			// fewer parts throw ArrayIndexOutOfBoundsException.
			String[] ymd=dnst.getNumSourcelist().get(i).getSourcedate().split("-");
			gb.setDate(ymd[2]);
			gb.setDatem(ymd[1]);
			gb.setDatey(ymd[0]);
			gb.setZdate(ymd[1]+"-"+ymd[2]);
			gb.setSdate("");
			gb.setSx(2);
			gb.setYs(0);
			gb.setNumSource(dnst.getNumSourcelist().get(i));
			gb.setConsultationFee(dnst.getNumSourcelist().get(i).getConsultationfee());
			gb.setNumSourceTime("1");
			gb.setSourceId(""+dnst.getNumSourcelist().get(i).getSourceid());
			// A count of -1 means that session has no source; when all three are -1 the day is
			// marked "无号" with Ydata -1.
			if(morningLeaveNum==-1&&afternoonLeaveNum==-1&&eveningLeaveNum==-1){
				gb.setYdata(-1);
				gb.setYnH("无号");
			}else{
				// Adds only sessions not set to -1. Morning 3, afternoon -1 and evening 0 give 3,
				// so "有号"; a total of 0 gives "约满".
				int num=0;
				if(morningLeaveNum!=-1)
					num=num+morningLeaveNum;
				if(afternoonLeaveNum!=-1)
					num=num+afternoonLeaveNum;
				if(eveningLeaveNum!=-1)
					num=num+eveningLeaveNum;
				if(num==0){
					gb.setYnH("约满");
					gb.setYdata(0);
				}else{
					gb.setYnH("有号");
					gb.setYdata(num);
				}
			}
			lhm.add(gb);
		}
	}
	/**
	 * Binds one page's rows to its list with the slot listener; sa ends up holding the adapter of
	 * the last page bound.
	 */
	protected  void  initViewLcm(final ListView  gv_gh1,List<GhTableBean> lhm) {

		sa = new GhListViewAdapter(HyDoctorActivity.this, lhm,onclicklistener);
		gv_gh1.setAdapter(sa);
		gv_gh1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	/**
	 * Handles taps on the three session cells of a row. All three cases fill ob the same way and
	 * differ only in the session label and NumSourceTime, which is "1", "2" or "3".
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Expects the tapped cell's tag to be its row's GhTableBean.
			GhTableBean	gtb=(GhTableBean) v.getTag();
			switch (v.getId()) {

				case R.id.morningLeaveNum_l:
					// Only a positive count starts an order, so sessions with -1 (none) or 0
					// (full) ignore the tap.
					if (gtb.getMorningLeaveNum() > 0) {

						// Without a department and hospital, these fields keep whatever an earlier
						// tap wrote into the shared ob.
						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setHospital(dtb.getDepartment().getHospital().getName());
							ob.setTakeAddress(dtb.getDepartment().getHospital().getAddress() + "");
							ob.setPeriodStatus(dtb.getDepartment().getHospital().getPeriodstatus());
							ob.setVisitAddress(dtb.getDepartment().getDepartaddr() + "");
							ob.setRoom(dtb.getDepartment().getName());
						}
						ob.setName(dtb.getName());
						// Time has the form "<weekday> <year>-<MM-DD> <session>"; the fetch below
						// takes its second space-separated part as the date.
						ob.setTime(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate()) + " " + gtb.getDatey() + "-" + gtb.getZdate() + " 上午");
						// The weekday from getWeek is looked up in gm; a key not in the map gives
						// null, which concatenation prints as "null".
						ob.setTimeShow( gm.get(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate())) + "\t" +gtb.getDatey() + "/" + gtb.getZdate().replaceAll("-", "/")+ "\t上午");
						ob.setNumSourceTime("1");
						ob.setPhotourl(dtb.getPhotourl());
						ob.setIsCaDoctor(dtb.getIsCaDoctor());
						ob.setMoney(gtb.getConsultationFee()+"");
						ob.setType("专家门诊");
						ob.setDoctorId(dtb.getDoctorId() + "");
						ob.setHospitalId(dtb.getHospitalId() + "");
						ob.setUserId("");
						ob.setJob(dtb.getJob());
						ob.setHpCount("1");
						ob.setPoAllPrice(""+gtb.getConsultationFee());
						ob.setDepartmentId(gtb.getDepartmentId()+"");
						ob.setPoState("0");
						ob.setPoPayType("");
						ob.setPoType("3");
						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setValidateTypeFlg(dtb.getDepartment().getHospital().getValidateType());
							ob.setIsmedicalcard(dtb.getDepartment().getHospital().getIsmedicalcard());
						}
						ob.setObjectId(gtb.getSourceId());
						//设置姓名与年龄
						ob.setAge(Dao.getInstance("user").getData(HyDoctorActivity.this, "age"));
						ob.setPeople(Dao.getInstance("user").getData(HyDoctorActivity.this, "patientName"));

						// Period status 1 means a time segment must be picked first: the fetch is
						// started, and the order continues in onPostExecute or onItemClick.
						if (1 == ob.getPeriodStatus()) {
							// Takes the year-month-day part of Time; this relies on the weekday
							// text from getWeek containing no space.
							String time = ob.getTime().split(" ")[1];
							new initDoctorTimes().execute(ob.getHospitalId(), ob.getDoctorId(), time, ob.getDepartmentId(), ob.getNumSourceTime(), ob.getObjectId());
							return;
						} else {
							// Without segments, TimestypeNo is "0" with an empty name; the
							// resident-card flag comes from dtb's own hospital, not the
							// department's.
							ob.setTimestypeNo("0");
							ob.setTimestypeNoName("");
							ob.setIsResidentCard(dtb.getHospital().getIsResidentCard());
							//判断实名认证
							if (caid != null) {
								// OrderInfoActivity gets the whole order as a Serializable under
								// the key "OrderBean".
								Intent intent = new Intent(HyDoctorActivity.this, OrderInfoActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable("OrderBean", ob);
								intent.putExtras(bd);
								startActivity(intent);
							} else {
								dialog_collected.show();
							}
						}
					}
					break;
				// Same steps as the morning case, using the afternoon count, the 下午 label and
				// NumSourceTime "2".
				case R.id.afternoonLeaveNum_l:
					if (gtb.getAfternoonLeaveNum() > 0) {

						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setHospital(dtb.getDepartment().getHospital().getName());
							ob.setTakeAddress(dtb.getDepartment().getHospital().getAddress() + "");
							ob.setPeriodStatus(dtb.getDepartment().getHospital().getPeriodstatus());
							ob.setVisitAddress(dtb.getDepartment().getDepartaddr() + "");
							ob.setRoom(dtb.getDepartment().getName());
						}
						ob.setName(dtb.getName());
						ob.setTime(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate()) + " " + gtb.getDatey() + "-" + gtb.getZdate() + " 下午");
						ob.setTimeShow( gm.get(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate())) + "\t" +gtb.getDatey() + "/" + gtb.getZdate().replaceAll("-", "/")+ "\t下午");
						ob.setNumSourceTime("2");
						ob.setPhotourl(dtb.getPhotourl());
						ob.setIsCaDoctor(dtb.getIsCaDoctor());
						ob.setMoney(gtb.getConsultationFee()+"");
						ob.setType("专家门诊");
						ob.setDoctorId(dtb.getDoctorId() + "");
						ob.setHospitalId(dtb.getHospitalId() + "");
						ob.setUserId("");
						ob.setJob(dtb.getJob());
						ob.setHpCount("1");
						ob.setPoAllPrice(""+gtb.getConsultationFee());
						ob.setDepartmentId(gtb.getDepartmentId()+"");
						ob.setPoState("0");
						ob.setPoPayType("");
						ob.setPoType("3");
						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setValidateTypeFlg(dtb.getDepartment().getHospital().getValidateType());
							ob.setIsmedicalcard(dtb.getDepartment().getHospital().getIsmedicalcard());
						}
						ob.setObjectId(gtb.getSourceId());
						//设置姓名与年龄
						ob.setAge(Dao.getInstance("user").getData(HyDoctorActivity.this, "age"));
						ob.setPeople(Dao.getInstance("user").getData(HyDoctorActivity.this, "patientName"));

						if (1 == ob.getPeriodStatus()) {
							String time = ob.getTime().split(" ")[1];
							new initDoctorTimes().execute(ob.getHospitalId(), ob.getDoctorId(), time, ob.getDepartmentId(), ob.getNumSourceTime(), ob.getObjectId());
							return;
						} else {
							ob.setTimestypeNo("0");
							ob.setTimestypeNoName("");
							ob.setIsResidentCard(dtb.getHospital().getIsResidentCard());
							//判断实名认证
							if (caid != null) {
								Intent intent = new Intent(HyDoctorActivity.this, OrderInfoActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable("OrderBean", ob);
								intent.putExtras(bd);
								startActivity(intent);
							} else {
								dialog_collected.show();
							}
						}
						
					}


					break;
				// Same steps as the morning case, using the evening count, the 晚上 label and
				// NumSourceTime "3".
				case R.id.eveningLeaveNum_l:
					if (gtb.getEveningLeaveNum() > 0) {
						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setHospital(dtb.getDepartment().getHospital().getName());
							ob.setTakeAddress(dtb.getDepartment().getHospital().getAddress() + "");
							ob.setPeriodStatus(dtb.getDepartment().getHospital().getPeriodstatus());
							ob.setVisitAddress(dtb.getDepartment().getDepartaddr() + "");
							ob.setRoom(dtb.getDepartment().getName());
						}
						ob.setName(dtb.getName());
						ob.setTime(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate()) + " " + gtb.getDatey() + "-" + gtb.getZdate() + " 晚上");
						ob.setTimeShow( gm.get(DataTime.getWeek(gtb.getDatey() + "-" + gtb.getZdate())) + "\t" +gtb.getDatey() + "/" + gtb.getZdate().replaceAll("-", "/")+ "\t晚上");
						ob.setIsCaDoctor(dtb.getIsCaDoctor());
						ob.setPhotourl(dtb.getPhotourl());
						ob.setNumSourceTime("3");
						ob.setMoney(gtb.getConsultationFee()+"");
						ob.setType("专家门诊");
						ob.setDoctorId(dtb.getDoctorId() + "");
						ob.setHospitalId(dtb.getHospitalId() + "");
						ob.setUserId("");
						ob.setJob(dtb.getJob());
						ob.setHpCount("1");
						ob.setPoAllPrice(""+gtb.getConsultationFee());
						ob.setDepartmentId(gtb.getDepartmentId()+"");
						ob.setPoState("0");
						ob.setPoPayType("");
						ob.setPoType("3");
						if (dtb.getDepartment() != null && dtb.getDepartment().getHospital() != null) {
							ob.setValidateTypeFlg(dtb.getDepartment().getHospital().getValidateType());
							ob.setIsmedicalcard(dtb.getDepartment().getHospital().getIsmedicalcard());
						}
						ob.setObjectId(gtb.getSourceId());
						//设置姓名与年龄
						ob.setAge(Dao.getInstance("user").getData(HyDoctorActivity.this, "age"));
						ob.setPeople(Dao.getInstance("user").getData(HyDoctorActivity.this, "patientName"));

						if (1 == ob.getPeriodStatus()) {
							String time = ob.getTime().split(" ")[1];
							new initDoctorTimes().execute(ob.getHospitalId(), ob.getDoctorId(), time, ob.getDepartmentId(), ob.getNumSourceTime(), ob.getObjectId());
							return;
						} else {
							ob.setTimestypeNo("0");
							ob.setTimestypeNoName("");
							ob.setIsResidentCard(dtb.getHospital().getIsResidentCard());
							//判断实名认证
							if (caid != null) {
								Intent intent = new Intent(HyDoctorActivity.this, OrderInfoActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable("OrderBean", ob);
								intent.putExtras(bd);
								startActivity(intent);
							} else {
								dialog_collected.show();
							}
						}
					}
					break;
				default:
					break;
			}
	}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.btn_back:
				finish();
				break;
			// Tapping the backdrop hides the segment panel without changing ob.
			case R.id.v_l:
				time_l.setVisibility(View.GONE);
				break;
			case R.id.del_yes:
				//认证
				Intent intent=new Intent(HyDoctorActivity.this,UserActivity.class);
				// Opens the user screen under request code 201 and then closes the prompt.
				startActivityForResult(intent, 201);
				dialog_collected.dismiss();
				break;
			case R.id.del_no:
				//取消
				dialog_collected.dismiss();
				break;
			default:
				break;
		}
	}


	/**
	 * Fetches the time segments for one doctor, date and session, then shows them or continues the
	 * order as the error code directs.
	 */
	public class initDoctorTimes extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... params) {

			ServiceApi sa = new ServiceApi(HyDoctorActivity.this);
			// Parameters are positional: hospital id, doctor id, date, department id, session
			// number, source id, in the order the slot handler passes them.
			return sa.apiDoctorTimes(params[0],params[1],params[2],params[3],params[4],params[5]);
		}

		@Override
		protected void onPreExecute() {
			// The loading view is created on first use and reused by later fetches; its message is
			// reset each time before it is shown.
			LoadingView.setShow(true);
			if (pDialog == null) {
				pDialog = new LoadingView(HyDoctorActivity.this,
						"正在获取预约时间段，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								initDoctorTimes.this.cancel(true);

							}
						});
			}
			pDialog.setMsg("正在获取预约时间段，请稍等 …");
			pDialog.showDalog();

		}

		@Override
		protected void onPostExecute(JsonBean result) {
			// Runs only if the task was not cancelled, since AsyncTask calls onCancelled in place
			// of onPostExecute.
			pDialog.missDalog();

			if (result != null) {
				// "00" with at least one segment fills the list and opens the panel; "00" with
				// none only shows a toast.
				if ("00".equals(result.getErrorcode())) {
					if (result.getDoctorTimes().getRegDoctorTimes()!=null&&result.getDoctorTimes().getRegDoctorTimes().size()>0) {
						// Segments from earlier fetches are cleared, so the list shows only this
						// fetch.
						Times.clear();
						Times.addAll(result.getDoctorTimes().getRegDoctorTimes());
						timesAdapter.notifyDataSetChanged();
						time_l.setVisibility(View.VISIBLE);
					}else{
						Toast.makeText(HyDoctorActivity.this, "没有查到时间段!", Toast.LENGTH_SHORT).show();
					}
				} else if ("09".equals(result.getErrorcode())) {
					// Code "09" continues the order with no segment, just like a hospital whose
					// period status is not 1.
					ob.setTimestypeNo("0");
					ob.setTimestypeNoName("");
					ob.setIsResidentCard(dtb.getHospital().getIsResidentCard());
					//判断实名认证
					if (caid != null) {
						Intent intent = new Intent(HyDoctorActivity.this, OrderInfoActivity.class);
						Bundle bd = new Bundle();
						bd.putSerializable("OrderBean", ob);
						intent.putExtras(bd);
						startActivity(intent);
					}else{
						dialog_collected.show();
					}
				}else{
					// Any other error code shows the message the result gives for this context.
					Toast.makeText(HyDoctorActivity.this, result.getMsg(HyDoctorActivity.this), Toast.LENGTH_SHORT).show();
				}

			} else {
				// A null result, as returned when the call produced no response, shows a generic
				// failure toast.
				Toast.makeText(HyDoctorActivity.this, "获取时间段失败!", Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ob.setTimestypeNo(Times.get(position).getTimestypeNo());
		ob.setTimestypeNoName(Times.get(position).getTimestypeNoName());
		// Puts the segment name in front of the display time, giving "<segment>
		// <weekday>\t<date>\t<session>".
		ob.setTimeShow(Times.get(position).getTimestypeNoName() + " " + ob.getTimeShow());
		ob.setIsResidentCard(dtb.getHospital().getIsResidentCard());
		//判断实名认证
		if (caid != null) {
			Intent intent = new Intent(HyDoctorActivity.this, OrderInfoActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("OrderBean", ob);
			intent.putExtras(bd);
			startActivity(intent);
		}else{
			dialog_collected.show();
		}
	}
}
