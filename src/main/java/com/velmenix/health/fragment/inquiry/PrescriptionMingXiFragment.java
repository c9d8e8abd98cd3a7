/*
 * Shows a prescription's medicines together with the doctor's signature and the inspection items
 * for one appointment. onCreate reads the prescription JSON and appointment id from the arguments.
 * Each refresh parses that JSON again, merges the medicines of every prescription into one list,
 * and then asks the server for the appointment's inspection records. When the first record carries
 * a Base64 signature image, that image replaces the doctor's name text. doctorName is set in
 * refresh and read later, both when the request is sent and when its callback runs.
 */
package com.velmenix.health.fragment.inquiry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.adapter.InspectionCheckAdapter;
import com.velmenix.health.adapter.YaoPingAdapter;
import com.velmenix.health.fragment.RefreshFragment;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.InspectionCheckResultInfo;
import com.velmenix.health.protocol.model.PrescriptionData;
import com.velmenix.health.protocol.model.PrescriptionResultInfo;
import com.velmenix.health.protocol.model.RecipeMedicinesData;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.ViewBindHelper;

import java.util.ArrayList;

/**
 * 处方中的检查项目和药品信息
 */
public class PrescriptionMingXiFragment extends RefreshFragment{
	@ViewBindHelper.ViewID(R.id.yao_ping_list_view)
	private ListView yaoPingListView;
	/**
	 * Rebuilt from response on every refresh, so earlier results are never reused.
	 */
	private PrescriptionResultInfo mResultInfo;
	@ViewBindHelper.ViewID(R.id.tv_doctor)
	private TextView tv_doctor;
	@ViewBindHelper.ViewID(R.id.iv_doctor_qianming)
	private ImageView iv_doctor_qianming;

	@ViewBindHelper.ViewID(R.id.tv_youxiao_qi)
	private TextView tv_youxiao_qi;

	@ViewBindHelper.ViewID(R.id.check_list_view)
	private ListView checkListView;
	@ViewBindHelper.ViewID(R.id.prescription_past_due_iv)
	private ImageView prescription_past_due_iv;
	@ViewBindHelper.ViewID(R.id.yaoping_part)
	private RelativeLayout yaoping_part;

	/**
	 * Raw prescription JSON taken from the arguments; it is parsed again on each refresh instead
	 * of being cached.
	 */
	private String response;
	private String checkData;  //检查项目的json

	/**
	 * Appointment id, appended to the path of the inspection request.
	 */
	private String yyId;
	/**
	 * Taken from the first prescription only; it stays null when there are none.
	 */
	private String doctorName;
	private int flag;
	/**
	 * Both strings go into the arguments Bundle under the same Constant keys that onCreate reads
	 * back.
	 */
	public static PrescriptionMingXiFragment newInstance(String response, String yyId) {
		Bundle bundle = new Bundle();
		bundle.putString(Constant.KEY_RESPONSE, response);
		bundle.putString(Constant.KEY_YY_ID,yyId);
		PrescriptionMingXiFragment fragment = new PrescriptionMingXiFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_presc_ming_xi;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			response = bundle.getString(Constant.KEY_RESPONSE);
			yyId = bundle.getString(Constant.KEY_YY_ID);
			checkData = bundle.getString(Constant.KEY_CHECK_DATA);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		mResultInfo = WishCloudApplication.getInstance().getGson().fromJson(response, PrescriptionResultInfo.class);
		// A fresh list on each refresh, so repeated refreshes replace the adapter's rows rather
		// than growing them.
		ArrayList<RecipeMedicinesData> recipeMedicinesDataArrayList = new ArrayList<>();
		if (mResultInfo.data != null && mResultInfo.data.size() > 0) {
			doctorName = mResultInfo.data.get(0).dcotorName;
			for (int i = 0; i < mResultInfo.data.size(); i++) {
				PrescriptionData mPData = mResultInfo.data.get(i);
				for (int j = 0; j < mPData.recipeMedicines.size(); j++) {
					// 给每条数据赋两个字段
					mPData.recipeMedicines.get(j).auditStatus = mPData.auditStatus;
					// Copying the owning prescription's statuses onto each medicine lets every row
					// of the merged list keep its own status after the prescriptions are
					// flattened.
					mPData.recipeMedicines.get(j).takeStatus = mPData.takeStatus;
				}
				// Two prescriptions with 3 and 2 medicines give a list of 5, in prescription
				// order.
				recipeMedicinesDataArrayList.addAll(mResultInfo.data.get(i).recipeMedicines);
			}
			yaoPingListView.setAdapter(new YaoPingAdapter(recipeMedicinesDataArrayList));
		} else {
			// With no prescriptions the whole medicine section is hidden, but the signature
			// request below still runs.
			yaoping_part.setVisibility(View.GONE);
		}
		// 发送请求判断医生是否上传签名
		getInspectionCheck();

	}

