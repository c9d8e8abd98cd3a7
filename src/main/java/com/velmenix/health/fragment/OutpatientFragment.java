/*
 * Shows outpatient clinic classes for one hospital and one date, both taken from the fragment
 * arguments. Each creation of the view sends one request, and a response that is OK and has data
 * replaces the list adapter. A failed or empty response shows the empty view instead. Network
 * errors only show a toast.
 */
package com.velmenix.health.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.health.R;
import com.velmenix.health.adapter.OutpatientClinicAdapter;
import com.velmenix.health.protocol.UrlConfig;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.OutpatentClinicResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;
import java.util.List;

public class OutpatientFragment extends BaseFragment{

	private View view;
	private String mToken;
	private String datestr;
	private String hospitalId;
	private List<OutpatentClinicResult.OutpatentClinicData> datas = new ArrayList<OutpatentClinicResult.OutpatentClinicData>();
	@ViewBindHelper.ViewID(R.id.outpatient_listview)
	private ListView mOutpatientListview;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_outpatient_clinic;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must be present, because both keys are read from them before the request
		// is sent.
		view = super.onCreateView(inflater, container, savedInstanceState);
		datestr = getArguments().getString("key_pre_time");
		hospitalId = getArguments().getString("hospitalId");
		Log.v("link", "datestr=" + datestr);
		Log.v("link", "hospitalId=" + hospitalId);
		mToken = CommonUtil.getToken();
		getRequest(
				UrlConfig.OcffClassesUrl,
				new ApiParams().with("hospitalId", hospitalId)
							   .with("datestr", datestr),
				mChangeCallBack);

		return view;
	}

	private final VolleyUtil.HttpCallback mChangeCallBack = new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link", "mChangeCallBack=" + response);

				OutpatentClinicResult info = (OutpatentClinicResult) new JsonParser(response)
				.parse(OutpatentClinicResult.class);
				// A response needs both data and an OK status to fill the list; otherwise the zwsj
				// view becomes the list's empty view.
				if (info.getData() != null&&info.isResponseOk()) {

					UpdataUI(info);

				}else{
					mOutpatientListview.setEmptyView(view.findViewById(R.id.zwsj));
				}

			}

		@Override
		public void onErrorResponse(String url, VolleyError error) {
			// On error the list keeps whatever it showed before.
			showToast(R.string.prompt_net_error);
		}
	};

	/**
	 * Replaces the stored rows with the server list and attaches a new adapter each time, so
	 * nothing from an earlier response stays.
	 */
	public void UpdataUI(OutpatentClinicResult info){
		datas = info.getData();
		mOutpatientListview.setAdapter(new OutpatientClinicAdapter(datas));

	}
}
