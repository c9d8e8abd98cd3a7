/*
 * Edits the details of one patient (name, ID number, phone, sex) and returns them to the calling
 * screen. The caller passes a UserCardsInfo under "info" inside the Bundle extra "bundle".
 * initView fills the fields from it and wires the listeners. Tapping the sex label opens the sn_ll
 * panel, where two radio buttons set gender and close the panel. Tapping btn_yz checks the inputs
 * in a fixed order. It then writes them back into the same object and finishes with RESULT_OK,
 * under the same "bundle"/"info" keys.
 */
package com.velmenix.guahao.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.health.R;

import java.util.Map;

public class SearJZNewActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText name,cardId,patienttelephone;
	private ImageView btn_back;
	private TextView titletext;
	private RadioButton sex_nan,sex_nv;//单选框
	/**
	 * 1 means male and 0 means female; it is written back with setPatientsex.
	 */
	private int gender;// 性别
	private TextView xingbie_leo;//点击列表选择性别

	private LinearLayout sn_ll;
	private TextView btn_yz;
	
	private Map<String, UserCardsInfo> vistingCardInfos = null;//患者列表
	private UserCardsInfo visitingCardInfo;//就诊卡信息
	private UserCardsInfo intentInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jz_newadd);
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		
	    name = (EditText)findViewById(io.rong.callkit.R.id.name);
	    cardId = (EditText)findViewById(R.id.cardId);
	    patienttelephone = (EditText)findViewById(R.id.patienttelephone);
	    btn_back=(ImageView)findViewById(R.id.btn_back) ;
	    titletext = (TextView)findViewById(R.id.titletext);
	    xingbie_leo=(TextView)findViewById(R.id.xingbie_leo);
	    sex_nan=(RadioButton)findViewById(R.id.sex_nan);
	    sex_nv=(RadioButton)findViewById(R.id.sex_nv);
	    sn_ll=(LinearLayout)findViewById(R.id.sn_ll);
	    btn_yz=(TextView)findViewById(R.id.btn_yz);
		
	}
	
	@Override
	protected void initView() {
		titletext.setText("就诊人信息");
	    // The caller must supply the "bundle" extra; only the "info" entry inside it may be
	    // missing, in which case an empty UserCardsInfo is edited instead.
	    intentInfo = (UserCardsInfo) getIntent().getBundleExtra("bundle").getSerializable("info");
		if (intentInfo==null) {
				intentInfo=new UserCardsInfo();
		}
		
		if (TextUtils.isEmpty(intentInfo.getPatientname()+"")) {
			// The placeholder is set as a hint, not as real text, so an untouched field fails
			// the non-empty check in onClick.
			name.setHint("请输入就诊人真实姓名");
		}else {
			name.setText(intentInfo.getPatientname());
		}
		if (TextUtils.isEmpty(intentInfo.getPatientidcardno()+"")) {
			cardId.setText("请输入就诊人真实证件号");
		}else {
			cardId.setText(intentInfo.getPatientidcardno());
		}
		if (TextUtils.isEmpty(intentInfo.getPatienttelephone()+"")) {
			patienttelephone.setText("请输入联系人的11位手机号码");
		}else {
			patienttelephone.setText(intentInfo.getPatienttelephone());
		}
		// Any stored sex other than 1, including 0, is shown as female, so gender always starts as
		// 0 or 1.
		if (intentInfo.getPatientsex()==1) {
			gender=1;
			xingbie_leo.setText("男	");
		}else {
			gender=0;
			xingbie_leo.setText("女	");
		}
	    btn_back.setOnClickListener(this);
	    xingbie_leo.setOnClickListener(this);
	    btn_yz.setOnClickListener(this);
    	// The two radio buttons are kept mutually exclusive by hand: each click unchecks the
    	// other, swaps the highlight colours, updates the label and hides the selection panel.
    	sex_nan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gender = 1;
		    	sex_nv.setChecked(false);
				sex_nan.setChecked(true);
				sex_nan.setTextColor(Color.parseColor("#ffa141"));
				sex_nv.setTextColor(Color.parseColor("#acacac"));
				xingbie_leo.setText("男	");
				sn_ll.setVisibility(View.GONE);
				
			}
		});
    	sex_nv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gender = 0;
		    	sex_nan.setChecked(false);
				sex_nv.setChecked(true);
				sex_nv.setTextColor(Color.parseColor("#ffa141"));
				sex_nan.setTextColor(Color.parseColor("#acacac"));
				xingbie_leo.setText("女	");
				sn_ll.setVisibility(View.GONE);
				
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.xingbie_leo:
			// The keyboard is hidden through the decor view's window token, so this works
			// whichever field has focus.
			sn_ll.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
			if (imm!=null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
			}
			break;
		case R.id.btn_yz:
			String tt=cardId.getText().toString().trim();
    		// The radio state wins only when a button is actually checked; otherwise the gender
    		// set in initView is kept.
    		if (sex_nan.isChecked()) {
				gender = 1;
			}else if (sex_nv.isChecked()) {
				gender = 0;
			}
			// Checks run in order and stop at the first failure, which shows a toast and leaves
			// the screen open for correction.
			if ("".equals(name.getText().toString().trim())) {
				Toast.makeText(SearJZNewActivity.this, "姓名不能为空", Toast.LENGTH_LONG).show();
			} else if (gender==-1) {
				Toast.makeText(SearJZNewActivity.this, "性别不能为空", Toast.LENGTH_LONG).show();
			} else if ("".equals(cardId.getText().toString().trim())) {
				Toast.makeText(SearJZNewActivity.this, "证件号码不能为空", Toast.LENGTH_LONG).show();
			} else if (patienttelephone.getText().toString().length() == 0) {
				Toast.makeText(SearJZNewActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
			} else if (patienttelephone.getText().toString().length() != 11) {
	            Toast.makeText(SearJZNewActivity.this, "手机号码不正确", Toast.LENGTH_LONG).show();
	        } else if ((tt.length()==18)||(tt.length()==15)) {
	        	// The received intentInfo object itself is updated, so fields not edited here
	        	// travel back to the caller unchanged.
	        	intentInfo.setPatientname(name.getText().toString().trim());
	    		intentInfo.setPatientsex(gender);
	    		intentInfo.setPatienttelephone(patienttelephone.getText().toString().trim());
	    		intentInfo.setPatientidcardno(tt);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", intentInfo);
				intent.putExtra("bundle", bundle);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				Toast.makeText(SearJZNewActivity.this, "请输入正确身份证", Toast.LENGTH_SHORT).show();
			}
			
			 
	    	 break;
		}
	}

}
