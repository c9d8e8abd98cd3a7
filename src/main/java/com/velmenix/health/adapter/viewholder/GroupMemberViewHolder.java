/*
 * Holds the two views of one group member entry, a network-loaded icon and a name label, each
 * bound through its ViewID annotation; the constructor only forwards the entry view.
 */
package com.velmenix.health.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.velmenix.health.R;
import com.velmenix.health.adapter.BaseViewHolder;
import com.velmenix.health.utils.ViewBindHelper;

public class GroupMemberViewHolder extends BaseViewHolder
{
    @ViewBindHelper.ViewID(R.id.groupMemberIconRIv)
    public ExpandNetworkImageView mGroupMemberIcon;
    @ViewBindHelper.ViewID(R.id.memberNameTv)
    public TextView mMemberName;
    public GroupMemberViewHolder(View convertView)
    {
        super(convertView);
    }
}
