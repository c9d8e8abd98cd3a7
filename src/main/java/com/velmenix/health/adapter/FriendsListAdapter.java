/*
 * Binds a list of FriendsListBean entries to list rows that show a nickname, a circular avatar
 * loaded through VolleyUtil, and a letter header. SetData replaces the list and triggers a redraw,
 * and getView reuses inflated rows through a ViewHolder kept in the view tag. A row shows its
 * header only when its position is the first index whose sort letter matches its own.
 * getSectionForPosition and getPositionForSection work that out together by scanning the list.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.bean.FriendsListBean;
import com.velmenix.health.protocol.VolleyUtil;

import java.util.List;

public class FriendsListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<FriendsListBean> flist;
    /**
     * Image options are built lazily on the first getView and then shared by every row: a circle
     * shape, with the default head image used both while loading and on error.
     */
    private ImageParam param = null;

    public FriendsListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another notifyDataSetChanged.
     */
    public void SetData(List<FriendsListBean> list) {
        flist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero when SetData has not been called yet, so the list shows no rows.
        return flist != null ? flist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return flist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final FriendsListBean friendsbean = flist.get(position);
        ViewHolder vholder;
        // Inflates a new row only when no recycled view is given; otherwise the holder cached in
        // the tag saves repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_frends, null);
            vholder = new ViewHolder(convertView);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        vholder.name.setText(friendsbean.getNickName());
        int section = getSectionForPosition(position);
        if (param == null) {
            param = new ImageParam(0f, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            param.errorImageResId = R.drawable.default_mother_head;
        }

        // Avatar paths that already contain an http prefix are used as given, and other paths are
        // appended to a fixed server base.
        if (friendsbean.getAvatarUrl() != null) {
            VolleyUtil.loadImage(friendsbean.getAvatarUrl().contains("http://") ? friendsbean.getAvatarUrl() : "http://www.health-portal.example:8686/doctor" + friendsbean.getAvatarUrl(), vholder.icon, param);
        }else{
            VolleyUtil.loadImage("http://www.health-portal.example:8686/doctor" + friendsbean.getAvatarUrl(), vholder.icon, param);
        }
        // Example: with sort letters A, A, B, the section for position 1 is 'A', whose first
        // position is 0, so row 1 hides its header while rows 0 and 2 show one.
        if (position == getPositionForSection(section)) {
            vholder.tvLetter.setVisibility(View.VISIBLE);
            vholder.tvLetter.setText(flist.get(position).getSortLetters());
        } else {
            vholder.tvLetter.setVisibility(View.GONE);
        }
        return convertView;
    }


	public class ViewHolder {
		public ExpandNetworkImageView icon;  //头像
		public TextView name;//名字
		public TextView tvLetter;

		ViewHolder(View view) {
			icon = (ExpandNetworkImageView) view.findViewById(R.id.item_photo);
			name = (TextView) view.findViewById(R.id.item_name);
			tvLetter = (TextView) view.findViewById(R.id.tv_letter);
		}
	}

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        if (flist == null) return 0;
        Log.d("chen","getSectionForPosition: "+flist.get(position).getSortLetters());
        // Returns the numeric char value of the first sort letter, for example 65 for "A", which
        // getPositionForSection compares against.
        return flist.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // This linear scan compares the upper-cased first letter, so each call costs O(n) and
        // returns -1 when no entry matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = flist.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
