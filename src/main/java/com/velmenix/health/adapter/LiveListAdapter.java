/*
 * Fills each row of a live-session list from a LiveContList.ListEntity. The base adapter asks
 * getViewHolder for a holder, and the holder's initWeight writes the title, doctor, hospital,
 * time, buttons and price for the item at a position. The title and time strings end in a
 * four-character placeholder that an image span replaces with an icon. Which buttons show, and
 * what the price badge says, depend on the item's type, status, joined and payType strings. The
 * branches set visibility and text again each time because rows are reused.
 */
package com.velmenix.health.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.extra.ImageParam;
import com.velmenix.health.R;
import com.velmenix.health.protocol.model.LiveContList;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.widget.BaselineImageSpan;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.FinalBaseAdapter;
import com.velmenix.health.widget.basetools.FinalViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class LiveListAdapter extends FinalBaseAdapter<LiveContList.ListEntity, LiveListAdapter.ViewHolder> {
	/**
	 * Shared by every row's image load: a placeholder while loading, a fallback icon for an empty
	 * or failed URI, memory and disk caching, RGB_565 to use half the pixel memory of ARGB_8888,
	 * and corners rounded with radius 10.
	 */
	private DisplayImageOptions choicePicOptn;
	private Activity mContext;
	public LiveListAdapter(FragmentActivity context, List<LiveContList.ListEntity> datas) {
		super(context, datas, R.layout.item_live_list);
		mContext = context;
		// The field is always null in a freshly built instance, so the builder runs once per
		// adapter.
		if(choicePicOptn==null)
			choicePicOptn = new DisplayImageOptions.Builder()//
					.showImageOnLoading(R.drawable.ssdk_recomm_def_ad_image)
					.showImageForEmptyUri(R.drawable.ic_launcher2).showImageOnFail(R.drawable.ic_launcher2)//
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)//
					.imageScaleType(ImageScaleType.EXACTLY)//
					.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(10)).build();
	}
	@Override
	public void setData(List<LiveContList.ListEntity> datas) {
		super.setData(datas);
		// Tells the list view to redraw its rows from the newly set list.
		notifyDataSetChanged();
	}
	@Override
	protected void beforSetTag(int position, View convertView, ViewGroup parent, ViewHolder holder) {
	}
	@Override
	public ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
		// The constructor binds the passed row view's children into the new holder's fields.
		return new ViewHolder(convertView);
	}  
	 
	/**
	 * An inner (non-static) class, so initWeight can call the adapter's getItem and use mContext.
	 */
	public class ViewHolder implements FinalViewHolder
	{
		@Bind(R.id.item_name) TextView livename;
		@Bind(R.id.item_author) TextView docname;
		@Bind(R.id.item_commpany) TextView doccompany;
		@Bind(R.id.item_starttime)TextView livetime;
		@Bind(R.id.item_bottom_1)TextView bottomBtn1;
		@Bind(R.id.item_bottom_2)TextView bottomBtn2;
		@Bind(R.id.buy_times_tv)TextView buy_tiems;
		@Bind(R.id.price)TextView price;
		private ImageParam param;
		@Bind(R.id.item_img) ImageView itemPic;
		ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
		@Override
		public void initWeight(int position)
		{
			//标题超过8个字时截断显示，并在末尾加上类型图标（只改变View的文字，不改变数据源）
			BaselineImageSpan subjectIconSpan = new BaselineImageSpan(mContext,"lss".equals(getItem(position).type)?R.drawable.icon_voice:R.drawable.icon_consulting);
			// Example: a 10-character subject keeps its first 8 characters followed by "…", while
			// a 5-character subject stays whole. Either way, two spaces and the "icon" placeholder
			// are appended.
			SpannableString subjectSpan=new SpannableString((getItem(position).subject.length()>8?getItem(position).subject.substring(0,8)+"…":getItem(position).subject)+"  icon");
			// The span covers the last four characters, exactly the "icon" placeholder, which is
			// drawn as the voice icon for type lss and the consulting icon for any other type.
			subjectSpan.setSpan(subjectIconSpan, subjectSpan.length()-4, subjectSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			livename.setText(subjectSpan);
			// Renders the doctor's name in a darker colour and the position in a lighter one
			// within a single TextView.
			docname.setText(Html.fromHtml("<font color=#323232 >"+getItem(position).doctorName+"   </font>" +
					"  <font color=#646464>"+getItem(position).doctorPosition+"</font>"));
			price.setText("￥"+getItem(position).rmb);
			if(TextUtils.isEmpty(CommonTool.nullToEmpty(getItem(position).hospitalName))){
				// The view is recycled, so it is hidden here and made visible again in the
				// else branch for a row with a hospital.
				doccompany.setVisibility(View.GONE);
			}else {
				doccompany.setVisibility(View.VISIBLE);
				doccompany.setText(getItem(position).hospitalName);
			}



			// Status "1" maps to the start icon and "2" to the live icon; any other status maps to
			// the review icon.
			BaselineImageSpan timeIconSpan = new BaselineImageSpan(mContext,getliveStateImage(getItem(position).status));
			// sessionDate is converted from yyyy-MM-dd to a month-day form, then the start and end
			// times follow, and the "icon" placeholder comes last.
			SpannableString timeSpan=new SpannableString(CommonUtil.ExchangeTimeformat(getItem(position).sessionDate, "yyyy-MM-dd", "MM月dd日")
					+"  "+getItem(position).startTime+"-"
					+getItem(position).endTime+"  icon");
			timeSpan.setSpan(timeIconSpan, timeSpan.length()-4, timeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			livetime.setText(timeSpan);

			// For either type, status "3" shows the read count with a view icon plus a second
			// action button, and any other status shows only the ask button. Type lss also shows
			// the buy count when the status is "3".
			if("lss".equals(getItem(position).type)){
				if(!"3".equals(getItem(position).status)){
					bottomBtn1.setVisibility(View.VISIBLE );
					bottomBtn2.setVisibility(View.GONE );
					buy_tiems.setVisibility(View.GONE);
					bottomBtn1.setText("向专家提问");
				}else {
					bottomBtn1.setTextColor(mContext.getResources().getColor(R.color.second_color));
					bottomBtn2.setTextColor(mContext.getResources().getColor(R.color.second_color));
					bottomBtn1.setVisibility(View.VISIBLE );
					bottomBtn2.setVisibility(View.VISIBLE );
					buy_tiems.setVisibility(View.VISIBLE);
					bottomBtn1.setText(getItem(position).readTimes);
					bottomBtn2.setText("立即收听");
					buy_tiems.setText(getItem(position).buyTimes);
					BaselineImageSpan readIconSpan = new BaselineImageSpan(mContext,R.drawable.icon_view);
					// The span covers characters 0 to 4, the leading "icon" placeholder, so the
					// read count appears three spaces after the view icon.
					SpannableString readSpan=new SpannableString("icon   " +getItem(position).readTimes);
					readSpan.setSpan(readIconSpan, 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					bottomBtn1.setText(readSpan);
				}



			}else {
				// The buy count is only ever shown for type lss, so it is hidden for every other
				// type.
				buy_tiems.setVisibility(View.GONE);
				if(!"3".equals(getItem(position).status)){
					bottomBtn1.setTextColor(mContext.getResources().getColor(R.color.onet_color));
					bottomBtn1.setVisibility(View.VISIBLE );
					bottomBtn2.setVisibility(View.GONE );
					bottomBtn1.setText("向专家提问");

				}else {
					bottomBtn1.setTextColor(mContext.getResources().getColor(R.color.second_color));
					bottomBtn2.setTextColor(mContext.getResources().getColor(R.color.second_color));
					bottomBtn1.setVisibility(View.VISIBLE );
					bottomBtn2.setVisibility(View.VISIBLE );
					bottomBtn1.setText(getItem(position).readTimes);
					bottomBtn2.setText("查看专家回复");
					BaselineImageSpan readIconSpan = new BaselineImageSpan(mContext,R.drawable.icon_view);
					SpannableString readSpan=new SpannableString("icon   " +getItem(position).readTimes);
					readSpan.setSpan(readIconSpan, 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					bottomBtn1.setText(readSpan);
				}



			}



			// When joined is "1", the badge shows the signed-up label on a black background
			// whatever the payType is.
			if("1" .equals(getItem(position).joined)){
				price.setCompoundDrawables(null,null,null,null);
				price.setText("已报名");
				price.setTextColor(mContext.getResources().getColor(R.color.second_color));
				price.setBackgroundResource(R.drawable.round_btn_bg_black);
			}else {
				if("1" .equals(getItem(position).payType)){
					//1-健康币, 2-人民币, 其他-免费
					BaselineImageSpan goldIconSpan = new BaselineImageSpan(mContext,R.drawable.icon_gold);
					// The span over characters 0 to 4 swaps the placeholder for the gold icon.
					// With integral 50, the badge shows the gold icon, a space and then 50.
					SpannableString integralSpan=new SpannableString("icon "+getItem(position).integral);
					integralSpan.setSpan(goldIconSpan, 0,4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					price.setText(integralSpan);
					price.setTextColor(mContext.getResources().getColor(R.color.tvColor_yellow));
					price.setBackgroundResource(R.drawable.round_btn_bg_yellow);

				}else if("2" .equals(getItem(position).payType)){
					price.setCompoundDrawables(null,null,null,null);
					price.setText("￥"+getItem(position).rmb);
					price.setTextColor(mContext.getResources().getColor(R.color.tvColorfe787f));
					price.setBackgroundResource(R.drawable.round_btn_bg_red);
				}else{
					price.setCompoundDrawables(null,null,null,null);
					price.setText("免费");
					price.setTextColor(mContext.getResources().getColor(R.color.tvColor_green));
					price.setBackgroundResource(R.drawable.round_btn_bg_green);
				}
			}
			// The item's miniLogo path is appended to a fixed base URL, and the shared options
			// supply the placeholder, fallback and rounding.
			ImageLoader.getInstance().displayImage("http://www.hospital.example:8686/doctor"+getItem(position).miniLogo, itemPic,choicePicOptn);
		}

	}
	// 直播状态对应的图标
	private int getliveStateImage(String status) {
		// This is the default for any status other than "1" or "2", including null, since equals
		// is called on the literal.
		int imageId = R.drawable.icon_review;
		if ("1".equals(status)) {
			imageId = R.drawable.icon_start;
		} else if ("2".equals(status)) {
			imageId = R.drawable.icon_is_live;
		}
		return imageId;
	}
}
