/*
 * Binds GhTableBean items into list rows that show a month header, a date, a weekday and morning,
 * afternoon and evening slot markers. getView reuses rows through the ViewHolder tag. Each slot
 * shows an icon only when its remaining count is positive. The month header appears where an
 * item's month differs from the previous item's, and that position is stored in month for
 * getMonth. The caller's single click listener goes on the weekday area and on the three slot
 * areas, which also carry the bean as their tag. The row for today is highlighted, and the slots
 * of today that have already passed are cleared by the current hour.
 */
package com.velmenix.guahao.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 全天号类表适配器ListViewAdapter
 */
@SuppressLint("ResourceAsColor")
public class GhListViewAdapter extends ArrayAdapter<GhTableBean> {
	// 访问Layout资源
	private LayoutInflater mLayoutInflater;
	private View.OnClickListener onclicklistener;
	private boolean flag = true;
	/**
	 * Position of the last row at which getView saw a month change. It stays 0 until such a row is
	 * drawn, and its value depends on which rows have been bound so far.
	 */
	private int month = 0;
	/**
	 * Maps the short weekday labels 周一 to 周日 to their long forms. A key that is not in the map
	 * makes get return null, and that null goes to setText.
	 */
	private HashMap<String ,String > gm=new HashMap<String ,String >();
	/**
	 * Resource id 0 is passed because getView inflates its own layout. The same listener object is
	 * shared by every row.
	 */
	public GhListViewAdapter(Context context, List<GhTableBean> arrayList,View.OnClickListener onclicklistener) {
		super(context, 0, arrayList);
		this.onclicklistener = onclicklistener;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  gm.put("周一", "星期一") ;
		  gm.put("周二", "星期二") ;
		  gm.put("周三", "星期三") ;
		  gm.put("周四", "星期四") ;
		  gm.put("周五", "星期五") ;
		  gm.put("周六", "星期六") ;
		  gm.put("周日", "星期日") ;
	}

	/**
	 * 保存Item对应的控件，减少对findViewById的调用次数，节约系统资源。
	 */
	class ViewHolder {
		TextView month_t;
		TextView way;
		TextView time;
		ImageView morningLeaveNum;
		ImageView afternoonLeaveNum;
		ImageView eveningLeaveNum;
		LinearLayout way_l;
		LinearLayout morningLeaveNum_l;
		LinearLayout afternoonLeaveNum_l;
		LinearLayout eveningLeaveNum_l;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * Each call rebinds every view state it touches, because convertView may still hold the state
	 * of another item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 初始化convertView
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.lv_gh_item, null);

			viewHolder.way = (TextView) convertView.findViewById(R.id.way);
			viewHolder.month_t = (TextView) convertView
					.findViewById(R.id.month_t);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.morningLeaveNum = (ImageView) convertView
					.findViewById(R.id.morningLeaveNum);
			viewHolder.afternoonLeaveNum = (ImageView) convertView
					.findViewById(R.id.afternoonLeaveNum);
			viewHolder.eveningLeaveNum = (ImageView) convertView
					.findViewById(R.id.eveningLeaveNum);
			viewHolder.way_l = (LinearLayout) convertView
					.findViewById(R.id.way_l);
			viewHolder.morningLeaveNum_l = (LinearLayout) convertView
					.findViewById(R.id.morningLeaveNum_l);
			viewHolder.afternoonLeaveNum_l = (LinearLayout) convertView
					.findViewById(R.id.afternoonLeaveNum_l);
			viewHolder.eveningLeaveNum_l = (LinearLayout) convertView
					.findViewById(R.id.eveningLeaveNum_l);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GhTableBean ddbean = getItem(position);
		// The values -1 and 0 both clear the icon, and any positive count shows it. A value below
		// -1 matches no branch and leaves whatever image the recycled row already had. The
		// afternoon and evening blocks follow the same rule.
		if (ddbean.getMorningLeaveNum() == -1) {
			viewHolder.morningLeaveNum.setImageDrawable(null);
		} else if (ddbean.getMorningLeaveNum() == 0) {
			viewHolder.morningLeaveNum.setImageDrawable(null);
		} else if (ddbean.getMorningLeaveNum() > 0) {
			viewHolder.morningLeaveNum.setImageResource(R.drawable.qq);
		}

