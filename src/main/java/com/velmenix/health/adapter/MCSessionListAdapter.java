/*
 * Fills chat-group session rows from ConsultBean.MCSessionData using MCSessionListViewHolder and
 * the item_mc_session layout. setDatas draws nothing unless user info is present. Otherwise it
 * picks the avatar placeholder, the new-message dot, the avatar URL, the name, the last message
 * and the time for the row.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MCSessionListViewHolder;
import com.velmenix.health.bean.ConsultBean;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.basetools.DateFormatTool;

import java.util.List;

/**
 * 母婴群
 */
public class MCSessionListAdapter extends BaseAdapter3<ConsultBean.MCSessionData,MCSessionListViewHolder> {
	public MCSessionListAdapter(List<ConsultBean.MCSessionData> dataList) {
		super(dataList);
	}

	@Override
	public void updataDatas(List<ConsultBean.MCSessionData> datas) {
		super.updataDatas(datas);
	}

	@Override
	protected MCSessionListViewHolder createHolder(View convertView) {
		return new MCSessionListViewHolder(convertView);
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.item_mc_session;
	}

	@Override
	protected void setDatas(Context context, int position, MCSessionListViewHolder holder) {
		MothersResultInfo info = CommonUtil.getUserInfo();
		if(null != info){
			MothersResultInfo.MothersData groupData = info.getMothersData();
			String groupRoomId = groupData.getGroupRoomId();//母婴群房间号
			ConsultBean.MCSessionData sessionData = getItem(position);
			if(null != sessionData){
				ImageParam mImageParam = new ImageParam(0.0f, ImageParam.Type.Circle);
				// The group's own room, or the first row, gets the parent head placeholder, and
				// other sessions get the default head. getTargetId must be non-null here because
				// equals is called on it.
				if(sessionData.getTargetId().equals(groupRoomId) || position == 0){
					mImageParam.defaultImageResId = R.drawable.prent_head;
					mImageParam.errorImageResId = R.drawable.prent_head;
				}else{
					mImageParam.defaultImageResId = R.drawable.default_mother_head;
					mImageParam.errorImageResId = R.drawable.default_mother_head;
				}
				//是否有新消息
				if("1".equals(sessionData.getExtension3())){
					holder.red_dot.setVisibility(View.VISIBLE);
				}else{
					holder.red_dot.setVisibility(View.GONE);
				}

				//设置头像
				if(!"".equals(sessionData.getExtension2())){
					VolleyUtil.loadImage(sessionData.getExtension2(),holder.group_photo,mImageParam);
				}else{
					VolleyUtil.loadImage("http://www.hospital.example:8686/mom",holder.group_photo,mImageParam);
				}

				holder.group_name_tv.setText(sessionData.getExtension1());
				holder.last_message_tv.setText(sessionData.getLastMessage());
				// lastTime holds a number as a decimal string, which is parsed to a long and shown
				// as yyyy-MM-dd. A non-numeric value makes Long.parseLong throw
				// NumberFormatException.
				if(sessionData.getLastTime() != null){
					holder.reply_time.setText(DateFormatTool.longtimeToFromatStr(Long.parseLong(sessionData.getLastTime()), "yyyy-MM-dd"));
				}
			}
		}
	}
}
