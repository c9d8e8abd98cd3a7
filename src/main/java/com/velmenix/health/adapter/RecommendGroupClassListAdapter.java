/*
 * ListView adapter for a single-choice list of group classes, where the highlighted row is the one
 * at currentIndex, which starts at 0. The holder of the highlighted row is recorded in isChooses.
 * A click repaints every recorded holder as unselected, clears the record, highlights the clicked
 * row and stores it as currentIndex, then calls notifyDataSetChanged so getView repaints the
 * visible rows. It then sends a message with what 100 and a bundle holding the class's ID and NAME
 * to the handler.
 */
package com.velmenix.health.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.protocol.model.GroupTitlenId;

import java.util.ArrayList;

public class RecommendGroupClassListAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<GroupTitlenId> mDates;
	LayoutInflater inflater;
    Handler mHandler;
    // 记录被选中的条目
    SparseArray<ViewHolder> isChooses=new SparseArray<>();
	/**
	 * Scratch value used while walking isChooses; reset to -1 after clearing and then set to the
	 * clicked position.
	 */
	int key=-1;
    /**
     * Assigned on every getView call; the click listeners read this field when they run.
     */
    ViewHolder holder=null;
	/**
	 * 0 makes the first row highlighted before any click.
	 */
	int currentIndex=0;

	public RecommendGroupClassListAdapter(Context context, ArrayList<GroupTitlenId> beans, Handler handler) {
		this.mContext = context;
		this.mDates = beans;
		this.inflater = LayoutInflater.from(context);
		this.mHandler = handler;
	}

	@Override
	public int getCount() {
		// mDates must not be null.
		return mDates.size();
	}
	@Override
	public Object getItem(int position) {
		return mDates.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_recommend_group_class, null);
	    holder.vLine = convertView.findViewById(R.id.wike_arrow);
		holder.wikipedia_tittle = (TextView) convertView.findViewById(R.id.wikipedia_tittle);
		holder.relativeLayout= (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
		holder.wi_relativeLayout= (RelativeLayout) convertView.findViewById(R.id.wi_relativeLayout);
		holder.wi_relativeLayout.setSelected(false);
		convertView.setTag(holder);
	} else {
		holder = (ViewHolder) convertView.getTag();

	}
		final GroupTitlenId info = mDates.get(position);
		holder.wikipedia_tittle.setText(info.getName());
		Log.d("chen", "getView: currentIndex="+currentIndex+"position="+position );

		// Rows other than currentIndex are painted with normal colours, so a recycled view drops
		// an earlier highlight.
		if (currentIndex == position) {
			holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.theme_red));
			holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.vLine.setVisibility(View.VISIBLE);
			isChooses.put(position, holder);
		} else {
			holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
			holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
			holder.vLine.setVisibility(View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Clears every recorded highlight first, so at most one row is highlighted after
				// the click.
				if(isChooses.size()>=1) {
					for (int i=0;i<isChooses.size();i++) {
						key = isChooses.keyAt(i);
						Log.d("chen", "onClick: key="+key );
						isChooses.get(key).wi_relativeLayout.setSelected(false);
						isChooses.get(key).wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
						isChooses.get(key).relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
						isChooses.get(key).vLine.setVisibility(View.GONE);
					}
					key=-1;
					isChooses.clear();
				}
				key = position;
				isChooses.put(position, holder);
				if (!holder.wi_relativeLayout.isSelected()) {
					Log.d("chen", "getView: 111currentIndex="+currentIndex+"position="+position );
					currentIndex = position;
					holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.theme_red));
					holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
					holder.vLine.setVisibility(View.VISIBLE);
				} else {
					holder.wikipedia_tittle.setTextColor(mContext.getResources().getColor(R.color.tvColor323232));
					holder.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.reply_light_gray));
					holder.vLine.setVisibility(View.GONE);
				}
				// Re-runs getView for the visible rows, which repaints them from the new
				// currentIndex.
				notifyDataSetChanged();
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("ID", info.getId());
				bundle.putString("NAME", info.getName());
				// 向Handler中发送消息，更新UI
				message.what = 100;
				message.setData(bundle);
				// The receiving handler must know that what 100 carries the "ID" and "NAME"
				// strings.
				mHandler.sendMessage(message);
			}

		});
	return convertView;

	}

	/**
	 * Caches the row's views in the row's tag so that recycled rows skip findViewById.
	 */
	public class ViewHolder{
		public RelativeLayout relativeLayout,wi_relativeLayout;
		public View vLine;
		public TextView wikipedia_tittle ;


	}



}
