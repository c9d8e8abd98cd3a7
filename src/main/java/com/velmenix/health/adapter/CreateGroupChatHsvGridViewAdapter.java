/*
 * Feeds a grid with one round avatar for each entry in the member list passed in. Each cell loads
 * the member's userHead through VolleyUtil, with the default mother head as the placeholder and
 * error image.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;

import java.util.ArrayList;

public class CreateGroupChatHsvGridViewAdapter extends BaseAdapter {
    ArrayList<PullGroupMemberResult1> Datas;
    Activity mContext;

    public CreateGroupChatHsvGridViewAdapter(Activity context, ArrayList<PullGroupMemberResult1> addMembers) {
        // The caller's list is kept by reference, not copied, so members the caller adds or
        // removes show up after notifyDataSetChanged.
        Datas = addMembers;
        mContext = context;
    }

    @Override
    public int getCount() {
        return Datas.size();
    }

    @Override
    public Object getItem(int position) {
        return Datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.inflater_add_contact, null);
            holder.photo = (ExpandNetworkImageView) convertView.findViewById(R.id.MemberPhoto_ENIV);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PullGroupMemberResult1 bean = Datas.get(position);
        // A new ImageParam is built on every bind instead of being cached.
        ImageParam param = new ImageParam(0, ImageParam.Type.Circle);
        param.defaultImageResId = R.drawable.default_mother_head;
        param.errorImageResId = R.drawable.default_mother_head;
        // An empty head or the literal text "null" loads the bare base path. Any other value is
        // used as a full URL with no prefix.
        if (TextUtils.isEmpty(bean.userHead) || "null".equals(bean.userHead)) {
            VolleyUtil.loadImage("http://www.health-app.example:8686/mom", holder.photo, param);
        } else {
            VolleyUtil.loadImage(bean.userHead, holder.photo, param);
        }
        return convertView;
    }

    /**
     * Only the photo view is cached.
     */
    class ViewHolder {
        ExpandNetworkImageView photo;
    }
}
