/*
 * Shows a list of a hospital's departments and reports the one the user picks. When the dialog is
 * created, it sends a GET request with the hospitalId, parses the reply into
 * ChooseServicesDialogResult and, on success, binds the reply's list to the ListView. A row tap
 * posts a message with what 100 and that row's categoryId to the Handler passed to the
 * constructor, then dismisses the dialog. The close icon only calls the listener's cancel. A
 * failed request, or a reply that is not OK, leaves the list empty.
 */
package com.velmenix.health.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.ServicesDialogAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.ChooseServicesDialogResult;

import java.util.ArrayList;
import java.util.List;

public class ChooseServicesDialog extends Dialog implements
		View.OnClickListener {
	private Context mContext;
	private TextView tv_index;
	private Handler mHander;
	private ImageView iv_close;
	private ListView lv;
	private String hospitalId;
	/**
	 * Starts empty and is replaced by the response list in UpDataUI. The row click handler reads
	 * from this same list, so its positions line up with the adapter's rows.
	 */
	private List<ChooseServicesDialogResult.ChooseServicesDialogData> data = new ArrayList<ChooseServicesDialogResult.ChooseServicesDialogData>();
	/**
	 * Value put in Message.what when a department is chosen; the Handler's owner has to match on
	 * 100 to read the categoryId from the bundle.
	 */
	private static final int CHAOOSE_SERVICES = 100;
	public ImageViewListener mListener;

	public ChooseServicesDialog(Context context, int theme,
			ImageViewListener listener, Handler handler,String hospitalId) {
		super(context, theme);
		mContext = context;
		mListener = listener;
		mHander = handler;
		this.hospitalId = hospitalId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_dialog);

		tv_index = (TextView) findViewById(R.id.tv_index);
		tv_index.setText("选择科室");

		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);

		lv = (ListView) findViewById(R.id.lv);
		
		initDatas();
	}

	private void initDatas() {
		String url = UrlConfig.getFindAllCategroy();
		
		
		VolleyUtil.get(url,new ApiParams().with("hospitalId", hospitalId), null,callBack);
	}

	/**
	 * A field initializer, so it already exists when onCreate starts the request. Only a reply
	 * that is OK and has non-null data reaches UpDataUI; errors are dropped here.
	 */
	VolleyUtil.HttpCallback callBack = new VolleyUtil.HttpCallback() {
		@Override
		public void onResponse(String url, String response) {
			Log.v("link", response);
			ChooseServicesDialogResult info = new JsonParser(response).parse(ChooseServicesDialogResult.class);

			if (info.isResponseOk() && info.getData() != null) {
				UpDataUI(info);
			}
		}
		@Override
		public void onErrorResponse(String url, VolleyError error) {
		}
	};

	private void UpDataUI(ChooseServicesDialogResult info) {
		data = info.getData();

		ServicesDialogAdapter mAdapter = new ServicesDialogAdapter(data);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View container,int position, long id) {
				ChooseServicesDialogResult.ChooseServicesDialogData csdd = data.get(position);
				Message message = new Message();
				Bundle bundle = new Bundle();    
				bundle.putString("categoryId", csdd.getCategoryId());
				message.setData(bundle);
				message.what = CHAOOSE_SERVICES;
				mHander.sendMessage(message);
				ChooseServicesDialog.this.dismiss();
			}
		});
	}

	public interface ImageViewListener {
		public abstract void cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// The dialog does not dismiss itself here; closing is left to the listener's cancel.
			mListener.cancel();
			break;
		default:
			break;
		}

	}
}
