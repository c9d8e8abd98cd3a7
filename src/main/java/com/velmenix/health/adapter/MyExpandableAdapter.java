/*
 * Feeds a two-level expandable list of knowledge wiki categories. Each group is one
 * KnowledgeWikipediaInfo, and its children are the list at the same index in a parallel list of
 * lists. Group and child views are inflated once and reused through a holder kept in the view's
 * tag. Group rows change their title color and arrow with the expanded state, and the two lists
 * must stay the same length because child lookups index the second list by group position.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;

import java.util.ArrayList;
import java.util.List;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
    private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> mGroups;
    /**
     * Indexed in step with mGroups, so entry i holds the children of group i.
     */
    private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> mChildrens;
    private Context mContext;
    private LayoutInflater inflater;

    public MyExpandableAdapter(Context context, ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> groups, ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> childrens) {
        mChildrens = childrens;
        mGroups = groups;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the lists held until now, then adopts the new ones. Nothing here notifies the list
     * view, so the caller has to trigger the refresh.
     */
    public void upData(ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> groups, ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> childrens) {
        mChildrens.clear();
        mGroups.clear();
        mChildrens = childrens;
        mGroups = groups;
    }
    //---------------父条目相关 start------------
    @Override
    public int getGroupCount() {//获得共有分组
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // This throws if groupPosition has no entry in mChildrens, so both lists need the same
        // size.
        return mChildrens.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {//设置父条目显示
        String string = mGroups.get(groupPosition).getName();
        ViewHolderGroup mGroupHolder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // as the tag supplies the widgets without another findViewById.
        if (convertView == null) {
            mGroupHolder = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.item_wiki_group_clazz, null);
            mGroupHolder.mGroupTittle = (TextView) convertView.findViewById(R.id.wikipedia_tittle);
            mGroupHolder.mArrow=(ImageView)convertView.findViewById(R.id.wike_arrow);
            convertView.setTag(mGroupHolder);
        } else {
            mGroupHolder = (ViewHolderGroup)convertView.getTag();
        }
        mGroupHolder.mGroupTittle.setText(string);
        // Both branches set the color and the arrow, so a recycled row never keeps the look of its
        // previous state.
        if(isExpanded) {//展开状态
            mGroupHolder.mGroupTittle.setTextColor(mContext.getResources().getColor(R.color.theme_red));//红
            mGroupHolder.mArrow.setBackgroundResource(R.drawable.arrow1);
        }else {//闭合状态
            mGroupHolder.mGroupTittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));//黑
            mGroupHolder.mArrow.setBackgroundResource(R.drawable.arrow);
        }
        return convertView;
    }

    //---------------父条目相关 end------------

    //---------------子条目相关 start------
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows have no expanded-state styling; only their title text is set from the child's
        // name.
        String string = mChildrens.get(groupPosition).get(childPosition).getName();
        ViewHolderChild mChildHolder;
        if (convertView == null) {
            mChildHolder = new ViewHolderChild();
            convertView = inflater.inflate(R.layout.item_wiki_child, null);
            mChildHolder.mChildTittle = (TextView) convertView.findViewById(R.id.wikipedia_child_tittle);
            convertView.setTag(mChildHolder);
        } else {
            mChildHolder = (ViewHolderChild)convertView.getTag();
        }
        mChildHolder.mChildTittle.setText(string);
        return convertView;
    }
    //---------------子条目相关 end------

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked.
        return true;
    }
    class ViewHolderGroup {
        TextView mGroupTittle;
        ImageView mArrow;
    }
    class ViewHolderChild {
        TextView mChildTittle;
    }
}
