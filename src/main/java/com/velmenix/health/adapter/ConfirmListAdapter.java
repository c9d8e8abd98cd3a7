/*
 * Fills a friend-request list in which each row shows the requester's name, the request text, a
 * round avatar and a state badge. SetData swaps in a list and refreshes the view. getView recycles
 * rows through ViewHolder and picks the badge text and background from the friend flag, the status
 * and whether the requester is MotherId. Taps on the badge reach ControlViewListener only for rows
 * whose requester is someone else and that are not yet friends.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

public class ConfirmListAdapter extends BaseAdapter {

    Context mcontext;

    LayoutInflater inflater;

    List<FriendsListBean> mlist;

    ControlViewListener mlistener;

    /**
     * Compared with each row's requester id: a match gets the waiting badge and its taps are
     * ignored.
     */
    String MotherId;
    ImageParam param = null;

    public ConfirmListAdapter(Context context, ControlViewListener listener, String motherId) {
        mcontext = context;
        mlistener = listener;
        inflater = LayoutInflater.from(context);
        MotherId = motherId;
    }

    public void SetData(List<FriendsListBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first SetData, counts as empty, so nothing is drawn.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever SetData brings a different list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_f_confirm, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // The checks run in order: friendship wins, then status "2", then the requester
        // comparison. For example, a row with isFriend true and status "2" still shows the passed
        // badge.
        if (mlist.get(position).isFriend()) {
            // setBackground(Drawable) exists only from API 16, so older devices take the resource
            // id instead; every branch below repeats this split.
            if (Build.VERSION.SDK_INT >= 16) {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
            } else {
                viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
            }
            viewholder.state.setText("已通过");
        } else if (TextUtils.equals(mlist.get(position).getStatus(),"2")) {
            if (Build.VERSION.SDK_INT >= 16) {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
            } else {
                viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
            }
            viewholder.state.setText("已拒绝");
        } else {
            // When MotherId is null this branch sets nothing, so a recycled badge keeps the text
            // and background of the row it showed before.
            if (MotherId != null) {
                if (mlist.get(position).getRequestUserId().equals(MotherId)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
                    } else {
                        viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
                    }
                    viewholder.state.setText("等待验证");

                } else {
                    // Only this case uses custom_bg13, and it is the one badge state whose tap
                    // reaches the listener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg13));
                    } else {
                        viewholder.state.setBackgroundResource(R.drawable.custom_bg13);
                    }
                    viewholder.state.setText("通过验证");
                }
            }
        }
        viewholder.name.setText(mlist.get(position).getNickName());
        viewholder.intro.setText(mlist.get(position).getRequestInfo());
        // A new click listener is attached on every bind, replacing the one from the view's
        // previous row, so the captured position matches the row on screen.
        viewholder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the requester and the friend flag are checked here, not the status.
                if (!mlist.get(position).getRequestUserId().equals(MotherId) && !mlist.get(position).isFriend() && mlistener != null) {
                    mlistener.ClickCallBack(mlist.get(position));
                }
            }
        });

        // Created on the first bind and reused for every row.
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.default_mother_head;
            param.errorImageResId = R.drawable.default_mother_head;
        }
        if (mlist.get(position).getAvatarUrl() != null) {
            VolleyUtil.loadImage(mlist.get(position).getAvatarUrl().contains("http://") ? mlist.get(position).getAvatarUrl() : "http://www.health-app.example:8686/doctor" + mlist.get(position).getAvatarUrl(), viewholder.photo, param);
        } else {
            VolleyUtil.loadImage("http://www.health-app.example:8686/doctor" + mlist.get(position).getAvatarUrl(), viewholder.photo, param);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        public ExpandNetworkImageView photo;
        public TextView state;
        public TextView name;
        public TextView from;
        public TextView intro;

        public ViewHolder(View v) {
            photo = (ExpandNetworkImageView) v.findViewById(R.id.item_f_phonto);
            state = (TextView) v.findViewById(R.id.item_f_state);
            name = (TextView) v.findViewById(R.id.item_f_name);
            from = (TextView) v.findViewById(R.id.item_f_from);
            intro = (TextView) v.findViewById(R.id.item_f_comfirm);
        }
    }

    /**
     * Receives the bean of the tapped row once the checks in the badge's click handler pass.
     */
    public interface ControlViewListener {
        //点击了按钮回调
        void ClickCallBack(FriendsListBean bean);
    }
}
