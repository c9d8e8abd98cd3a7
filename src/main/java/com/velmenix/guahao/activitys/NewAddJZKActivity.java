/*
 * Lets the user edit the medical card number on a patient record passed in by the caller. initView
 * unpacks a UserCardsInfo from the "bundle" extra and shows the "hospitalName" and "textMsg"
 * extras as the hospital name and the prefilled number. Saving writes the trimmed number into that
 * record and returns it with RESULT_OK, using the same nested "bundle"/"info" layout it arrived
 * in.
 */
package com.velmenix.guahao.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.guahao.beans.UserCardsInfo;
import com.velmenix.health.R;

public class NewAddJZKActivity extends BaseActivity implements	OnClickListener {
		
	private ImageView btn_back,no_img;
	private TextView titletext,btn_newadd,hospitalName;
	private String hospital;
	private EditText JzId;
	private UserCardsInfo resInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acitivty_new_add_jzk);
		findViewById();
		initView();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {	

		case R.id.hospitalName:
			intent = new Intent(this,DRHListActivity.class);
			intent.putExtra("key", "");
			intent.putExtra("i", 0);
			intent.putExtra("hasNumsource", "0");
			intent.putExtra("type", 1);
			startActivityForResult(intent, 201);
			break;

		case R.id.btn_newadd:
			intent = new Intent();
			Bundle bundle = new Bundle();
			// The number is not checked, so a blank field returns an empty string as the medicare
			// number.
			resInfo.setMedicareno(JzId.getText().toString().trim());
			bundle.putSerializable("info", resInfo);
			intent.putExtra("bundle", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		hospitalName = (TextView) findViewById(R.id.hospitalName);
		btn_newadd = (TextView) findViewById(R.id.btn_newadd);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		JzId = (EditText) findViewById(R.id.JzId);
	}
	@Override
	protected void initView() {
		// The caller must pass a Bundle under "bundle" that holds the record as "info". Without
		// it, getSerializable is called on null and the screen fails to start.
		resInfo = (UserCardsInfo) getIntent().getBundleExtra("bundle").getSerializable("info");
		hospital = getIntent().getStringExtra("hospitalName");
		String medcaId = getIntent().getStringExtra("textMsg");
		hospitalName.setText(hospital);
		titletext.setText("就诊卡信息");
		JzId.setText(medcaId);

		btn_back.setOnClickListener(this);
		btn_newadd.setOnClickListener(this);
	}

}
