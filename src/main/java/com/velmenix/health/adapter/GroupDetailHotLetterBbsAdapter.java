/*
 * Binds each post in the list to a PatientCircleDetailOtherLetterViewHolder. Each row gets an
 * avatar, a subject with inline badge icons, counters, a circle label and up to three thumbnails
 * that open an image browser. When login info is found and the stored mobile number matches an
 * entry in phoneNumber, delete and sink buttons appear. Confirming either one through a
 * NoticeDialog sends a GET request, and a successful response passes the row position to the
 * registered upDataSourceListDataListener. Both ImageParam objects are created on the first bind
 * and reused for every later row.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.heaven.appframework.core.lib.json.JsonParser;
import com.velmenix.device.util.NoticeDialog;
import com.velmenix.health.R;
import com.velmenix.health.activity.BaseActivity;
import com.velmenix.health.activity.GroupDetailActivity;
import com.velmenix.health.adapter.viewholder.PatientCircleDetailOtherLetterViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.protocol.model.LetterResult;
import com.velmenix.health.protocol.model.LoginResultInfo;
import com.velmenix.health.protocol.model.ResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.utils.SystemConfig;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.BaselineImageSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies BaseAdapter3 with the per-row binding, the holder factory and the item layout.
 */
public class GroupDetailHotLetterBbsAdapter extends
        BaseAdapter3<LetterResult.LetterData, PatientCircleDetailOtherLetterViewHolder> {
    private Activity mActivity;
    /**
     * Rounded style for post thumbnails, built once on the first bind that reaches it.
     */
    private ImageParam param;
	/**
	 * Circular avatar style that falls back to the default head drawable while loading and on
	 * error.
	 */
	private ImageParam headParam;
    private ImageView mIv1;
    private ImageView mIv2;
    private ImageView mIv3;
    private ImageView mIv4;
	private Handler handler;

	/**
	 * Passes the rows straight to BaseAdapter3 and keeps no Handler.
	 */
	public GroupDetailHotLetterBbsAdapter(List<LetterResult.LetterData> beans) {
		super(beans);
	}

	/**
	 * Mobile numbers whose owner is shown the delete and sink controls; each is compared with the
	 * "mobile" value in SPUtils preferences.
	 */
	String[] phoneNumber={"13800000001","13800000002","13800000003"};

	/**
	 * Keeps the given Handler alongside the rows.
	 */
	public GroupDetailHotLetterBbsAdapter(List<LetterResult.LetterData> beans, Handler mHandler) {
		super(beans);
		handler=mHandler;
	}
	private int index;
	@Override
	protected void setDatas(final Context context, final int position, PatientCircleDetailOtherLetterViewHolder holder) {
		final LetterResult.LetterData data = getItem(position);
		holder.flowLayoutTitle.removeAllViews();
		// The avatar style is created once and shared by all rows.
		if (headParam == null) {
			// 头像图片
			headParam = new ImageParam(0, ImageParam.Type.Circle);
			headParam.defaultImageResId = R.drawable.default_mother_head;
			headParam.errorImageResId = R.drawable.default_mother_head;

		}
		VolleyUtil.loadImage(data.getHeadUrl(),holder.headAver, headParam);
		String SubStr=data.getSubject();
		// Each set flag appends a five-character marker and a space before the subject, e.g. tag1
		// "1" and essence true give "ic_hd ic_ji Title", with markers at 0 and 6.
		StringBuffer sb = new StringBuffer();
		if("1".equals(data.tag1)){
			sb.append("ic_hd ");
		}
		if("1".equals(data.hotPost)){
			sb.append("ic_ht ");
		}
		if(data.essence){
			sb.append("ic_ji ");
		}
		if("1".equals(data.newPost)){
			sb.append("ic_xi ");
		}
		sb.append(SubStr);
		// An empty subject with no flags skips the span setup and leaves topicSub as it was.
		if(sb.length()>0){
			String sbstr = sb.toString();
			SpannableString spanString0 = new SpannableString(sbstr);
			// The flags add each marker at most once, so indexOf finds its start; the span then
			// covers start to start+5, which is the marker length, e.g. 0–5 and 6–11 in the
			// example above, and the image replaces that text.
			int hdindex = sbstr.indexOf("ic_hd");
			int htindex = sbstr.indexOf("ic_ht");
			int jjindex = sbstr.indexOf("ic_ji");
			int jxindex = sbstr.indexOf("ic_xi");
			if(hdindex!=-1) {
				BaselineImageSpan imgSpan0 = new BaselineImageSpan(context, R.drawable.huodong);
				spanString0.setSpan(imgSpan0,hdindex,(hdindex+5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if(htindex!=-1){
				BaselineImageSpan imgSpan1 = new BaselineImageSpan(context, R.drawable.re);
				spanString0.setSpan(imgSpan1,htindex,(htindex+5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if(jjindex!=-1){
				BaselineImageSpan imgSpan2 = new BaselineImageSpan(context, R.drawable.jing);
				spanString0.setSpan(imgSpan2,jjindex,(jjindex+5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if(jxindex!=-1){
				BaselineImageSpan imgSpan3 = new BaselineImageSpan(context, R.drawable.xin);
				spanString0.setSpan(imgSpan3,jxindex,(jxindex+5), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.topicSub.setVisibility(View.VISIBLE);
		    holder.topicSub.setText(spanString0);
		}
	    holder.userName.setText(data.getPosterName());
		holder.Lv.setText(data.getLevelName());
	    holder.comment.setText(data.getCommentCount()+"");
		holder.dianzan.setText(data.getReadTimes());
		holder.refreshTime.setText(data.getPostingDate());
		// Without a circle name the label is removed from the layout rather than left blank.
		if (data.snsName!=null){
			holder.alikeCircle.setVisibility(View.VISIBLE);
			holder.alikeCircle.setText(data.snsName);
		}else {
			holder.alikeCircle.setVisibility(View.GONE);
		}
		if (data.images!=null){
			holder.groupHotLetterContanier.setVisibility(View.VISIBLE);
		}
		//帖子图片
		if (param == null) {
			param = new ImageParam(0, ImageParam.Type.Round);

		}
		holder.GHLChild01.removeAllViews();
		holder.GHLChild02.removeAllViews();
		holder.GHLChild03.removeAllViews();
		if (data.images!=null){
			// Full-size URLs for every image go into this list, while only the first three get
			// thumbnails. With five images, three thumbnails are shown, the browser receives all
			// five URLs, and tapping the second thumbnail opens it at index 1.
			final ArrayList<String> imageUrl=new ArrayList<>();
			for (int i=0;i<data.images.size();i++){
				imageUrl.add("http://www.hospital.example:8686/sns"+data.images.get(i).imageUrl);
				switch (i){
					case 0:
						// View.inflate with a root attaches the layout to GHLChild01 and returns
						// that container, so findViewById searches inside it.
						View view = View.inflate(context, R.layout.include_group_letter_image09,holder.GHLChild01 );
						ExpandNetworkImageView eniv= (ExpandNetworkImageView) view.findViewById(R.id.zivType01);
						// The thumbnail loads miniImageUrl, while the browser list above holds the
						// full imageUrl.
						VolleyUtil.loadImage("http://www.hospital.example:8686/sns"+data.images.get(0).miniImageUrl, eniv, param);
						eniv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonUtil.imageBrower(context,0,imageUrl);
							}
						});
						break;
					case 1:
						View view1 = View.inflate(context, R.layout.include_group_letter_image09,holder.GHLChild02 );
						ExpandNetworkImageView eniv1= (ExpandNetworkImageView) view1.findViewById(R.id.zivType01);
						VolleyUtil.loadImage("http://www.hospital.example:8686/sns"+data.images.get(1).miniImageUrl, eniv1, param);
						eniv1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonUtil.imageBrower(context, 1,imageUrl);
							}
						});break;
					case 2:
						View view2 = View.inflate(context, R.layout.include_group_letter_image09,holder.GHLChild03 );
						ExpandNetworkImageView eniv2= (ExpandNetworkImageView) view2.findViewById(R.id.zivType01);
						VolleyUtil.loadImage("http://www.hospital.example:8686/sns"+data.images.get(2).miniImageUrl, eniv2, param);
						eniv2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CommonUtil.imageBrower(context,2,imageUrl);
							}
						});
						break;
				}

			}
		}
		final  VolleyUtil.HttpCallback callback = new VolleyUtil.HttpCallback() {
			@Override
			public void onResponse(String url, String response) {
				Log.v("link",response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					String status=jsonObject.getString("status");
					if("200".equals(status)){
						getItem(index).supportCount++;
						notifyDataSetChanged();
						Message message=new Message();
						message.what=100;
						handler.sendMessage(message);
					}else {
						Toaster.show(context, "您已经祝福过了");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onErrorResponse(String url, VolleyError error) {
				Toaster.show(context, "网络异常");
			}
		};

		// Login info comes from CommonUtil first, then from the "login_info" object in
		// SystemConfig; if both are null, the two buttons' visibility is not touched.
		LoginResultInfo loginResultInfo = CommonUtil.getLoginInfo();
		if (loginResultInfo == null) {
			loginResultInfo = (LoginResultInfo)SystemConfig.getObject("login_info");
		}
		if (loginResultInfo != null) {
			// Both buttons start hidden and are shown only for a matching mobile number. Sink is
			// further limited to posts whose poster id differs from the logged-in user id.
			holder.delete_letter.setVisibility(View.GONE);
			holder.go_bottom_letter.setVisibility(View.GONE);
			String mMobile = SPUtils.getSP().getString("mobile", "");
			for(String aPhoneNumber:phoneNumber){
				if (aPhoneNumber.equals(mMobile)){
					holder.delete_letter.setVisibility(View.VISIBLE);
					if (!data.getPosterId().equals(loginResultInfo.getUserId())){
						holder.go_bottom_letter.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Delete asks for confirmation first. Enter sends the token and postId, and an OK response
		// closes the dialog and reports the position captured at bind time. On a network error
		// nothing happens and the dialog stays open. The cast needs the bind context to be a
		// BaseActivity.
		holder.delete_letter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoticeDialog noticeDialog =new NoticeDialog(context).setTitle("温馨提示").setMessage("您确认要删除该帖子吗？");
				noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
					@Override
					public void cancle(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void enter(final AlertDialog dialog) {
						ApiParams params = new ApiParams();
						params.with("token", CommonUtil.getToken());
						params.with("postId", data.getId());
						VolleyUtil.get( "http://www.hospital.example:8686/sns/api/post2/delPost", params, (BaseActivity) context, new VolleyUtil.HttpCallback() {
							@Override
							public void onResponse(String url, String response) {
								ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
								// 做成功操作
								if (info.isResponseOk()) {
									dialog.dismiss();
									listener.upDataSourceListData(position);
								}
							}
							@Override
							public void onErrorResponse(String url, VolleyError error) { // 错误操作

							}
						});
					}
				});
				noticeDialog.show();
			}
		});
        // Sink follows the same confirm-then-request flow as delete, adding disabled=1 to the
        // parameters. A success again closes the dialog and reports the bound position to the
        // listener.
        holder.go_bottom_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				NoticeDialog noticeDialog =new NoticeDialog(context).setTitle("温馨提示").setMessage("您确认要将该帖子沉底吗？");
				noticeDialog.setOnClickAlertListener(new NoticeDialog.OnClickAlertListener() {
                    @Override
					public void cancle(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void enter(final AlertDialog dialog) {
                        ApiParams params = new ApiParams();
                        params.with("token", CommonUtil.getToken());
                        params.with("postId", data.getId());
                        params.with("disabled", "1");
                        VolleyUtil.get( "http://www.hospital.example:8686/sns/api/post2/disabled", params, (BaseActivity) context, new VolleyUtil.HttpCallback() {
                            @Override
                            public void onResponse(String url, String response) {
                                ResultInfo info = new JsonParser(response).parse(ResultInfo.class);
                                // 做成功操作
                                if (info.isResponseOk()) {
                                    dialog.dismiss();
                                    listener.upDataSourceListData(position);
                                }
                            }
                            @Override
                            public void onErrorResponse(String url, VolleyError error) { // 错误操作

                            }
                        });
					}
                });
				noticeDialog.show();
            }
        });
	    // Opens GroupDetailActivity with the post's snsId under the "text" extra. The slide
	    // animation is applied through the bind context, which must therefore be an Activity.
	    holder.ll_accessCircle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context ctx = v.getContext();
				Intent intent = new Intent(ctx, GroupDetailActivity.class);
				intent.putExtra("text", data.snsId);
				ctx.startActivity(intent);
				((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	@Override
	protected PatientCircleDetailOtherLetterViewHolder createHolder(View root) {
		return new PatientCircleDetailOtherLetterViewHolder(root);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_patient_circle;
	}

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        Log.e("base1adapter3", "msg:" + observer);
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
	//使用接口回调机制,用于监听适配器中控件的操作
	public void setUpDataSourceListDataListener(upDataSourceListDataListener listener) {
		this.listener = listener;
	}
	//外部调用时,会实例化.并传递部分数据,在接口中的方法中有实现
	upDataSourceListDataListener listener;
	/**
	 * Receives the adapter position of a post that was deleted or sunk, so the owner can update
	 * its data.
	 */
	public interface upDataSourceListDataListener {
		void upDataSourceListData(int position);
	}
}
