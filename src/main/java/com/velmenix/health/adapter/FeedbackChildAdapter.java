package com.velmenix.health.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.FeedbackChildViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.FeedbackRepalyResult;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class FeedbackChildAdapter extends BaseAdapter3<FeedbackRepalyResult.ReplayerData, FeedbackChildViewHolder> {

	public FeedbackChildAdapter(List<FeedbackRepalyResult.ReplayerData> beans) {
		super(beans);
	}

	@Override
	protected FeedbackChildViewHolder createHolder(View root) {
		return (new FeedbackChildViewHolder(root));
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_feedback_child;
	}

	@Override
	protected void setDatas(Context context, int position, FeedbackChildViewHolder holder) {
		FeedbackRepalyResult.ReplayerData data = getItem(position);
		String content = Html.fromHtml(CommonTool.nullToEmpty(data.content)).toString();
		holder.createDate.setText(data.replayDate);
		holder.name.setText(data.replayerName);
		holder.feedbackContent.setText(content);
		if (data.imageList!=null){
			initNetImage(context,data.imageList,holder);
		} else {
			holder.mLL01.setVisibility(View.GONE);
			holder.mLL02.setVisibility(View.GONE);
			holder.mLL03.setVisibility(View.GONE);
		}
	}

	private void initNetImage(Context context,String imageList, FeedbackChildViewHolder holder) {
		holder.mLL01.setVisibility(View.GONE);
		holder.mLL02.setVisibility(View.GONE);
		holder.mLL03.setVisibility(View.GONE);
		Gson gson = new Gson();
		ArrayList<String> data = gson.fromJson(imageList, new TypeToken<ArrayList<String>>(){}.getType());
		ArrayList<String> mData = new ArrayList<>();

		for (int i=0;i<data.size();i++){
			mData.add("http://www.hospital-app.example:8686/mom"+data.get(i));
		}

		// each layout row holds three images
		if (data.size()>0){
			int count = (data.size()-1)/3;
			switch (count){
				case 0:
					holder.mLL01.setVisibility(View.VISIBLE);
					LoaderNetImage(context,mData,holder);
					break;

				case 1:
					holder.mLL01.setVisibility(View.VISIBLE);
					holder.mLL02.setVisibility(View.VISIBLE);
					LoaderNetImage(context,mData,holder);
					break;
				default:
					holder.mLL01.setVisibility(View.VISIBLE);
					holder.mLL02.setVisibility(View.VISIBLE);
					holder.mLL03.setVisibility(View.VISIBLE);
					LoaderNetImage(context,mData,holder);
					break;
			}
		}
	}
	private void LoaderNetImage(final Context activity, final ArrayList<String> data, FeedbackChildViewHolder holder) {
		ImageParam param = new ImageParam(0.0F, ImageParam.Type.Round);
		param.setDefaultImageResId(R.drawable.default_large);
		param.setErrorImageResId(R.drawable.default_large);
		setDefaultImageView(holder);

		for (int i =0;i<data.size();i++){
			switch (i){
				case 0:
					holder.mIv01.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv01,param);
					holder.mIv01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,0,data);
						}
					});
					break;
				case 1:
					holder.mIv02.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv02,param);
					holder.mIv02.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,1,data);
						}
					});
					break;
				case 2:
					holder.mIv03.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv03,param);
					holder.mIv03.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,2,data);
						}
					});
					break;
				case 3:
					holder.mIv04.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv04,param);
					holder.mIv04.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,3,data);
						}
					});
					break;
				case 4:
					holder.mIv05.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv05,param);
					holder.mIv05.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,4,data);
						}
					});
					break;
				case 5:
					holder.mIv06.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv06,param);
					holder.mIv06.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,5,data);
						}
					});
					break;
				case 6:
					holder.mIv07.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv07,param);
					holder.mIv07.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,6,data);
						}
					});
					break;
				case 7:
					holder.mIv08.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv08,param);
					holder.mIv08.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,7,data);
						}
					});
					break;
				case 8:
					holder.mIv09.setVisibility(View.VISIBLE);
					VolleyUtil.loadImage(data.get(i),holder.mIv09,param);
					holder.mIv09.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							CommonUtil.imageBrower(activity,8,data);
						}
					});
					break;
			}
		}

	}

	private void setDefaultImageView(FeedbackChildViewHolder holder) {
		holder.mIv01.setVisibility(View.GONE);
		holder.mIv02.setVisibility(View.GONE);
		holder.mIv03.setVisibility(View.GONE);
		holder.mIv04.setVisibility(View.GONE);
		holder.mIv05.setVisibility(View.GONE);
		holder.mIv06.setVisibility(View.GONE);
		holder.mIv07.setVisibility(View.GONE);
		holder.mIv08.setVisibility(View.GONE);
		holder.mIv09.setVisibility(View.GONE);
	}

}