		if (ddbean.getAfternoonLeaveNum() == -1) {
			viewHolder.afternoonLeaveNum.setImageDrawable(null);

		} else if (ddbean.getAfternoonLeaveNum() == 0) {
			viewHolder.afternoonLeaveNum.setImageDrawable(null);
		} else if (ddbean.getAfternoonLeaveNum() > 0) {
			viewHolder.afternoonLeaveNum.setImageResource(R.drawable.qq);
		}

		if (ddbean.getEveningLeaveNum() == -1) {
			viewHolder.eveningLeaveNum.setImageDrawable(null);

		} else if (ddbean.getEveningLeaveNum() == 0) {
			viewHolder.eveningLeaveNum.setImageDrawable(null);
		} else if (ddbean.getEveningLeaveNum() > 0) {
			viewHolder.eveningLeaveNum.setImageResource(R.drawable.qq);
		}
		// The header is hidden first so that a recycled row does not keep it. Row 0 never shows
		// it. Example: if item 3 has Datem "5" and item 4 has "6", row 4 shows "6月" and month
		// becomes 4.
		viewHolder.month_t.setVisibility(View.GONE);
		if (position != 0) {
			if (!getItem(position-1).getDatem().equals(ddbean.getDatem())) {
				viewHolder.month_t.setVisibility(View.VISIBLE);
				flag = false;
				month = position;// 记录月份切换处的位置
			}
		}
		viewHolder.month_t.setText((ddbean.getDatem()) + "月");
		viewHolder.time.setText(ddbean.getDate());
				
		// The year from DataTime.getTimeYy is prefixed to the item's Zdate before the weekday
		// lookup, and the result is mapped through gm.
		viewHolder.way.setText(gm.get( DataTime.getWeek(DataTime.getTimeYy()+ddbean.getZdate())));
		viewHolder.way_l.setOnClickListener(onclicklistener);
		// These tags let the shared listener call getTag to get the bean of the clicked slot.
		// way_l gets the listener but no tag here.
		viewHolder.morningLeaveNum_l.setTag(ddbean);
		viewHolder.afternoonLeaveNum_l.setTag(ddbean);
		viewHolder.eveningLeaveNum_l.setTag(ddbean);
		viewHolder.morningLeaveNum_l.setOnClickListener(onclicklistener);
		viewHolder.afternoonLeaveNum_l.setOnClickListener(onclicklistener);
		viewHolder.eveningLeaveNum_l.setOnClickListener(onclicklistener);

		// 设置当前日期样式 (白色字体黄色背景)
		SimpleDateFormat ff = new SimpleDateFormat("MM-dd");
		// Today is formatted as "MM-dd", for example "03-07", and compared with Zdate, so only the
		// month and day are matched.
		String ss = ff.format(new Date());
		if (ddbean.getZdate().equals(ss)) {

			// The highlight shows children 1 and 2 of way_l. The else branch hides them and
			// restores the colours, so a recycled row loses the highlight.
			viewHolder.way_l.setBackgroundResource(R.drawable.icon_yellow_c15);
			viewHolder.time.setTextColor(super.getContext().getResources()
					.getColor(R.color.white));
			viewHolder.way.setTextColor(super.getContext().getResources()
					.getColor(R.color.white));
			viewHolder.way_l.getChildAt(1).setVisibility(View.VISIBLE);
			viewHolder.way_l.getChildAt(1).setBackgroundResource(R.color.white);
			viewHolder.way_l.getChildAt(2).setVisibility(View.VISIBLE);
			// 根据当前时段清除已过时段(上午,下午)的标识
			Calendar c = Calendar.getInstance();
			// From 12 to 17 the morning icon is cleared. From 18 on, the morning and afternoon
			// icons are cleared. Before 12 all icons stay. Example: at hour 14 only the morning
			// icon is removed.
			int timeHour = c.get(Calendar.HOUR_OF_DAY);
			if (timeHour >= 12 && timeHour < 18) {
				viewHolder.morningLeaveNum.setImageDrawable(null);
			} else if (timeHour >= 18) {
				viewHolder.afternoonLeaveNum.setImageDrawable(null);
				viewHolder.morningLeaveNum.setImageDrawable(null);
			}
		} else {
			viewHolder.way_l.setBackgroundResource(R.color.white);
			viewHolder.time.setTextColor(super.getContext().getResources()
					.getColor(R.color.color_9));
			viewHolder.way.setTextColor(super.getContext().getResources()
					.getColor(R.color.color_8));
			viewHolder.way_l.getChildAt(1).setVisibility(View.GONE);
			viewHolder.way_l.getChildAt(2).setVisibility(View.GONE);
		}
		return convertView;
	}
}
