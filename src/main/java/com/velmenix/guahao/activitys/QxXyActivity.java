/*
 * Confirms cancelling an appointment that is passed in as the "optione_u" extra. Tapping ok_qx
 * sends the stored userId, the record's poid and type "2" to ServiceApi.apiAppointDelete on a
 * background task. An error code of "00" closes the screen with RESULT_OK so the caller can react.
 * Any other code shows the server's message and keeps the screen open.
 */
package com.velmenix.guahao.activitys;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.Dao;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.UserInterrogation;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.health.R;

public class QxXyActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titletext;
	private ImageView btn_back;//返回
	private TextView ok_qx;//确认取消
	private UserInterrogation optione_u;
	private LoadingView dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qx_xy);
		// findViewById must run first, because initView attaches listeners to the views it
		// assigns.
		findViewById();
		initView();
	}

	@Override
	protected void findViewById() {
		optione_u = (UserInterrogation) getIntent().getSerializableExtra("optione_u");
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		ok_qx = (TextView) findViewById(R.id.ok_qx);
	}

	@Override
	protected void initView() {
		btn_back.setOnClickListener(this);
		titletext.setText("取消订单");
		ok_qx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				finish();
				break;
			case R.id.ok_qx:
				String userId = Dao.getInstance("user").getData(this,"userId");
				String type = "2";
				// The poid is turned into a string by concatenation, so a null poid is sent as the
				// text "null".
				new Deleted().execute(new String[]{userId,optione_u.getPoid()+"",type});
				break;
		}
	}
	/**
	 * 取消预约
	 * */
	class Deleted extends AsyncTask<String, String, JsonBean> {
		@Override
		protected JsonBean doInBackground(String... params) {
			ServiceApi sa = new ServiceApi(QxXyActivity.this);
			return sa.apiAppointDelete(params[0],params[1],params[2]);
		}
		@Override
		protected void onPreExecute() {
			// The dialog is created once and reused; cancelling it stops the task and hides the
			// dialog.
			if (null == dialog) {
				dialog = new LoadingView(QxXyActivity.this,"正在取消预约，请稍等 …", new LoadingView.OnCancelListener() {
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
            // Only an error code of "00" counts as success; the toast and the result are set
            // before finish closes the screen.
            if("00".equals(jsonBean.getErrorcode())){
				Toast.makeText(QxXyActivity.this, "已取消",Toast.LENGTH_SHORT).show();
            	setResult(RESULT_OK) ;
            	finish();
            }else{
				Toast.makeText(QxXyActivity.this, jsonBean.getMsg(QxXyActivity.this),Toast.LENGTH_SHORT).show();
            }
			dialog.missDalog();
		}
	}

}
