/*
 * Binds a bank card to a patient's resident health card. The patient record (UserCardsInfo)
 * arrives in the launching intent; the screen shows the patient's name and a masked ID number,
 * takes a typed card number, and offers a wheel popup for choosing the issuing bank. Saving checks
 * the input and then runs ApiUserHospitalSave, which calls ServiceApi off the main thread. When
 * the reply's error code is "00", it returns RESULT_OK with an extra "jz" and sets two shared
 * Constants fields. onCreate must call findViewById before initView, because initView reads uci
 * and findViewById is where uci is filled.
 */
package com.velmenix.guahao.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.Dao;
import com.velmenix.guahao.adpter.AbstractWheelTextAdapter;
import com.velmenix.guahao.adpter.ArrayWheelAdapter;
import com.velmenix.guahao.beans.BankInfo;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.guahao.util.BankCardUtil;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.guahao.view.LoadingView.OnCancelListener;
import com.velmenix.guahao.wheel.OnWheelScrollListener;
import com.velmenix.guahao.wheel.WheelView;
import com.velmenix.health.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class NewAddJResidentActivity extends BaseActivity implements	OnClickListener {
		
	private ImageView btn_back,no_img,close_btn;
	private TextView titletext,btn_newadd,JzId,notice_tv,user_name_tv,bank_tv,sure_btn;
 
	/**
	 * initView replaces hospitaled with the "hospitaled" intent extra, and a successful save
	 * clears it again. bankCode stays null until the user confirms a bank in the popup, and the
	 * save check depends on that.
	 */
	private String hospitaled = "" ,ismedicalcard,cardId,caid,bankCode;
	private LinearLayout option_no,sn_ll,bank_ly;//银行布局
	private LoadingView pDialog;
	private EditText bank_card_et; 
	private UserCardsInfo uci = new UserCardsInfo();
	/**
	 * uciLeo is the object handed back to the caller under "jz" after a successful save.
	 */
	private UserCardsInfo uciLeo = new UserCardsInfo();
	private int patientsex = 0;
	private String medicareno ;
	/**
	 * The "2" default only lasts until initView overwrites operateType with the "operateType"
	 * intent extra.
	 */
	private String operateType = "2", phone="";
	private String yes="";
	private WheelView bank_wv;
	private AbstractWheelTextAdapter adapter;
	private List<BankInfo> backNames ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivty_newadd_resident);
		findViewById();
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		
		
		case R.id.btn_newadd: //点击确认保存
			// set_mr_i is sent as the "default" flag: 1 when Constants.Leothree equals "three",
			// otherwise 0.
			int set_mr_i=0;
			if("three".equals(Constants.Leothree)){
				set_mr_i=1;
			}
			medicareno = bank_card_et.getText().toString();
			// The checks run in order and stop at the first failure with a toast: a card number is
			// entered, BankCardUtil accepts it, a bank is chosen, and a hospital value is set.
			if(TextUtils.isEmpty(medicareno)){
				Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!BankCardUtil.isBankNum(medicareno)){
				Toast.makeText(this, "请填写正确的银行卡号,15到19位!", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(bankCode)){
				Toast.makeText(this, "请选择发卡银行", Toast.LENGTH_SHORT).show();
				return;
			}
			if("".equals(hospitaled)){
				Toast.makeText(this, "请选择医院", Toast.LENGTH_SHORT).show();
				return;
			}
			// Sex and phone come from the patient record; if uci were null, they would keep their
			// earlier values.
			if(uci != null) {
				patientsex = uci.getPatientsex();
				phone = uci.getPatienttelephone();
			}
			// These strings map by position onto the twelve parameters of apiUserHospitalSave, so
			// their order must stay the same. Index 8 is passed as null, and indexes 2 and 9 are
			// the fixed values "1" and "2".
			new ApiUserHospitalSave().execute(uci.getPatientname(),
											  patientsex+"",
											  "1",
											  uci.getPatientidcardno(),
											  phone,
											  set_mr_i+"",//是否默认
											  hospitaled,
											  medicareno,
											  null,
											  "2",
											  bankCode,
											  operateType);
			break;
			
			
			
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void findViewById() {

		// uci is read here rather than in initView because initView dereferences it right away.
		uci = (UserCardsInfo) getIntent().getSerializableExtra("uci");
		titletext = (TextView) findViewById(R.id.titletext);
		btn_newadd = (TextView) findViewById(R.id.btn_newadd);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		JzId = (TextView) findViewById(R.id.JzId);
		no_img = (ImageView) findViewById(R.id.no_img);
		option_no = (LinearLayout) findViewById(R.id.option_no);
		notice_tv = (TextView) findViewById(R.id.notice_tv);
		
		bank_wv = (WheelView) findViewById(R.id.bank_wv);
		close_btn = (ImageView) findViewById(R.id.close_btn);
		sure_btn = (TextView) findViewById(R.id.sure_btn);
		sn_ll = (LinearLayout) findViewById(R.id.sn_ll);
		bank_tv = (TextView) findViewById(R.id.bank_tv);
		bank_ly = (LinearLayout) findViewById(R.id.bank_ly);
		user_name_tv = (TextView) findViewById(R.id.user_name_tv);
		bank_card_et = (EditText) findViewById(R.id.bank_card_et);
	}

	@Override
	protected void initView() {

		titletext.setText("绑定居民健康卡");
		cardId = Dao.getInstance("user")
				.getData(this, "cardId");
		
		String str = "<front color='#8a8a8a'>注:带</front><font color='#FF0000'>"+
				" * "+"</font><front color='#8a8a8a'>的项目为必填!</front>";
		
		notice_tv.setText(Html.fromHtml(str));
		
		hospitaled = getIntent().getStringExtra("hospitaled");
		operateType = getIntent().getStringExtra("operateType");
		caid = Dao.getInstance("user").getData(this,"cardId");
		 
		btn_back.setOnClickListener(this);
		btn_newadd.setOnClickListener(this);
		no_img.setOnClickListener(this);

		user_name_tv.setText(uci.getPatientname());
		String cardNo = uci.getPatientidcardno();
		// The ID keeps its first four and last four characters with ten asterisks between them, so
		// "110101199001011234" becomes "1101**********1234". A non-empty value shorter than four
		// characters would make subSequence throw.
		if(!TextUtils.isEmpty(cardNo)){
			JzId.setText(cardNo.subSequence(0, 4) + "**********" + cardNo.substring(cardNo.length()-4, cardNo.length()));
		}
		initWheelView();

	}

	/**
	 * The position in backNames equals the wheel index, and each entry's key becomes bankCode, so
	 * confirming index 2 sets bankCode to "3".
	 */
	private void initWheelView() {
		backNames = new ArrayList<>();
		backNames.add(new BankInfo(1, "中国银行"));
		backNames.add(new BankInfo(2, "中国工商银行"));
		backNames.add(new BankInfo(3, "中国招商银行"));
		backNames.add(new BankInfo(4, "中国农业银行"));
		backNames.add(new BankInfo(5, "交通银行"));

		adapter = new ArrayWheelAdapter<BankInfo>(this, backNames, 8);
		adapter.setTextSize(14);
		adapter.setTextColor(getResources().getColor(R.color.color_9));
		// 设置适配器
		bank_wv.setViewAdapter(adapter);
		// 设置可见条目数量
		bank_wv.setVisibleItems(5);
		adapter.setCity(bank_wv);
		bank_wv.setCurrentItem(0);

		bank_wv.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// When scrolling stops, the adapter's map from index to TextView is walked. The
				// entry whose key matches the current item gets color_c, and every other entry
				// goes back to color_9. Any exception, for example from an adapter that is not an
				// ArrayWheelAdapter, is only printed.
				int p = wheel.getCurrentItem();
				try {
					HashMap<Integer, TextView> viewMap = ((ArrayWheelAdapter)wheel.getViewAdapter()).getHm();
					Iterator<Entry<Integer, TextView>> iter = viewMap.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<Integer, TextView> entry = iter.next();

						TextView tv = entry.getValue();
						if((int)entry.getKey() == p){
							tv.setTextColor(getResources().getColor(R.color.color_c));
						}else{
							tv.setTextColor(getResources().getColor(R.color.color_9));
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});


		// 关闭银行选择
		close_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing only hides the popup and leaves any earlier bankCode unchanged.
				sn_ll.setVisibility(View.GONE);
			}
		});

		// 确认选择的银行
		sure_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The bank is read from the wheel only on confirm, so scrolling alone never
				// changes bankCode or bank_tv.
				int position = bank_wv.getCurrentItem();
				bankCode = backNames.get(position).getKey()+"";
				bank_tv.setText(backNames.get(position).getName());
				sn_ll.setVisibility(View.GONE);
			}
		});

		// 打开银行选择
		bank_ly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				sn_ll.setVisibility(View.VISIBLE);
			}
		});
	}

	class ApiUserHospitalSave extends AsyncTask<String, String, JsonBean> {

		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(NewAddJResidentActivity.this);
			return sa.apiUserHospitalSave(params[0],params[1],params[2],params[3],
					                      params[4], params[5],params[6], params[7], 
					                      params[8], params[9],params[10], params[11]);
		}

		@Override
		protected void onPreExecute() {
			// The loading dialog is created on the first save and reused afterwards; later saves
			// only reset its message.
			if (pDialog == null) {
				pDialog = new LoadingView(NewAddJResidentActivity.this,
						"正在绑定居民卡，请稍等 …", new OnCancelListener() {
							@Override
							public void onCancel() {
								ApiUserHospitalSave.this.cancel(true);
							}
						});
				pDialog.setShow(true);
			} else {
				pDialog.setMsg("正在绑定居民卡，请稍等 …");
			}
			//判断当前activity是否还显示在屏幕
			if(NewAddJResidentActivity.this.hasWindowFocus()){
				pDialog.showDalog();
			}
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			pDialog.missDalog();
			// result is dereferenced without a null check. On "00", hospitaled is reset to "", so
			// another tap would fail the hospital check until the activity finishes.
			if ("00".equals(result.getErrorcode())) {
				
				
					Toast.makeText(NewAddJResidentActivity.this, "添加成功", 300)
							.show();
					hospitaled = "";
					uci.setHospitalname("");
					ismedicalcard = null;
					/**给上一个页面传值，让上一个页面去接值*/
					Intent intent = new Intent();
					Bundle bd = new Bundle();
					bd.putSerializable("jz", uciLeo);
					intent.putExtras(bd);
					setResult(RESULT_OK, intent);
					// Success is recorded in the shared Constants fields before the activity
					// closes.
					Constants.PONO="cg";
					Constants.LeoF = "yes";
					finish();

			} else {
				Toast.makeText(NewAddJResidentActivity.this, result.getMsg(NewAddJResidentActivity.this), 300).show();
			}
		}
	}
	
	
	
}