	//获取检查项目
	private void getInspectionCheck(){
		// The name is shown before the request so the label has text while waiting; an empty
		// value, null or the text "null" leaves the label as it is.
		if (!(TextUtils.isEmpty(doctorName) || doctorName == null || "null".equals(doctorName))) {
			tv_doctor.setText("医生：" + doctorName);
		}
		ApiParams params = new ApiParams();
		params.with("token", CommonUtil.getToken());
		// The token goes as a parameter, and the callback runs only after the server answers.
		getRequest("http://hospital-api.example:8686/doctor/api/yuyue/findByYyid/" + yyId, params, new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link", response);
				InspectionCheckResultInfo mInfo = WishCloudApplication.getInstance().getGson().fromJson(response, InspectionCheckResultInfo.class);
				//有签名的情况下，返回医生信息
				if (mInfo.isResponseOk() && mInfo.data != null && mInfo.data.size() >0){
					String imgData = mInfo.data.get(0).signedImg;
					setDoctorQianMing(imgData,doctorName);
					checkListView.setAdapter(new InspectionCheckAdapter(mInfo.data));
				}
			}

			// Failures are ignored, so neither a signature nor an inspection list appears.
			@Override
			public void onErrorResponse(String url, VolleyError error) {

			}
		});
	}

	/**
	 * 图片转Bitmap
	 * @param imgData 签名
	 * @param doctorName 医生姓名
	 */
	private void setDoctorQianMing(String imgData, String doctorName) {
		// 有签名的情况下
		if (!TextUtils.isEmpty(imgData) && !TextUtils.equals("null",imgData)) {
			byte[] imageBytes;
			try {
				// Malformed Base64 throws IllegalArgumentException; returning here leaves the name
				// label shown earlier.
				imageBytes = Base64.decode(imgData, Base64.DEFAULT);
			} catch (IllegalArgumentException e) {
				Log.e("xhx", "setDoctorQianMing: base64转换图片异常");
				return;
			}
			// decodeByteArray gives null for bytes that are not an image, and in that case nothing
			// changes.
			Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			//将bitmap赋值给imageview显示图片
			if(null != bitmap){
				float density = getActivity().getResources().getDisplayMetrics().density;
				float targetWidth = 50 * density;
				// Scales to 50dp wide with the same factor on both axes to keep the aspect ratio;
				// at density 2.0 the target is 100px, so a 400x120 bitmap gets factor 0.25 and
				// becomes 100x30.
				float scaleWidth = targetWidth /  bitmap.getWidth();
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleWidth);
				Bitmap loadedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// The name is dropped and the signature image stands beside the bare label.
				tv_doctor.setText("医生：");
				iv_doctor_qianming.setImageBitmap(loadedImage);
			}
		} else {//没有签名的情况下
			// Without a usable signature, this falls back to the name under the same empty, null
			// and "null" checks.
			if (!(TextUtils.isEmpty(doctorName) || doctorName == null || "null".equals(doctorName))) {
				tv_doctor.setText("医生：" + doctorName);
			}
		}

	}
	/**
	 * Cuts the last two characters from createDate and shows the range from that value to
	 * CommonUtil.addDate of it with 2; input shorter than two characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private void setYouXiaoQi(String createDate) {
		String s = createDate.substring(0, createDate.length() - 2);
		String afterTwoDay = CommonUtil.addDate(s, 2);
		tv_youxiao_qi.setText(s + "至" + afterTwoDay);
	}

	/**
	 * Unlike setDoctorQianMing, malformed Base64 here propagates as an exception, and bytes that
	 * are not an image return null.
	 */
	public Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
