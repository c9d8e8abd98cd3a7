/*
 * Shows one appointment order passed in through the Intent as a serialized RegisterRecord, turning
 * its state, order-state, payment-type and doctor-status codes into Chinese labels and choosing
 * one action button or a delete button. onCreate reads the record, then binds views, then fills
 * them. onClick branches on the action button's current label to start payment, cancel the booking
 * in a background task, or open a review screen. Review screens answer through onActivityResult
 * with request code 11 and replace the record. Back press and a successful cancel return the
 * record to the caller with RESULT_OK; mHandler turns payment result messages into toasts and a
 * status label.
 */
package com.velmenix.guahao.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.apipay.PayDaoClass;
import com.velmenix.guahao.apipay.PayResult;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.health.R;

/**
 * 预约挂号订单详情
 *
 */
public class ReservationDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView titletext,poState;
	private Button btn_pay;
	private Button btn_pay_pay_del;
	/**
	 * Built in initView with this activity and mHandler, the handler that reads payment result
	 * messages.
	 */
	private PayDaoClass pdc=null;
	/**
	 * Read from the "p" extra; "2" makes the success dialog mention and open the consult list, any
	 * other value the appointment list.
	 */
	private String p=null;

	private TextView name;
	private TextView number;
	private TextView phone;
	private TextView hospital;
	private TextView room;
	private TextView doctor;
	private TextView type;
	private TextView money;
	private TextView zffs;
	private TextView visitAddress;
	private TextView poNo;
	private TextView time;
	private TextView poPayTime;
	private TextView doctorStatus;
	
	private TextView newRoom;//科室
	private TextView newDoctor;//医生
	
	private LinearLayout tz_x;
	
	private LoadingView dialog;
	private LoadingView pDialog;

	/**
	 * Replaced by the record a review screen sends back, and returned to the caller on back press
	 * and after a successful cancel.
	 */
	private RegisterRecord rr;//响应bean
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rr_details);
		// Order matters: initView reads rr from getData and uses the views bound by findViewById,
		// so it must run last.
		getData();
		findViewById();
		initView();
	}
	@Override
	protected void findViewById() {
		 btn_back = (ImageView)findViewById(R.id.btn_back);
		 titletext = (TextView)findViewById(R.id.titletext);
		 poState = (TextView)findViewById(R.id.poState);
		 // These ids come from library R classes; findViewById returns null if the inflated layout
		 // has no view with that id.
		 name  = (TextView)findViewById(io.rong.callkit.R.id.name);
		 number  = (TextView)findViewById(io.rong.callkit.R.id.number);
		 phone  = (TextView)findViewById(R.id.phone);
		 hospital  = (TextView)findViewById(R.id.hospital_name);
		 room  = (TextView)findViewById(R.id.room);
		 doctor  = (TextView)findViewById(R.id.doctor);
		 btn_pay = (Button)findViewById(R.id.btn_pay_pay);
		 btn_pay_pay_del = (Button)findViewById(R.id.btn_pay_pay_del);
		 type  = (TextView)findViewById(R.id.type);
		 money  = (TextView)findViewById(R.id.money);
		 zffs  = (TextView)findViewById(R.id.zffs);
		 visitAddress  = (TextView)findViewById(R.id.visitAddress);
		 poNo  = (TextView)findViewById(R.id.poNo);
		 time  = (TextView)findViewById(com.anthonycr.grant.R.id.time);
		 poPayTime  = (TextView)findViewById(R.id.poPayTime);//就诊时间
		 doctorStatus  = (TextView)findViewById(R.id.doctorStatus);
		 newRoom  = (TextView)findViewById(R.id.newRoom);//替诊医生科室
		 newDoctor  = (TextView)findViewById(R.id.newDoctor);//替诊医生姓名
		 tz_x  = (LinearLayout)findViewById(R.id.tz_x);
	}
	
	public void getData(){
		
		// The caller must supply this extra, because initView calls rr.getProductOrder() before
		// any null check on rr.
		rr =	(RegisterRecord) getIntent().getSerializableExtra("RegisterRecord");

	}
	/**
	 * Set in initView and again after a review result; the delete button sends its poid.
	 */
	ProductOrder po = null;
	@Override
	protected void initView() {
		titletext.setText("预约订单详情");
		btn_back.setOnClickListener(this);
		pdc = new PayDaoClass(this, mHandler);
		p= getIntent().getStringExtra("p");
		
		// With no product order nothing below runs, so only the back button gets a listener.
		po = rr.getProductOrder();
		if(po != null) {
			if (rr != null) {
				// Codes 0, 1, 2, 5, 9 and 10 have labels; any other code leaves the layout's
				// default text.
				if (rr.getState().intValue() == 0) {
					poState.setText("处理中");
				} else if (1 == rr.getState().intValue()) {
					poState.setText("成功");
				} else if (2 == rr.getState().intValue()) {
					poState.setText("过期");
				}else if (5 == rr.getState().intValue()) {
					poState.setText("等待医院返回结果");
				}else if (9 == rr.getState().intValue()) {
					poState.setText("取消");
				}else if (10 == rr.getState().intValue()) {
					poState.setText("失败");
				}
			}
			// Order-state codes are compared as strings of ""+value, so a null order state becomes
			// "null" and matches no code branch. The first matching branch wins: order state 0
			// with record state 0 shows "支付", order state 1 or 2 with record state 1 shows "取消预约",
			// record state 9 or 10 shows the delete button instead, 100 shows a review action, and
			// 9 hides the action button.
			if ("0".equals("" + po.getPostate()) && rr.getState().intValue() == 0) {
				btn_pay.setText("支付");
				btn_pay.setVisibility(View.VISIBLE);
				btn_pay_pay_del.setVisibility(View.GONE);
			} else if ("2".equals("" + po.getPostate()) && 1 == rr.getState().intValue()) {
				btn_pay.setText("取消预约");
				btn_pay.setVisibility(View.VISIBLE);
				btn_pay_pay_del.setVisibility(View.GONE);
			}else if ("1".equals("" + po.getPostate()) && 1 == rr.getState().intValue()) {
				btn_pay.setText("取消预约");
				btn_pay.setVisibility(View.VISIBLE);
				btn_pay_pay_del.setVisibility(View.GONE);
			} else if (po.getPostate() != 1 && (rr.getState().intValue() == 9 || rr.getState().intValue() == 10)) {

				btn_pay.setVisibility(View.GONE);
				btn_pay_pay_del.setVisibility(View.VISIBLE);
 			}else if("100".equals("" + po.getPostate())){
				if(po.getReviewstat()==1){
					poState.setText("查看评价");
				}else{
					poState.setText("就诊评价");
				}
				// onClick dispatches on these exact label strings, so changing a label here also
				// requires changing the comparison there.
				btn_pay.setText(po.getReviewstat()==1 ? "查看评价" : "就诊评价");
				btn_pay.setVisibility(View.VISIBLE);
			}else if ("9".equals("" + po.getPostate())) {
				btn_pay.setVisibility(View.GONE);
			}
			
			// Adds a part-of-day word for time types 1, 2 and 3. For example, type 2 with a time
			// name "X" shows the source date followed by " 下午 X".
			String date = rr.getSourcedate();
			if("1".equals(""+rr.getSourcetimetype())){
				date = date+" 上午";
			}else if("2".equals(""+rr.getSourcetimetype())){
				date = date+" 下午";
			}else if("3".equals(""+rr.getSourcetimetype())){
				date = date+" 晚上";
			}else{
				poPayTime.setText(ComUtil.rtime(rr.getSourcedate())+" ");
				date = date+" ";
			}
			// ""+null yields "null", so this check catches a missing time name as well as the
			// literal string.
			if("null".equals(""+rr.getTimestypenoname())){
				poPayTime.setText(date+" ");
			}else{
				poPayTime.setText(date+" "+rr.getTimestypenoname());
			}
			// Any exception here is swallowed, for example when getUserHospital() returns null;
			// the fields after the failing call keep their layout text.
			try {
				this.name.setText(rr.getUserHospital().getPatientname());
				this.number.setText(rr.getUserHospital().getPatientidcardno());
				this.phone.setText(rr.getUserHospital().getPatienttelephone());
				this.hospital.setText(rr.getHospital().getName());
				this.room.setText(rr.getDepartmentname());
				this.type.setText(rr.getDepartmentname());
			}catch(Exception e){}
			this.doctor.setText(rr.getDoctorname());
			// Formats the total to two decimals; for example 25.0 becomes "25.00元".
			money.setText(String.format("%.2f",po.getPoallprice()) + "元");
			// Payment codes 1, 2, 3 and 5 are named; any other code, including null, shows an
			// empty string.
			if("1".equals(""+po.getPopaytype())) {
				zffs.setText("银联支付");
			}else if("2".equals(""+po.getPopaytype())) {
				zffs.setText("支付宝");
			}else if("3".equals(""+po.getPopaytype())) {
				zffs.setText("现场支付");
			}else if("5".equals(""+po.getPopaytype())){
				zffs.setText("微信支付");
			}else {
				zffs.setText("");
			}
			
			
			poNo.setText(po.getPono());
			time.setText(po.getPocreatetime());
			if("null".equals(""+rr.getVisitaddress())){
				visitAddress.setText("");
			}else{
				visitAddress.setText(rr.getVisitaddress());
			}
			visitAddress.setText(""+rr.getTakeaddress());
			
			
			// Doctor status is compared as a string: "1" means the doctor stopped seeing patients
			// and "2" means a substitute. For "2", a failure reading the substitute's department
			// or name is logged, and the substitute row is still shown.
			if("1".equals(rr.getDoctorstatus())){
				doctorStatus.setText("停诊");
				tz_x.setVisibility(View.GONE);//隐藏替诊
			}else if("2".equals(rr.getDoctorstatus())){
				doctorStatus.setText("替诊");
				try {
				newRoom.setText(rr.getNewdoctor().getDepartment().getName());
				newDoctor.setText(rr.getNewdoctor().getName());
				}catch(Exception e){
					e.printStackTrace();
				}
				tz_x.setVisibility(View.VISIBLE);//显示替诊
			}else{
				tz_x.setVisibility(View.GONE);//隐藏替诊
				doctorStatus.setText("");
			}
			
			// Both buttons get listeners only when an order exists, which is why the delete case
			// can use po without a check.
			btn_pay.setOnClickListener(this);
			btn_pay_pay_del.setOnClickListener(this);
			
		}
	}
	
	/**
	 * Shown after a successful payment; the button opens either the consult list or the
	 * appointment list, depending on p.
	 */
	public void dialog(){
		Dialog dialog = new Dialog(ReservationDetailsActivity.this, R.style.MyDialog);
    	dialog.setContentView(R.layout.dialog_gotomsg);
    	ImageButton fiss = (ImageButton) dialog.findViewById(R.id.fiss);
    	Button dialog_y = (Button) dialog.findViewById(R.id.dialog_y);
    	TextView text_sub = (TextView)dialog.findViewById(R.id.text_sub);
    	if("2".equals(p)){
    		text_sub.setText("操作成功\n进入我的咨询列表查看");
    	}else{
    		text_sub.setText("操作成功\n进入我的预约挂号列表查看");
    	}
		dialog_y.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if("2".equals(p)){
					Intent intent = new Intent(ReservationDetailsActivity.this, MyConsultActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(ReservationDetailsActivity.this, MyOrderLeoActivity.class);
					startActivity(intent);
				}
				
			}
		});
		fiss.setOnClickListener(this);
    	dialog.show();
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_pay_pay:
			// Sets a shared static flag before any branch runs, so every press of the action
			// button sets it.
			Constants.Leo="Leo";
			// The label set in initView or onActivityResult decides which action runs.
			String text=btn_pay.getText().toString();
			if("支付".equals(text)){
				// Passes the order to the payment screen with t=1 and finishes this screen, so no
				// result is returned through onBackPressed.
				Intent intent = new Intent(this, RrDetailsTwoActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("ProductOrder", rr.getProductOrder());
				intent.putExtra("t", 1);
				intent.putExtras(bd);
				startActivity(intent);
				finish();

			}else if("取消预约".equals(text)){
    			// The three values go in the order Deleted.doInBackground reads them: user id,
    			// order id, then booking type "1".
    			String userId=	Dao.getInstance("user").getData(this,"userId");
    			String ak="1";//预约挂号
    			new Deleted().execute(userId,""+rr.getPoid(),ak);
			}else if("就诊评价".equals(btn_pay.getText().toString())){
				// Reviews go to the substitute doctor when the doctor status is "2", otherwise to
				// the original doctor; request code 11 matches onActivityResult.
				Intent intent_dd = new Intent(this,DocterPjActivity.class);
				if("2".equals(rr.getDoctorstatus())){
					intent_dd.putExtra("doctor_id", rr.getNewdoctorid());
				}else{
					intent_dd.putExtra("doctor_id", rr.getDoctorid());
				}
                Bundle bd = new Bundle();
                bd.putSerializable("ddbean", rr);
                intent_dd.putExtras(bd);
                startActivityForResult(intent_dd, 11);
			}else if("查看评价".equals(btn_pay.getText().toString())){
				Intent intent_dd = new Intent(this,DocterOkPjActivity.class);
				if("2".equals(rr.getDoctorstatus())){
					intent_dd.putExtra("doctor_id", rr.getNewdoctorid());
				}else{
					intent_dd.putExtra("doctor_id", rr.getDoctorid());
				}
                Bundle bd = new Bundle();
                bd.putSerializable("ddbean", rr);
                intent_dd.putExtras(bd);
                startActivityForResult(intent_dd, 11);
			}
			break;
		case R.id.btn_pay_pay_del:
			UserHospitalDelete uh=new UserHospitalDelete();
			uh.execute(po.getPoid());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, and the returned Intent must carry a "ddbean" record.
		if (Activity.RESULT_OK == resultCode){
			switch (requestCode) {
			case 11:
				RegisterRecord  ddbean = (RegisterRecord) data.getSerializableExtra("ddbean");
				rr = ddbean;
                po  = rr.getProductOrder();
				// Only a finished order (state 100) updates the labels; in other states the views
				// keep showing the earlier record's values even though rr was replaced.
				if("100".equals(""+po.getPostate())){
					  poState.setText("已完成");
						if(po.getReviewstat()==1){
							poState.setText("查看评价");
						}else{
							poState.setText("就诊评价");
						}
						btn_pay.setText(po.getReviewstat()==1 ? "查看评价" : "就诊评价");
						btn_pay.setVisibility(View.VISIBLE);
				}
            	
				break;
			default:
				break;
			}
		}
	}

	
	//支付结果处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		// what 1 carries a payment result string that PayResult parses into a status: 9000 means
		// success, 8000 means pending, and any other status is a failure shown with its memo. what
		// 2 only shows a toast.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					//支付成功
					Toast.makeText(ReservationDetailsActivity.this, "支付成功",Toast.LENGTH_SHORT).show();
					poState.setText("已支付");
					dialog();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(ReservationDetailsActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
						poState.setText("未支付");
					} else {
						// 其他值判断为支付失败
						Toast.makeText(ReservationDetailsActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
						Toast.makeText(ReservationDetailsActivity.this, payResult.getMemo(),Toast.LENGTH_SHORT).show();
						poState.setText("未支付");
					}
				}
				break;
			}
			case 2: {
				Toast.makeText(ReservationDetailsActivity.this, "检查结果为：" + msg.obj,Toast.LENGTH_SHORT).show();
				break;
			}
			}
		}
	};
	
	@Override
	public void onBackPressed(){
		// Returns the current record, including any update from a review screen, so the caller can
		// refresh its list.
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		 bd.putSerializable("ddbean", rr);
		 intent.putExtras(bd);
		 this.setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}
	
	/**
	 * 取消预约
	 * 
	 * 
	 */
	class Deleted extends AsyncTask<String, String, JsonBean> {

		/**
		 * Runs the cancel request off the main thread; params are user id, order id and booking
		 * type.
		 */
		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(ReservationDetailsActivity.this);
			
			return sa.apiAppointDelete(params[0],params[1],params[2]);
		}

		@Override
		protected void onPreExecute() {
			// The loading view is created once and reused; its cancel action stops the task, and a
			// cancelled AsyncTask skips onPostExecute.
			if (dialog == null) {
				dialog = new LoadingView(ReservationDetailsActivity.this,
						"正在取消预约，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								Deleted.this.cancel(true);
								dialog.missDalog();
							}
						});
			}
			dialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean jsonBean) {
			// Error code "00" means success: the record is returned with RESULT_OK and the screen
			// closes; otherwise the server message is shown.
			if ("00".equals(jsonBean.getErrorcode())) {
				Toast.makeText(ReservationDetailsActivity.this, "已取消", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Bundle bd = new Bundle();
				 bd.putSerializable("ddbean", rr);
				 intent.putExtras(bd);
				 ReservationDetailsActivity.this.setResult(Activity.RESULT_OK, intent);
				ReservationDetailsActivity.this.finish();
			}else{
				Toast.makeText(
						ReservationDetailsActivity.this,
						jsonBean.getMsg(ReservationDetailsActivity.this),
						Toast.LENGTH_SHORT).show();
			}
			dialog.missDalog();
		}
	}

	/**
	 * 删除订单
	 * 
	 * 
	 */
	class UserHospitalDelete extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String...s) {
			ServiceApi sa = new ServiceApi(ReservationDetailsActivity.this);
			return sa.apiDeleteProductOrderInfo(s[0]);
		}

		@Override
		protected void onPreExecute() {
			LoadingView.setShow(true);
			if (pDialog == null) {
				pDialog = new LoadingView(ReservationDetailsActivity.this,
						"正在删除，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								UserHospitalDelete.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean ucij) {
			pDialog.missDalog();
			// On success the screen finishes without setting a new result; on failure it stays
			// open.
			if("00".equals(ucij.getErrorcode())){
				Toast.makeText(ReservationDetailsActivity.this, "删除成功", 300).show();
				ReservationDetailsActivity.this.finish();
			}else{
				Toast.makeText(ReservationDetailsActivity.this, "删除失败", 300).show();
			}
		}

	}
}
