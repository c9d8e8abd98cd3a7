package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.activity.GroupLetterSearchActivity;
import com.velmenix.health.protocol.model.KnowledgeWikipediaResult;
import com.velmenix.health.utils.ViewUtil;
import com.velmenix.health.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per group, each holding a flow of buttons for that group's children; tapping a
 * button opens a search for that child.
 */
public class MyGroupLetterSearchAdapter extends BaseAdapter{
	private ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> mGroup;
	/**
	 * Parallel to mGroup: entry i holds the children of group i, so it needs at least as many
	 * entries as mGroup.
	 */
	private ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> mChildDatas;
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Width in pixels that the button size is derived from; the constructor overwrites the 1080
	 * default.
	 */
	private int Screenwith = 1080;

	public MyGroupLetterSearchAdapter(Activity activity, ArrayList<KnowledgeWikipediaResult.KnowledgeWikipediaInfo> group,
			ArrayList<List<KnowledgeWikipediaResult.KnowledgeWikipediaInfo>> child, int Screenwith) {
		this.mActivity = activity;
		this.mGroup = group;
		this.mChildDatas = child;
		this.Screenwith = Screenwith;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mGroup.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_circle_hotwords, null);
			holder.mTvLevelName = (TextView) convertView.findViewById(R.id.mTvLevelName);
			holder.mFlowLayoutHotWords = (FlowLayout) convertView.findViewById(R.id.flowLayoutHotWords);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTvLevelName.setText(mGroup.get(position).getName());
		//添加子布局
		holder.mFlowLayoutHotWords.removeAllViews();
		for(int i=0;i<mChildDatas.get(position).size();i++){
			final Button button = (Button) inflater.inflate(R.layout.inflater_button, holder.mFlowLayoutHotWords,false);
			// Three buttons per row, e.g. 1080px at 3x density: 66dp = 198px, so (1080 - 198) / 3
			// = 294px each.
			DrawerLayout.LayoutParams mParam = new DrawerLayout.LayoutParams((Screenwith - ViewUtil.Dp2Px(mActivity, 66))/3, DrawerLayout.LayoutParams.WRAP_CONTENT);
			// 6dp on every side, so three buttons also take 36dp of margin across a row.
			mParam.setMargins(ViewUtil.Dp2Px(mActivity, 6), ViewUtil.Dp2Px(mActivity, 6), ViewUtil.Dp2Px(mActivity, 6),
					ViewUtil.Dp2Px(mActivity, 6));
			button.setLayoutParams(mParam);
			
			button.setText(mChildDatas.get(position).get(i).getName());
			// The listener needs a final copy of the loop index to find the child's id at click
			// time.
			final int finalI = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, GroupLetterSearchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString(mActivity.getString(R.string.keywords), mChildDatas.get(position).get(finalI).getId());
					// The name sent is read from the button at click time, which is the child name
					// set above.
					bundle.putString(mActivity.getString(R.string.my_name), button.getText().toString());
					bundle.putBoolean("isHotWord", false);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
				}
			});
			holder.mFlowLayoutHotWords.addView(button);
		}
		return convertView;
	}
	
	class ViewHolder{
		FlowLayout mFlowLayoutHotWords;
		TextView mTvLevelName;
	}
}
