/*
 * Binds chat-room entries to rows of the shared BaseAdapter3. Each row shows the room name, its
 * member count against capacity, a favourite marker, a circular logo, and a red dot when there are
 * new messages. The overrides below supply the item layout and holder, and setDatas fills one
 * holder from the entry at its position.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.adapter.viewholder.MCChatRoomListViewHolder;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.ChatRoomResultInfoBean;

import java.util.List;

public class ChatRoomAdapter extends BaseAdapter3<ChatRoomResultInfoBean.ChatRoomItem, MCChatRoomListViewHolder> {

    public ChatRoomAdapter(List<ChatRoomResultInfoBean.ChatRoomItem> beans) {
        super(beans);
    }

    @Override
    public void updataDatas(List<ChatRoomResultInfoBean.ChatRoomItem> datas) {
        // Only forwards to the base implementation.
        super.updataDatas(datas);
    }

    @Override
    protected MCChatRoomListViewHolder createHolder(View root) {
        return new MCChatRoomListViewHolder(root);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mc_chat;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setDatas(Context context, int position, MCChatRoomListViewHolder holder) {
        // Entry at this position, taken from the base adapter's data.
        ChatRoomResultInfoBean.ChatRoomItem data = getItem(position);
        holder.chat_room_name.setText(data.name);
        //判断是否为空
        if (!TextUtils.isEmpty(data.roomSize)) {
            //判读聊天活和的真是人数与聊天聊天活和用户最大的人数容量
            if (data.memberSize.equals(data.roomSize)) {
                // The sizes are compared as strings, so "50" against "50" turns the count red
                // while "50" against "050" does not.
                holder.current_and_amount_person_tv.setTextColor(context.getResources().getColor(R.color.theme_red));
            }
            // Shown as member count over capacity, for example "12/50"; this is skipped entirely
            // when roomSize is empty.
            holder.current_and_amount_person_tv.setText(data.memberSize + "/" + data.roomSize);
        }
        // Reset first, then set from isFavorited: exactly "0" means not a favourite, and any other
        // value, null included, marks it selected.
        holder.chat_room_selected_iv.setSelected(false);
        //判断是否我的聊天房间
        if ("0".equals(data.isFavorited)) {
            holder.chat_room_selected_iv.setSelected(false);
        } else {
            holder.chat_room_selected_iv.setSelected(true);
        }

        ImageParam param = new ImageParam(0f, ImageParam.Type.Circle);
        param.setDefaultImageResId(R.drawable.icon_head_portrait);
        param.setDefaultImageResId(R.drawable.icon_head_portrait);
        // The logo's webAddr is appended to a fixed server prefix, and the default portrait shows
        // until the image loads.
        VolleyUtil.loadImage("http://www.hospital-server.example:8686/mom" + data.logoObj.webAddr, holder.chat_room_photo_eniv, param);

        //红点显示
        if (data.smallRedDot){ //如果有新消息则显示
            holder.chat_room_red_iv.setVisibility(View.VISIBLE);
        }else {
            holder.chat_room_red_iv.setVisibility(View.GONE);
        }
    }
}
