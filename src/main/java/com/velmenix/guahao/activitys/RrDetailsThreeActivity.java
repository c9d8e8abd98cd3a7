/*
 * Shows one consultation order, passed in the intent as a serialized ProductOrder, and lets the
 * user pick one payment box and start the matching payment. onCreate reads the order, binds the
 * views and then calls initView, which fills the labels and wires the listeners, so po must be
 * read before initView runs. Union pay reports back through onActivityResult, the PayDaoClass call
 * reports through mHandler, and the on-site option runs ScenePayCall in the background. Every path
 * ends in dialog(), which opens ZfYesActivity with the order and an outcome, while setPay keeps
 * the pay button in step with the four check boxes.
 */
package com.velmenix.guahao.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.apipay.PayDaoClass;
import com.velmenix.guahao.apipay.PayResult;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.ProductOrder;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.yl.ComUtilYl;
import com.velmenix.health.R;
import com.velmenix.health.activity.MainActivity;

/**
 * 咨询订单详情，可选择支付方式并发起支付
 */


public class RrDetailsThreeActivity extends BaseActivity implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	
	private ImageView btn_back;
	private TextView titletext,poState,
					name,number,phone,//就诊信息
					hospital_name,doctor_name,//医生信息
					interrogationType,money,//服务信息
					zffs,poNo,time;//订单信息
	
	/**
	 * Clickable rows, one per payment box; a tap toggles the box it holds, and initView shows only
	 * goy.
	 */
	private LinearLayout goh,goy,gow,goz;
	private TextView startTime,endTime;
	private TextView btn_pay;//去支付
	private CheckBox dyyzf,ylzf,wxzf,zfbzf;
	/**
	 * Stays null when the intent has no "ProductOrder" extra, and initView then leaves every label
	 * and listener below the null check unset.
	 */
	private ProductOrder po;
	
	/**
	 * Built in initView with mHandler, so its results come back on the main thread.
	 */
	private PayDaoClass pdc = null;
	private String p = null;
	private LoadingView pDialog;
	
	//自定义dialog
	private TextView yes,no,title,tip;
	private Dialog dialog;
	private View dialogview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rr_details_three);
		// getData must run before initView, which reads po.
		getData();
		findViewById();
		initView();
	}

	//获取传过来的数据
	public void getData() {
		po = (ProductOrder) getIntent().getSerializableExtra("ProductOrder");
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		poState = (TextView) findViewById(R.id.poState);
		name = (TextView) findViewById(R.id.name);
		number = (TextView) findViewById(R.id.number);
		phone = (TextView) findViewById(R.id.phone);
		
		hospital_name = (TextView) findViewById(R.id.hospital_name);
		doctor_name = (TextView) findViewById(R.id.doctor_name);
		
		interrogationType = (TextView) findViewById(R.id.interrogationType);
		money = (TextView) findViewById(R.id.money);
		
		zffs = (TextView) findViewById(R.id.zffs);
		poNo = (TextView) findViewById(R.id.poNo);
		time = (TextView) findViewById(R.id.time);
		
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		
		btn_pay = (TextView) findViewById(R.id.btn_pay);
		
		dyyzf = (CheckBox) findViewById(R.id.dyyzf);
		ylzf = (CheckBox) findViewById( R.id.ylzf);
		wxzf = (CheckBox) findViewById( R.id.wxzf);
		zfbzf = (CheckBox) findViewById(R.id.zfbzf);
		
		goh = (LinearLayout) findViewById(R.id.goh);
		goy = (LinearLayout) findViewById(R.id.goy);
		gow = (LinearLayout) findViewById(R.id.gow);
		goz = (LinearLayout) findViewById(R.id.goz);
		
		/*********自定义dialog********/
		dialogview = View.inflate(this, R.layout.dialog_del_news, null);
		// These views are looked up in the inflated dialog layout, not in the activity content, so
		// they exist before initView hands dialogview to the Dialog.
		yes = (TextView) dialogview.findViewById(R.id.del_yes);
		no = (TextView) dialogview.findViewById(R.id.del_no);
		title = (TextView) dialogview.findViewById(R.id.title);
		tip = (TextView) dialogview.findViewById(R.id.del_tip);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**
		 * 处理银联手机支付控件返回的支付结果
		 */
		if (data == null) {
			return;
		}

		// Only the pay_result extra is read; requestCode and resultCode are ignored, so any
		// returned data is treated as a union pay reply. A value other than success, fail or
		// cancel leaves msg empty, yet ZfYesActivity still opens with type 1.
		String str = data.getExtras().getString("pay_result");
		String msg = "";
		
		if (str.equalsIgnoreCase("success")) {
			msg = "恭喜您，预约挂号成功";
			poState.setText("已支付");
			btn_pay.setText("支付成功");
			btn_pay.setEnabled(false);
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "网络问诊支付失败，请在15分钟内完成支付";
			poState.setText("未支付");
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
			poState.setText("未支付");
		}
		dialog(str, msg, 1);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initView() {
		/*******自定义dialog********/
		dialog = new Dialog(RrDetailsThreeActivity.this,R.style.mydialog);
		dialog.setContentView(dialogview);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		goh.setOnClickListener(this);
		goy.setOnClickListener(this);
		gow.setOnClickListener(this);
		goz.setOnClickListener(this);
		
		
		titletext.setText("咨询订单");
		pdc = new PayDaoClass(this,mHandler);//支付宝支付
		p = getIntent().getStringExtra("p");
		
		btn_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		if(po != null ){
			// Appending "" turns the state into text so it can be compared with string literals; a
			// null becomes "null", matches nothing and keeps the layout's default label. Codes 0,
			// 1, 8 and 9 map to unpaid, succeeded, expired and cancelled.
			if("0".equals(po.getPostate()+"")){
				poState.setText("未支付");
			}else if("1".equals(po.getPostate()+"")){
				poState.setText("已成功");
				btn_pay.setText("支付成功");
				btn_pay.setEnabled(false);
			}else if("8".equals(po.getPostate()+"")){
				poState.setText("过期");
			}else if("9".equals(po.getPostate()+"")){
				poState.setText("取消");
			}
			
			//服务时间
			if(po.getUserInterrogation() != null){
				startTime.setText(po.getUserInterrogation().getStarttime()+"");
				endTime.setText(po.getUserInterrogation().getEndtime()+"");
			}
			
			//就诊人
			if(po != null && po.getUser() != null){
				number.setText(po.getUser().getCardid());
				phone.setText(po.getUser().getMobileNo());
				name.setText(po.getUser().getPatientname());
			}
			
			  // An exception anywhere in the doctor, department and hospital chain is printed and
			  // skipped, so the amount and order labels below are still filled.
			  try {
				  //医生、医院信息
				  if(po.getDoctor() != null){
					  hospital_name.setText(po.getDoctor().getDepartment().getHospital().getName() + "  "+po.getDoctor().getDepartment().getName());
					  doctor_name.setText(po.getDoctor().getName());
				  }
				  //服务形式
				  if(po.getUserInterrogation() != null){
					  if("1".equals(po.getUserInterrogation().getInterrogationtype()+"")){
						  interrogationType.setText("图文咨询");
					  }else if("2".equals(po.getUserInterrogation().getInterrogationtype()+"")){
						  interrogationType.setText("语音咨询");
					  }else if("3".equals(po.getUserInterrogation().getInterrogationtype()+"")){
						  interrogationType.setText("视频咨询");
					  }
				  }
			} catch (Exception e) {
				e.printStackTrace();
			}
			  
			  //支付金额
			  if(po.getUserInterrogation() != null){
				  // The price is shown with two decimals and a yuan suffix, for example 12.5
				  // becomes "12.50元".
				  money.setText(String.format("%.2f",po.getUserInterrogation().getCurrentprice())+"元");
			  }
			  //支付方式(1:银联支付,2:支付宝,3:银联支付)
			  if("1".equals(po.getPopaytype()+"")){
				  zffs.setText("银联支付");
			  }else if("2".equals(po.getPopaytype()+"")){
				  zffs.setText("支付宝");
			  }else if("3".equals(po.getPopaytype()+"")){
				  zffs.setText("银联支付");
			  }
			//订单信息
			  poNo.setText(po.getPono()+"");
			  time.setText(po.getPocreatetime()+"");
			//支付
			  goy.setVisibility( View.GONE);
			  goz.setVisibility( View.GONE);
			  goh.setVisibility( View.GONE);
			  gow.setVisibility( View.GONE);
			
			  goy.setVisibility( View.VISIBLE);
			  ylzf.setChecked( true);
			
			  // The listeners are attached after the preset setChecked(true), so that preset does
			  // not run onCheckedChanged.
			  ylzf.setOnCheckedChangeListener(this);
			  dyyzf.setOnCheckedChangeListener(this);
			  zfbzf.setOnCheckedChangeListener(this);
			  wxzf.setOnCheckedChangeListener(this);
			
			  setPay();
		}
	}

	/**
	 * Passes the order, message and pay_result to ZfYesActivity; type tells the source, 1 for
	 * union pay, 2 for the mHandler result and 3 for the on-site call, and moytype is 0 only when
	 * this instance is a RrDetailsTwoActivity.
	 */
	public void dialog(String pay_result, String msg,int type) {
		Intent intent = new Intent(this, ZfYesActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("ProductOrder", po);
		intent.putExtras(bd);
		intent.putExtra("msg", msg);
		intent.putExtra("type", type);
		intent.putExtra("moytype", this instanceof RrDetailsTwoActivity ? 0 : 1);
		intent.putExtra("pay_result", pay_result);
		startActivity(intent);
	}
	
	
	/**
	 * The pay button is enabled and fully opaque while any box is checked, and disabled at half
	 * opacity when none is.
	 */
	public void setPay(){
		if(ylzf.isChecked()||dyyzf.isChecked()||zfbzf.isChecked()||wxzf.isChecked()){
			 btn_pay.setEnabled(true);
			 btn_pay.setAlpha(1.0f);
		}else{
			 btn_pay.setAlpha(0.5f);
			 btn_pay.setEnabled(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each row tap checks its own box and clears the rest, or clears all four when its box was
		// already checked, then refreshes the pay button.
		switch (arg0.getId()) {
		case R.id.btn_back://返回
			onBackPressed();
			break;
		case R.id.goh://预约挂号支付
			if(!dyyzf.isChecked()){
				ylzf.setChecked(false);
				dyyzf.setChecked(true);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.goy://银联支付
			if(!ylzf.isChecked()){
				ylzf.setChecked(true);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.gow://微信支付
			if(!wxzf.isChecked()){
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(true);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.goz://支付宝支付
			if(!zfbzf.isChecked()){
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(true);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.btn_pay://支付
			// This local shadows the zffs TextView field, which is why the Alipay call below
			// reaches it through this.zffs.
			int zffs = 0;
			if(ylzf.isChecked()){
				zffs = 1;
			}else if(zfbzf.isChecked()){
				zffs = 2;
			}else if(dyyzf.isChecked()){
				zffs = 3;
			}else if(ylzf.isChecked()){
				zffs = 5;
			}
			// The chosen code is written into po before branching: the union box gives 1, zfbzf
			// gives 2 and dyyzf gives 3; a code of 0 starts no payment.
			po.setPopaytype(zffs);
			if(zffs != 0){
				if("1".equals(po.getPopaytype()+"")){
					// Starts the union pay plugin with the order number and the total price as
					// text; its answer arrives in onActivityResult.
					new ComUtilYl().doStartUnionPayPlugin(RrDetailsThreeActivity.this,po.getPono(),po.getPoallprice()+"");
				}else if("2".equals(po.getPopaytype()+"")){
					// The PayDaoClass call needs the hospital and its private key; without them
					// only an error toast is shown and no payment starts.
					if(po.getHospital() != null && po.getHospital().getPrivatersa() !=null ){
						// The second argument is the text of the pay-method label, which still
						// shows the method stored on the order when the page opened.
						pdc.pay("咨询",this.zffs.getText().toString(),po.getPoallprice()+"",po.getPono(), po.getHospital().getCooperationid(), po.getHospital().getReceivablesno(), po.getHospital().getNotifyurl(), po.getHospital().getPrivatersa());
					}
					else
					{
						Toast.makeText(RrDetailsThreeActivity.this,"医院支付信息出错！",Toast.LENGTH_LONG).show();
					}
				}else if("3".equals(po.getPopaytype()+"")){
					// Sends the order id to the on-site payment call off the main thread.
					new ScenePayCall().execute(po.getPoid()+"");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Opens MainActivity with "to" set to 0 instead of calling super, so the back key does not
		// finish this activity by itself.
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("to", 0);
		startActivity(intent);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking a box clears the other three, and unchecking one clears all of them; setChecked
		// on another box calls back into this method only when that box's state changes.
		switch (buttonView.getId()) {
		case R.id.ylzf://银联支付
			if(ylzf.isChecked()){
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.dyyzf://预约挂号支付
			if(dyyzf.isChecked()){
				ylzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.zfbzf://支付宝支付
			if(zfbzf.isChecked()){
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				wxzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		case R.id.wxzf://微信支付
			if(wxzf.isChecked()){
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
			}else{
				ylzf.setChecked(false);
				dyyzf.setChecked(false);
				zfbzf.setChecked(false);
				wxzf.setChecked(false);
			}
			setPay();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views directly.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	// A message with what 1 carries the raw result string, which PayResult splits
                	// into the status code, result and memo read below.
                	PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(RrDetailsThreeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						poState.setText("已支付");
						dialog("success", "恭喜您，预约挂号成功", 2);
						btn_pay.setText("支付成功");
						btn_pay.setEnabled(false);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(RrDetailsThreeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
    						poState.setText("未支付");
    						// The pending case passes "qrz" as the result, so ZfYesActivity can
    						// tell it apart from success and fail.
    						dialog("qrz", "支付结果确认中,请勿重新操作", 2);

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(RrDetailsThreeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    		// The memo from PayResult is shown as a second toast so the user sees
                    		// the reason reported for the failure.
                    		Toast.makeText(RrDetailsThreeActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
    						poState.setText("未支付");
    						dialog("fail", "预约挂号失败，请在15分钟内完成支付", 2);
                        }
                    }
                    break;
                case 2:
                    // A message with what 2 only shows its object in a toast and changes nothing
                    // else.
                    Toast.makeText(RrDetailsThreeActivity.this, "检查结果为：" + msg.obj,  Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
	
	
	//现场接口
	 class  ScenePayCall extends AsyncTask<String, String,JsonBean>{
		 
		 
			/**
			 * An inner class, so the callbacks below reach the activity's views and its dialog()
			 * method; doInBackground runs on a worker thread and returns the parsed server reply.
			 */
			@Override
			protected JsonBean doInBackground(String... params) {
				 ServiceApi sa=new ServiceApi(RrDetailsThreeActivity.this);
				return sa.apiScenePayCall(params[0]);
			}

			@Override
			protected void onPreExecute() {
				pDialog.setShow(true);
				if(pDialog==null){
					// The loading view is built once and kept in pDialog; its cancel listener
					// cancels this task.
					pDialog=new LoadingView(RrDetailsThreeActivity.this , "正在处理订单，请稍等 …", new LoadingView.OnCancelListener() {
						@Override
						public void onCancel() {
							ScenePayCall.this.cancel(true);
						}
					});
				}
					
				pDialog.showDalog();
			}
		 
			@Override
			protected void onPostExecute(JsonBean result) {
				// The loading view is closed before the reply is read, whatever its outcome.
				pDialog.missDalog();
				if(result!=null){
					// Error code "00" is the only success; any other code opens the result page
					// with the server's message, and a null reply shows nothing.
					if("00".equals(result.getErrorcode())){
						   zffs.setText("现场支付");
						   poState.setText("现场支付");
						   // The pay button is hidden and disabled so the order cannot be paid
						   // again from this page.
						   btn_pay.setVisibility(View.GONE);
						   zffs.setVisibility(View.VISIBLE);
						   btn_pay.setEnabled(false);

							dialog("success",
									"恭喜您，网络问诊下单成功，请及时到医院缴费", 3);
							Toast.makeText(RrDetailsThreeActivity.this, "成功", Toast.LENGTH_SHORT).show();
					   }else {
						   dialog("fail", result.getMsg(RrDetailsThreeActivity.this), 3);
					   }
				}
				
			}
			
	 }

}
