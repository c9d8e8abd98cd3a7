/*
 * Holds the views of one chat room list row: the room name, a single TextView carrying both the
 * current and the amount person counts, the room photo, and red and selected marker images. Each
 * field is @ViewID-tagged; the constructor only passes the row view to BaseViewHolder.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper.ViewID;

public class MCChatRoomListViewHolder extends BaseViewHolder {
    @ViewID(R.id.id_chat_room_name)
    public TextView chat_room_name;

    @ViewID(R.id.current_and_amount_person_tv)
    public TextView current_and_amount_person_tv;


    @ViewID(R.id.chat_room_photo_eniv)
    public ExpandNetworkImageView chat_room_photo_eniv;

    @ViewID(R.id.chat_room_red_iv)
    public ImageView chat_room_red_iv;

    @ViewID(R.id.chat_room_selected_iv)
    public ImageView chat_room_selected_iv;



    public MCChatRoomListViewHolder(View view) {
        super(view);
    }
}
