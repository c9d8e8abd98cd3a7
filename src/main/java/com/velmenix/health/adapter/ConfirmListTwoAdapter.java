/*
 * Runs the same row logic as ConfirmListAdapter, but over FriendBean objects whose fields are read
 * directly, with a girl icon as the avatar placeholder. SetData replaces the list and redraws.
 * Each bind chooses the badge from isFriend, then status "2", then whether requestUserId equals
 * MotherId. Badge taps are forwarded only for rows from other requesters that are not friends yet.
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
import com.velmenix.health.bean.TZFriendList.FriendBean;
import com.velmenix.health.protocol.VolleyUtil;

import java.util.List;

public class ConfirmListTwoAdapter extends BaseAdapter {

    Context mcontext;

    LayoutInflater inflater;

    /**
     * Public, so callers can read the rows directly; any change made to it from outside appears
     * only after notifyDataSetChanged.
     */
    public List<FriendBean> mlist;

    ControlViewListener mlistener;

    /**
     * Rows whose requestUserId equals this id get the waiting badge and never reach the listener.
     */
    String MotherId;
    ImageParam param = null;

    public ConfirmListTwoAdapter(Context context, ControlViewListener listener, String motherId) {
        mcontext = context;
        mlistener = listener;
        inflater = LayoutInflater.from(context);
        MotherId = motherId;
    }

    public void SetData(List<FriendBean> list) {
        mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null before the first SetData, which reads as an empty list.
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and are not stable across SetData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            // No parent is given, so layout params on the XML root are dropped.
            convertView = inflater.inflate(R.layout.item_f_confirm, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Order matters: a friendship outranks status "2", and status "2" outranks the requester
        // comparison.
        if (mlist.get(position).isFriend) {
            // The API 16 check picks setBackground where it exists and setBackgroundResource on
            // older versions.
            if (Build.VERSION.SDK_INT >= 16) {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
            } else {
                viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
            }
            viewholder.state.setText("已通过");
        } else if (TextUtils.equals(mlist.get(position).status,"2")) {
            if (Build.VERSION.SDK_INT >= 16) {
                viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
            } else {
                viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
            }
            viewholder.state.setText("已拒绝");
        } else {
            // A null MotherId leaves the badge untouched, so a recycled row shows whatever state
            // it held last.
            if (MotherId != null) {
                if (mlist.get(position).requestUserId.equals(MotherId)) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg3));
                    } else {
                        viewholder.state.setBackgroundResource(R.drawable.custom_bg3);
                    }
                    viewholder.state.setText("等待验证");
                } else {
                    // The only badge that uses custom_bg13, marking the rows that a tap can act
                    // on.
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewholder.state.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.custom_bg13));
                    } else {
                        viewholder.state.setBackgroundResource(R.drawable.custom_bg13);
                    }
                    viewholder.state.setText("通过验证");
                }
            }
        }
        viewholder.name.setText(mlist.get(position).nickName);
        viewholder.intro.setText(mlist.get(position).requestInfo);
        // Rebound on each getView, so the listener always refers to the position currently shown
        // in this view.
        viewholder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only requestUserId and isFriend; the status field plays no part here.
                if (!mlist.get(position).requestUserId.equals(MotherId) && !mlist.get(position).isFriend && mlistener != null) {
                    mlistener.ClickCallBack(mlist.get(position));
                }
            }
        });

        // Built lazily on the first bind and shared by all rows.
        if (param == null) {
            param = new ImageParam(0, ImageParam.Type.Circle);
            param.defaultImageResId = R.drawable.icon_girl;
            param.errorImageResId = R.drawable.icon_girl;
        }
        if (mlist.get(position).avatarUrl != null) {
            VolleyUtil.loadImage(mlist.get(position).avatarUrl.contains("http://") ? mlist.get(position).avatarUrl : "http://www.health-app.example:8686/doctor" + mlist.get(position).avatarUrl, viewholder.photo, param);
        } else {
            VolleyUtil.loadImage("http://www.health-app.example:8686/doctor" + mlist.get(position).avatarUrl, viewholder.photo, param);
        }
        return convertView;
    }

    /**
     * Caches the row's views so that recycling skips findViewById.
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
     * Called with the FriendBean of the row whose badge was tapped, after the checks in the click
     * handler pass.
     */
    public interface ControlViewListener {
        //点击了按钮回调
        void ClickCallBack(FriendBean bean);
    }
}
