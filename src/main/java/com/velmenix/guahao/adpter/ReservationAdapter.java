/*
 * Binds registration records to list rows, showing hospital, department, doctor, patient, booking
 * state and the payment state of the attached product order, with one action button per row.
 * getView fills a recycled row through its ViewHolder, then picks the button's label and
 * visibility from the order's postate combined with the record's state. The click handler checks
 * the same conditions again to open the review, view-review or payment screen, or to start a
 * deletion. Deletion runs UserHospitalDelete off the UI thread and, on success, removes the row
 * whose index was saved in po from the shared list before refreshing.
 */
package com.velmenix.guahao.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velmenix.guahao.activitys.DocterOkPjActivity;
import com.velmenix.guahao.activitys.DocterPjActivity;
import com.velmenix.guahao.activitys.RrDetailsTwoActivity;
import com.velmenix.guahao.beans.JsonBean;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.guahao.util.ServiceApi;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.LoadingView;
import com.velmenix.health.R;

import java.util.List;

public class ReservationAdapter extends ArrayAdapter<RegisterRecord> {
	private LayoutInflater mLayoutInflater;

	/**
	 * Used to start screens and also cast to Activity in the click handler, so the adapter must be
	 * built with an Activity context.
	 */
	private Context Mcontent = null;
	private LoadingView pDialog;
	// 最近一次点击按钮的条目位置
	private int po = -1;
	/**
	 * Same list handed to ArrayAdapter, which uses it as its backing list, so removing from it and
	 * then calling notifyDataSetChanged drops the row from the display.
	 */
	private List<RegisterRecord> arrayList;

	public ReservationAdapter(Context context, List<RegisterRecord> arrayList,
			OnItemChildClickListener mListener) {
		super(context, 0, arrayList);
		this.Mcontent = context;
		this.arrayList = arrayList;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.listener = mListener;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Holder pattern: views are looked up once per inflated row and cached in the tag, so
		// recycled rows skip findViewById.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = mLayoutInflater.inflate(
					R.layout.item_reservation_reg, null);
			viewHolder.hospitalName = (TextView) convertView
					.findViewById(R.id.hospitalName);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.roomName = (TextView) convertView
					.findViewById(R.id.roomName);
			viewHolder.doctorName = (TextView) convertView
					.findViewById(R.id.doctorName);
			viewHolder.doctorJob = (TextView) convertView
					.findViewById(R.id.doctorJob);
			viewHolder.poCreateTime = (TextView) convertView
					.findViewById(R.id.poCreateTime);
			viewHolder.poPayTime = (TextView) convertView
					.findViewById(R.id.poPayTime);
			viewHolder.UserName = (TextView) convertView
					.findViewById(R.id.UserName);
			viewHolder.poState = (TextView) convertView
					.findViewById(R.id.poState);
			viewHolder.more = (LinearLayout) convertView
					.findViewById(R.id.more);

