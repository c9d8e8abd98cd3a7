/*
 * Lists chat-room group members grouped by letter in a ListView. Each row has an avatar, a
 * nickname, an optional letter header and, when opened from the chat room screen, a selection
 * marker. getView reuses rows through a ViewHolder and shows a letter header only on the first
 * member whose sortLetters starts with that letter. Tapping the avatar opens that member's
 * personal page. In selection mode a row tap flips the member's isSelected flag and reports it to
 * the listener, so setSuccessSelectedListener must be called before rows are tapped.
 */
package com.velmenix.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.OhterPersonalCenterActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;

import java.util.List;

public class ChatRoomMemberAdapter extends BaseAdapter {

    /**
     * A single image setting, built on the first getView call and reused by every row after that.
     */
    private ImageParam param = null;
    public List<PullGroupMemberResult1> flist;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Decides both whether the selection marker is visible and whether row taps are handled.
     */
    private boolean isComeFormChatRoomActivity;
    SuccessSelectedListener listener;

    public ChatRoomMemberAdapter(Context context, boolean isComeFormChatRoomActivity) {
        mContext = context;
        this.isComeFormChatRoomActivity = isComeFormChatRoomActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, so later toggles of isSelected change the caller's objects.
     */
    public void SetData(List<PullGroupMemberResult1> list) {
        flist = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A missing list counts as empty, so nothing is shown before SetData is called.
        return flist != null ? flist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return flist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        final PullGroupMemberResult1 bean = flist.get(position);
        // A new row is inflated only when the ListView has none to reuse; the holder is stored in
        // the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_room_member, null);
            vholder = new ViewHolder(convertView);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        vholder.name.setText(bean.nickName);
        // Character code of this member's first sort letter, for example 66 for a member under
        // "B". It is compared below with the first row that carries that letter.
        int section = getSectionForPosition(position);
        if (isComeFormChatRoomActivity) {
            vholder.selected.setVisibility(View.VISIBLE);
            // The marker is set from the bean every time, so a reused row shows this member's
            // state rather than the previous one's.
            if (bean.isSelected) {
                vholder.selected.setSelected(true);
            } else {
                vholder.selected.setSelected(false);
            }
        } else {
            vholder.selected.setVisibility(View.GONE);
        }
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            param.errorImageResId = R.drawable.default_mother_head;
        }
        // An empty head or the literal text "null" gets the default portrait without a network
        // request.
        if (!TextUtils.isEmpty(bean.userHead) && !"null".equals(bean.userHead)) {
            VolleyUtil.loadImage(bean.userHead, vholder.icon, param);
        } else {
            vholder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_mother_head));
        }
        // The listener is replaced on every getView call, so a reused row opens the member it now
        // shows; the user id is passed under the key "motherId".
        vholder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("motherId", bean.userId);
                Intent intent = new Intent(mContext, OhterPersonalCenterActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        //当前位置是该首字母第一次出现的位置时显示字母标题
        if (position == getPositionForSection(section)) {
            // For members sorted A, B, B, C, rows 0, 1 and 3 get headers, while row 2 finds the
            // first B at index 1 and hides its header.
            vholder.tvLetter.setVisibility(View.VISIBLE);
            vholder.tvLetter.setText(flist.get(position).sortLetters);
        } else {
            vholder.tvLetter.setVisibility(View.GONE);
        }
        // Copied into a final local so that the click listener can reach this row's holder.
        final ViewHolder finalVholder = vholder;
        if (isComeFormChatRoomActivity) { //只有来自聊天室页面时才添加点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //每个item添加点击事件
                    if (finalVholder.selected.isSelected()) { //如果已经选中，则点击时变为非选中状态
                        // The view's selected state drives the toggle. The bean and the listener
                        // are then updated to match, with the new state passed as the second
                        // argument.
                        finalVholder.selected.setSelected(false);
                        flist.get(position).isSelected = false;
                        listener.successSelectedCallback(bean, false, position);


                    } else {
                        finalVholder.selected.setSelected(true);
                        flist.get(position).isSelected = true;
                        listener.successSelectedCallback(bean, true, position);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ExpandNetworkImageView icon;
        public TextView name;
        public ImageView selected;
        public TextView tvLetter;

        ViewHolder(View itemView) {
            icon = (ExpandNetworkImageView) itemView
                    .findViewById(R.id.item_photo);
            name = (TextView) itemView.findViewById(R.id.item_name);
            tvLetter = (TextView) itemView.findViewById(R.id.tv_letter);
            selected = (ImageView) itemView.findViewById(R.id.selected_state_iv);
        }

    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {

        if (flist == null) {
            return 0;
        } else {
            Log.d("ChatRoomMemberAdapter", "getSectionForPosition: " + flist.get(position).sortLetters);
            // Returns the raw first character with no change of case, so every member's
            // sortLetters must hold at least one character.
            return flist.get(position).sortLetters.charAt(0);
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan from the top, so the first matching index wins and each call costs one
        // pass over the list.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = flist.get(i).sortLetters;
            // The first letter is upper-cased before the comparison, so a lower-case sort letter
            // can match an upper-case section.
            char firstChar =sortStr.toUpperCase().charAt(0);
            if (firstChar==section) {
                return i;
            }
        }

        // No member starts with the section letter, and -1 never equals a row position, so no
        // header is shown.
        return -1;
    }


    public void setSuccessSelectedListener(SuccessSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 点击成功监听接口
     */
    public interface SuccessSelectedListener {
        /**
         * Receives the member, its new selection state and its row position after each toggle in
         * selection mode.
         */
        void successSelectedCallback(PullGroupMemberResult1 entity, boolean isSelected, int pos);
    }

}
