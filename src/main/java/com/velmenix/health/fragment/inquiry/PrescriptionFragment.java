/*
 * Shows the prescriptions handed over as a JSON string in the fragment arguments, with a validity
 * window, an expired badge and a count header. newInstance packs the person, the JSON and the
 * isIng flag into a Bundle, and onCreate reads them back. Each refresh parses the JSON again,
 * rebuilds mDataList, sets the header and badge views, and binds the adapter and item click
 * listener. mDataList and flag are shared by refresh, the item click listener and onClick, so
 * refresh must run before either handler.
 */
package com.velmenix.health.fragment.inquiry;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.PrescriptionAdapter;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.model.PrescriptionData;
import com.velmenix.health.protocol.model.PrescriptionPersonData;
import com.velmenix.health.protocol.model.PrescriptionResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;
import com.velmenix.health.widget.TwoDimensionalBarCodeFragment;
import com.velmenix.health.widget.basetools.DateFormatTool;
import com.velmenix.health.widget.basetools.ListviewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方信息
 */
public class PrescriptionFragment extends RefreshFragment{
	@ViewBindHelper.ViewID(R.id.listView)
	private ListviewForScrollView mListView;
	@ViewBindHelper.ViewID(R.id.head)
	private LinearLayout head;
	private String response;
	private PrescriptionResultInfo mResultInfo;
	private List<PrescriptionData> mDataList;
	@ViewBindHelper.ViewID(R.id.have_to_receive_iv)
	private ImageView have_to_receive_iv;
	@ViewBindHelper.ViewID(R.id.prescription_past_due_iv)
	private ImageView prescription_past_due_iv;
	@ViewBindHelper.ViewID(R.id.num_tv)
	private TextView num_tv;
	private PrescriptionPersonData mPersonInfo;
	/**
	 * Holds the compareDate result for the first prescription's window. Only -1 counts as still
	 * valid. It is set only when data is non-empty.
	 */
	private int flag ;
	@ViewBindHelper.ViewID(R.id.you_xiao_qi)
	private LinearLayout you_xiao_qi;
	private boolean isIng = false;
	@ViewBindHelper.ViewID(R.id.valid_time_tv)
	private TextView valid_time_tv;
	public static PrescriptionFragment newInstance(PrescriptionPersonData mPerson, String response, boolean isIng) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(Constant.KEY_PRESCRIPTION_PERSON, mPerson);
		bundle.putString(Constant.KEY_RESPONSE, response);
		bundle.putBoolean(Constant.KEY_AT_LINE, isIng);
		PrescriptionFragment fragment = new PrescriptionFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_prescription_layout;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mPersonInfo = bundle.getParcelable(Constant.KEY_PRESCRIPTION_PERSON);
			response = bundle.getString(Constant.KEY_RESPONSE);
			isIng = bundle.getBoolean(Constant.KEY_AT_LINE);
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void refresh() {
		super.refresh();
		// Parsed again on every refresh. A null or empty data list falls through to the
		// placeholder branch below.
		mResultInfo = WishCloudApplication.getInstance().getGson().fromJson(response, PrescriptionResultInfo.class);
		mDataList = new ArrayList<>();
		if (isIng)
			you_xiao_qi.setVisibility(View.GONE);
		// 传来的数据有值的情况下
		if (mResultInfo.data != null && mResultInfo.data.size() > 0) {
			String createDate = mResultInfo.data.get(0).createDate;
			// Drops the last two characters, so a 21-character timestamp becomes 19 before addDate
			// and display use it.
			createDate = createDate.substring(0,createDate.length() - 2);
			// The window ends two days after the first prescription's createDate, and that one
			// date decides the badge for every row.
			String afterTwoDay = CommonUtil.addDate(createDate, 2);
			valid_time_tv.setText(createDate + "至" + afterTwoDay);
			// Any result other than -1, including equal times, shows the expired badge.
			flag = DateFormatTool.compareDate(CommonUtil.getCurrentDateHH(), afterTwoDay, "yyyy-MM-dd HH:mm:ss");
			switch (flag) {
				case -1:
					// 有效
					prescription_past_due_iv.setVisibility(View.GONE);
					break;
				default:
					// 过期
					prescription_past_due_iv.setVisibility(View.VISIBLE);
					break;
			}
			// With three prescriptions the header reads the count 3. With one, the header is
			// hidden.
			if (mResultInfo.data.size() > 1) {
				num_tv.setText("本次问诊医生开出" + mResultInfo.data.size() + "张处方笺，请注意查看");
			} else {
				head.setVisibility(View.GONE);
			}
			mDataList.addAll(mResultInfo.data);
		} else { //传来的数据为空时
			head.setVisibility(View.GONE);
			// A blank placeholder row keeps the adapter at one item when no data arrived.
			PrescriptionData data = new PrescriptionData();
			mDataList.add(data);
			prescription_past_due_iv.setVisibility(View.GONE);
		}
		// The fragment is passed in so onClick below can receive row clicks. It expects each
		// view's tag to be a position in mDataList.
		mListView.setAdapter(new PrescriptionAdapter(mDataList, mPersonInfo,this));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PrescriptionData data = mDataList.get(position);
				// No toast when takeStatus is "1" or auditStatus is "2". Otherwise a toast appears
				// only for real data whose window has passed (flag != -1).
				boolean isPastDue = TextUtils.equals("1", data.takeStatus)  || TextUtils.equals("2", data.auditStatus);
				if (!isPastDue && mResultInfo.data != null && mResultInfo.data.size() > 0 && flag != -1){
					showToast("处方已过期");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_ewm:
				// The tag is cast to Integer and used as an index into mDataList, so it must hold
				// a valid row position.
				TwoDimensionalBarCodeFragment dialog = new TwoDimensionalBarCodeFragment(mDataList.get((Integer) v.getTag()).recipeId);
				dialog.show(getChildFragmentManager(),"二维码");
				break;
		}
	}

}