			viewHolder.history = (TextView) convertView
					.findViewById(R.id.history);
			viewHolder.doctorStatus = (TextView) convertView
					.findViewById(R.id.doctorStatus);
			viewHolder.poStatez = (TextView) convertView
					.findViewById(R.id.poStatez);
			viewHolder.poState_btn = (TextView) convertView
					.findViewById(R.id.poState_btn);
			viewHolder.postare_leo = (TextView) convertView
					.findViewById(R.id.postare_leo);

			
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 具体赋值部分
		final RegisterRecord ddbean = getItem(position);
		// Any exception while binding is caught and ignored, so the row is returned with whatever
		// fields were set before the failure.
		try {

			if (ddbean.getHospital() != null) {
				viewHolder.hospitalName.setText(ddbean.getHospital().getName());
			}
			viewHolder.roomName.setText(ddbean.getDepartmentname());
			viewHolder.doctorName.setText(ddbean.getDoctorname());
			viewHolder.poCreateTime.setText(ddbean.getCreatetime());

			viewHolder.poPayTime.setText("" + ComUtil.rtime(ddbean
					.getSourcedate()));

			if (ddbean.getUserHospital() != null) {
				viewHolder.UserName.setText(ddbean.getUserHospital()
						.getPatientname());
			}

			// State codes 8 and 9 both read as cancelled; unlisted codes such as 3 leave the label
			// empty. For an unpaid order in state 0 this label is blanked again further down.
			if (ddbean.getState() == 0) {
				viewHolder.postare_leo.setText("处理中");
			} else if (ddbean.getState() == 1) {
				viewHolder.postare_leo.setText("成功");
			} else if (ddbean.getState() == 2) {
				viewHolder.postare_leo.setText("过期");
			} else if (ddbean.getState() == 5) {
				viewHolder.postare_leo.setText("等待医院返回结果");
			} else if (ddbean.getState() == 9) {
				viewHolder.postare_leo.setText("取消");
			} else if (ddbean.getState() == 8) {
				viewHolder.postare_leo.setText("取消");
			} else if (ddbean.getState() == 10) {
				viewHolder.postare_leo.setText("失败");
			} else {
				viewHolder.postare_leo.setText("");
			}

			 
			
			// When the record has no product order, money, poStatez and the button are not
			// touched, so a recycled row keeps the values of the record it showed before.
			if (ddbean.getProductOrder() != null) {
				// 价钱
				viewHolder.money.setText(String.format("%.2f", ddbean
						.getProductOrder().getPoallprice())
						+ "元");
				
				
				// Branches are tried in order, so a cancelled or failed booking (state 9 or 10)
				// whose order is not paid (for example postate 0 with state 9) gets the delete
				// button before the completed (100) or unpaid checks are reached. Visibility is
				// set explicitly in the branches because rows are recycled and an earlier binding
				// may have hidden the button.
				if(ddbean.getProductOrder().getPostate()!=1&&(ddbean.getState() ==9||ddbean.getState() ==10)){
					if (viewHolder.poState_btn.getVisibility() == View.INVISIBLE) {
						viewHolder.poState_btn.setVisibility(View.VISIBLE);
					}
					viewHolder.poState_btn.setText("删除");
					viewHolder.poStatez.setText("支付已取消");
				}else if (100== ddbean.getProductOrder().getPostate())  {
					
					if (viewHolder.poState_btn.getVisibility() == View.INVISIBLE) {
						viewHolder.poState_btn.setVisibility(View.VISIBLE);
					}
					// reviewstat 1 means a review already exists; the click handler uses the same
					// test to open the view screen instead of the review form.
					if (ddbean.getProductOrder().getReviewstat()==1) {	
						viewHolder.poState_btn.setText("查看评价");
					} else {
						viewHolder.poState_btn.setText("就诊评价");
					}
				
					viewHolder.poStatez.setText("订单已完成");
				} else  if( ddbean.getProductOrder().getPostate() == 0&&ddbean.getState() ==0){
					// 未支付
							viewHolder.poStatez.setText("未支付");
							// Unpaid order on a pending booking: the button offers payment and the
							// state label set above is cleared.
							viewHolder.poState_btn.setText("待付款");
							viewHolder.postare_leo.setText("");
							if (viewHolder.poState_btn.getVisibility() == View.INVISIBLE) {
								viewHolder.poState_btn.setVisibility(View.VISIBLE);
							}
							
					} else  if(2== ddbean.getProductOrder().getPostate()) {
						// 现场支付
						viewHolder.poStatez.setText("到现场支付");
						// Orders paid on site have no action, so the button is hidden.
						viewHolder.poState_btn.setVisibility(View.INVISIBLE);
						
					}else if(1== ddbean.getProductOrder().getPostate()){
						  
						// 已支付
						viewHolder.poStatez.setText("支付成功");
						if (viewHolder.poState_btn.getVisibility() == View.VISIBLE) {
							viewHolder.poState_btn.setVisibility(View.INVISIBLE);
						}
						
					} else {
							if (viewHolder.poState_btn.getVisibility() == View.VISIBLE) {
								viewHolder.poState_btn.setVisibility(View.INVISIBLE);
							}
							viewHolder.poStatez.setText("----");
					}

			}
			
			
			// 医院订单的状态
			
			// 0预约未使用    1预约成功     2预约过期   9预约取消     10预约失败
			if (ddbean.getState() == 0) {
				viewHolder.poState.setText("预约未使用");
			} else if (1 == ddbean.getState()) {
				viewHolder.poState.setText("预约成功");
			} else if (2 == ddbean.getState()) {
				viewHolder.poState.setText("预约过期");
			} else if( 9 == ddbean.getState()) {
				viewHolder.poState.setText("预约取消");
			}else if( 10 == ddbean.getState()){
				viewHolder.poState.setText("预约失败");
			}else {
				viewHolder.poState.setText("----");
			}
			
			
			
			// The listener is replaced on every bind so it captures this row's record and
			// position, not those of the record the recycled view showed earlier.
			viewHolder.poState_btn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Rows without an order have no action.
							if (ddbean.getProductOrder() == null) {
								return;
							}
							// Saved for the delete task, which reads the order id at this index
							// and removes that record when the request succeeds.
							po = position;
							
							// 已完成
							if (100==ddbean.getProductOrder().getPostate()) {
							if (ddbean.getProductOrder().getReviewstat()!=1) {
								// 评价 
								Intent it = new Intent(Mcontent,
										DocterPjActivity.class);
								// Doctor status "2" marks a substitute doctor, so the review
								// targets newdoctorid instead of doctorid.
								if("2".equals(ddbean.getDoctorstatus())){
									it.putExtra("doctor_id",
											ddbean.getNewdoctorid());
								} else {
									it.putExtra("doctor_id",
											ddbean.getDoctorid());
								}
								 
								Bundle bd = new Bundle();
								// The whole record travels as a Serializable extra under "ddbean";
								// request code 11 sends the result back to the hosting Activity's
								// onActivityResult.
								bd.putSerializable("ddbean", ddbean);

								it.putExtras(bd);
								((Activity) Mcontent).startActivityForResult(
										it, 11);

							} else {
									
								// 查看评价
								Intent it = new Intent(Mcontent,
										DocterOkPjActivity.class);
								if("2".equals(ddbean.getDoctorstatus())){
									it.putExtra("doctor_id",
											ddbean.getNewdoctorid());
								} else {
									it.putExtra("doctor_id",
											ddbean.getDoctorid());
								}
								
								Bundle bd = new Bundle();
								bd.putSerializable("ddbean", ddbean);
								it.putExtras(bd);
								((Activity) Mcontent).startActivityForResult(
										it, 11);
							}
							} else  if( ddbean.getProductOrder().getPostate() == 0&&ddbean.getState() ==0){
								// 支付方式
								Intent intent=new Intent(Mcontent, RrDetailsTwoActivity.class);
								// Opens the payment details with the order itself and the extra t
								// set to 1, started without a request code, unlike the review
								// screens.
								Bundle bd = new Bundle();
								bd.putSerializable("ProductOrder", ddbean.getProductOrder());
								intent.putExtra("t",1);
								intent.putExtras(bd);
								Mcontent.startActivity(intent);
								  
								
							} else if(ddbean.getProductOrder().getPostate()!=1&&(ddbean.getState() ==9||ddbean.getState() ==10)){
								
								// 删除订单
								 
								new UserHospitalDelete()
										.execute(arrayList.get(po)
												.getPoid());
							}else  if( ddbean.getProductOrder().getPostate() == 0&&ddbean.getState() ==0){
							} 

						}
					});

			// Doctor status "1" shows a suspended session and "2" a substitute; any other value
			// clears the label.
			if ("1".equals(ddbean.getDoctorstatus())) {
				viewHolder.doctorStatus.setText("停诊");
			} else if ("2".equals(ddbean.getDoctorstatus())) {
				viewHolder.doctorStatus.setText("替诊");
			} else {
				viewHolder.doctorStatus.setText("");
			}

			 
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView hospitalName;
		TextView money;
		TextView roomName;
		TextView doctorName;
		TextView doctorJob;
		TextView poCreateTime;
		TextView postare_leo;
		TextView poPayTime;
		TextView UserName;
		TextView poState;
		LinearLayout more;
		TextView history;
		TextView doctorStatus;
		TextView poStatez;
		TextView poState_btn;
	}

	/**
	 * Sends the delete request for one order id (params[0]) and updates the list afterwards on the
	 * UI thread.
	 */
	class UserHospitalDelete extends AsyncTask<String, String, JsonBean> {
		@Override
		protected JsonBean doInBackground(String... params) {
			// Runs on a background thread, so the ServiceApi request stays off the UI thread.
			ServiceApi sa = new ServiceApi(Mcontent);

			return sa.apiDeleteProductOrderInfo(params[0]);

		}

		@Override
		protected void onPreExecute() {
			LoadingView.setShow(true);
			// Created on first use and kept in the adapter field, so later deletions reuse the
			// same loading view.
			if (pDialog == null) {
				pDialog = new LoadingView(Mcontent, "正在删除，请稍等 …",
						new LoadingView.OnCancelListener() {
							@Override
							public void onCancel() {
								// cancel(true) allows interruption of the background call, and a
								// cancelled AsyncTask runs onCancelled instead of onPostExecute.
								UserHospitalDelete.this.cancel(true);
							}
						});
			}
			pDialog.showDalog();
		}

		@Override
		protected void onPostExecute(JsonBean result) {
			pDialog.missDalog();

			// Error code "00" means success; only then is the record at po removed and the list
			// refreshed, otherwise the list is left unchanged.
			if ("00".equals(result.getErrorcode())) {

				Toast.makeText(Mcontent, "删除成功", 300).show();

				// po stays -1 until a row button has been clicked.
				if (po != -1) {
					arrayList.remove(po);
				}

				notifyDataSetChanged();// 刷新
			} else {
				Toast.makeText(Mcontent, "删除失败", 300).show();
			}
		}
	}

	public interface OnItemChildClickListener {
		public void onItemChildClick();
	}

	private OnItemChildClickListener listener;
}
