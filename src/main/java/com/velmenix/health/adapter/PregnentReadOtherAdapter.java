/*
 * Feeds a sticky-header list of CICData reading items. Each row shows a day offset, a title, a red
 * or gray flag and a logo loaded from a fixed server prefix, and a tap opens
 * PregnantReadDetailsActivity with the item's id and category. Headers read "孕N周" from mWeek.
 * Header ids come from zIds, where consecutive items of the same week share one id. Both lists are
 * kept parallel to the item list by getSectionIndices, which either appends entries for items
 * added at the end or prepends entries for a page of items inserted at the front.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.extra.ExpandNetworkImageView;
import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.activity.PregnantReadDetailsActivity;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.MustCICListResultInfo.CICData;
import com.velmenix.health.widget.strickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public class PregnentReadOtherAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	/**
	 * 完整数据
	 */
	private LinkedList<CICData> mListDatas = new LinkedList<CICData>();
	/*** 索引位置 ***/
	int headIndex = 30;
	/**
	 * This counts the items already given a week and a header id. The upward pass resumes from it,
	 * and the downward pass also advances it by each prepended page.
	 */
	int endIndex = 0;
	LinkedList<String> mWeek = new LinkedList<String>();
	ArrayList<Long> mDownZids = new ArrayList<Long>();
	LinkedList<Long> zIds = new LinkedList<Long>();
	/**
	 * Header ids rise from 0 for pages appended at the end and fall below 0 for pages inserted at
	 * the front, so the two directions never reuse an id.
	 */
	long sectionCounter = 0;
	long headSectionCounter = 0;
	int pageSize = 30;
	/** 图片参数 **/
	private ImageParam param;
	private final Activity mContext;
	private LayoutInflater mInflater;
	private String week;
	/* 当前的孕周 **/
	String oldWeek;

	boolean isAdapterUp;

	/**
	 * The caller's list object is kept rather than copied, and it must be non-empty because both
	 * week markers are read from its first item.
	 */
	public PregnentReadOtherAdapter(Activity mActivity,
			LinkedList<CICData> mListData, boolean isUp) {
		this.mContext = mActivity;
		this.mListDatas = mListData;
		mInflater = LayoutInflater.from(mActivity);
		week = mListDatas.get(0).week;
		oldWeek = mListDatas.get(0).week;
		zIds.clear();
		isAdapterUp = isUp;
		getSectionIndices(isAdapterUp, pageSize);
	}
	
	
	/**
	 * Intended to follow a change to the shared list. Listeners are notified first, then zIds and
	 * mWeek are extended for the items that were added.
	 */
	public void upDataAdapter(boolean up, int pageSize){
		notifyDataSetChanged();
		getSectionIndices(up,pageSize);
	}
	

	 /**
	  * Upward pass example: with week starting at 5 and new items in weeks 5, 5, 6, the ids become
	  * 0, 0, 1. Downward pass example: with oldWeek 8 and a three-item page in weeks 6, 7, 7 at
	  * indices 0 to 2, walking from index 2 down gives -1, -1, -2. Those ids are then put at the
	  * front in index order as -2, -1, -1.
	  */
	 private void getSectionIndices(boolean isUp,int pageSize) {
		 headIndex = pageSize;
			if (isUp) {
				//向上滑动 1 2 3 4 5 6 7
				for (int i = endIndex; i < mListDatas.size(); i++) {
					if (!week.equals(mListDatas.get(i).week)) {
						sectionCounter++;
						zIds.add(sectionCounter);
					} else {
						zIds.add(sectionCounter);
					}
					endIndex++;
					week = mListDatas.get(i).week;
					mWeek.add(week);
				}
			} else {
				//向下拉 8 9 10 11 12 13
				mDownZids.clear();
				// This assumes exactly pageSize new items now sit at indices 0 to pageSize-1.
				// Walking them backward lets each item be compared with its neighbour toward the
				// older data.
				for (int n = headIndex - 1; n >= 0; n--) {
					endIndex++;
					if (oldWeek.equals(mListDatas.get(n).week)) {
						mDownZids.add(headSectionCounter);
						oldWeek = mListDatas.get(n).week;
						mWeek.addFirst(mListDatas.get(n).week);
					} else {
						headSectionCounter--;
						mDownZids.add(headSectionCounter);
						oldWeek = mListDatas.get(n).week;
						mWeek.addFirst(mListDatas.get(n).week);
					}
				}
				// mDownZids holds ids from the highest index to the lowest, and adding each one to
				// the front leaves the id of index 0 first.
				for (int k = 0; k < mDownZids.size(); k++) {
					zIds.addFirst(mDownZids.get(k));
				}
			}
		}

	@Override
	public int getCount() {
		return mListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mListDatas.get(position);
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
			convertView = mInflater.inflate(R.layout.item_default_view, null);
			holder.TVTime = (TextView) convertView.findViewById(R.id.TVTime);
			holder.TVTitle = (TextView) convertView.findViewById(R.id.TVTitle);
			holder.IVCurrentFlag = (ImageView) convertView
					.findViewById(R.id.IVCurrentFlag);
			holder.EIVLogo = (ExpandNetworkImageView) convertView
					.findViewById(R.id.EIVLogo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CICData data = mListDatas.get(position);
		// days is parsed as an int, so "07" shows as "+7天". A non-numeric value throws
		// NumberFormatException.
		holder.TVTime.setText("+" + Integer.parseInt(data.days) + "天");
		holder.TVTitle.setText(data.title);
		// The flag is reset to gray on every bind because ListView reuses row views. Only an item
		// whose str1 is "1" turns it red.
		holder.IVCurrentFlag.setImageResource(R.drawable.small_gray);
		if (data.str1.equals("1")) {
			holder.IVCurrentFlag.setImageResource(R.drawable.loops_red);
		}
		// A single image setting is built on first use and shared by all rows, with the same
		// placeholder used for loading and for errors.
		if (param == null) {
			param = new ImageParam(0, ImageParam.Type.Round);
			param.defaultImageResId = R.drawable.must_read_default_img;
			param.errorImageResId = R.drawable.must_read_default_img;
		}
		VolleyUtil.loadImage("http://www.health-app.example:8686/mom" + data.logo,
				holder.EIVLogo, param);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 启动详情页面
				Intent intent = new Intent();
				intent.setClass(mContext, PregnantReadDetailsActivity.class);
				intent.putExtra(mContext.getString(R.string.MustID), data.id);
				intent.putExtra("categoryId", data.categoryId);
				mContext.startActivity(intent);
				mContext.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.itme_stricky_header, null);
			holder.mTVHeader = (TextView) convertView
					.findViewById(R.id.TVStrickyHeader);
			holder.itembg = (LinearLayout) convertView.findViewById(R.id.item_par);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Headers are looked up by item position, so mWeek must hold exactly one week per item in
		// the same order as the list.
		holder.mTVHeader.setText("孕" + mWeek.get(position) + "周");
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Items with equal ids share one sticky header, and a position past the end of zIds throws
		// IndexOutOfBoundsException.
		return zIds.get(position);
	}

	class ViewHolder {
		TextView TVTime;
		TextView TVTitle;
		ImageView IVCurrentFlag;
		ExpandNetworkImageView EIVLogo;
	}

	class HeaderViewHolder {
		TextView mTVHeader;
		LinearLayout itembg;

	}

}
