/*
 * Confirmation screen shown after a card is bound. It reads the hospital id and name from the
 * launching intent, shows a message naming that hospital, and closes on either the acknowledge
 * button or the back arrow. The fields tagged with ViewID are used right after setContentView, so
 * they must already be bound to their layout ids by then.
 */
package com.velmenix.health.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.utils.ViewBindHelper;

/**
 * 绑卡成功
 * 
 */
public class BindCardSuccessActivity extends BaseActivity {
    
    @ViewBindHelper.ViewID(R.id.leftImage)
    private ImageView mBack;
    
	@ViewBindHelper.ViewID(R.id.id_i_know)
	private TextView id_i_know;
	
    @ViewBindHelper.ViewID(R.id.tv_title)
	private TextView mTitle;
	
	@ViewBindHelper.ViewID(R.id.hospital_name_tv)
	private TextView hospital_name_tv;
	
	Bundle bundle = new Bundle();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card_success);
		mTitle.setText("检验检查");
		//获取传入的医院id和医院名称
		final String yyid =getIntent().getStringExtra(Constant.KEY_ORDER_ID);
		String hospitalName =getIntent().getStringExtra(Constant.KEY_HOSPITAL_NAME);
		bundle.putString(Constant.KEY_DOCTOR_ID, yyid);
		// If the hospital-name extra is absent, getStringExtra returns null and string
		// concatenation inserts the text "null" into the message.
		hospital_name_tv.setText("可以前去"+hospitalName+"进行检查");
		
		// Both buttons only call finish, returning to the previous screen without passing back a
		// result.
		id_i_know.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mBack.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                    finish();
	            }
	        });
	}
}
