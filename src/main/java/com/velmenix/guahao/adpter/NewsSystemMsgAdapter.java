/*
 * Binds a list of UserInterrogationRecord objects to chat-style rows. Each inflated row holds both
 * a user-side and a doctor-side bubble, and the record's type decides which side is shown. getView
 * hides every bubble part, builds a time label from this record's createtime string and the
 * previous record's, then shows text, an image or a playable voice clip depending on the content
 * type, plus a send-state indicator. The time parsing writes into instance fields, so a value from
 * one call stays there until a later call overwrites it. One MediaPlayer field is shared by all
 * rows, and a tap on an image bubble opens ShowImaDialog.
 */
package com.velmenix.guahao.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmenix.guahao.Constants;
import com.velmenix.guahao.activitys.ShowImaDialog;
import com.velmenix.guahao.beans.PhotoBean;
import com.velmenix.guahao.beans.UserInterrogationRecord;
import com.velmenix.guahao.util2.ComUtil;
import com.velmenix.guahao.view.XCRoundImageView;
import com.velmenix.health.R;
import com.velmenix.health.utils.DataTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ArrayAdapter supplies the record storage, getItem and getCount; the rows themselves come from
 * the custom getView below.
 */
public class NewsSystemMsgAdapter extends ArrayAdapter<UserInterrogationRecord>
{
	private LayoutInflater mLayoutInflater;
	private View.OnClickListener click;
	private Context Mcontext;
	/**
	 * Set by callers through setEndtime. getView reads it only for the last row, and in every
	 * branch the end label stays GONE.
	 */
	private String endtime;
	/**
	 * Display options for user avatars (tx placeholder), doctor avatars (wdxx1) and message images
	 * (signin_local_gallry), all built once in the constructor.
	 */
	DisplayImageOptions options;
	DisplayImageOptions options1;
	DisplayImageOptions options2;
	/**
	 * The ImageLoader singleton, the same instance that getView reaches through
	 * ImageLoader.getInstance(), so the clear methods affect the images this adapter loads.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * One player shared by every row. Each voice tap releases the current player before creating
	 * another, so at most one clip from this adapter plays at a time.
	 */
	private MediaPlayer mPlayer = null;
	
	// 图片缓存
	public static Map<String, Bitmap> gridviewBitmapCaches = new HashMap<String, Bitmap>();

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	/**
	 * Resource id 0 is passed because getView inflates mfmsg_item itself. click is attached to
	 * each row's send-state icon, with the record set as the view tag.
	 */
	public NewsSystemMsgAdapter(Context context, List<UserInterrogationRecord> arrayList, android.view.View.OnClickListener click)
	{
		super(context, 0, arrayList);
		this.Mcontext = context;
		this.click = click;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// All three option sets cache in memory and on disk and decode as RGB_565, which uses two
		// bytes per pixel. Each set uses one drawable for an empty URI, a failed load and the
		// loading placeholder.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.tx)
		.showImageOnFail(R.drawable.tx)
		.showStubImage(R.drawable.tx).build();

		options1 = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.wdxx1)
		.showImageOnFail(R.drawable.wdxx1)
		.showStubImage(R.drawable.wdxx1).build();
		
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(R.drawable.signin_local_gallry)
		.showImageOnFail(R.drawable.signin_local_gallry)
		.showStubImage(R.drawable.signin_local_gallry).build();
	}

	/**
	 * Steps run in a fixed order: reuse or build the holder, parse the previous record's time,
	 * hide every bubble part, build the time label, decide its visibility, fill the side chosen by
	 * type, then attach click listeners. Listeners are attached anew on every call because each
	 * one captures this call's final bean; otherwise a recycled row would act on an older record.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder viewHolder;

		// Only a freshly inflated row looks up its views. The holder is stored as the row's tag
		// and read back when Android passes in a recycled row.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();

			// With null as the parent, the layout params on the root of mfmsg_item are not
			// applied.
			convertView = mLayoutInflater.inflate(R.layout.mfmsg_item, null);
			// 1.用户端
			viewHolder.user_text = (TextView) convertView
					.findViewById(R.id.user_text);
			viewHolder.user_img = (ImageView) convertView
					.findViewById(R.id.user_img);
			viewHolder.user_yy = (TextView) convertView
					.findViewById(R.id.user_yy);
			viewHolder.user_l = (LinearLayout) convertView
					.findViewById(R.id.user_l);
			viewHolder.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			// 2.医生端
			viewHolder.doctor_name = (TextView) convertView
					.findViewById(R.id.doctor_name);
			viewHolder.doctor_text = (TextView) convertView
					.findViewById(R.id.doctor_text);
			viewHolder.doctor_img = (ImageView) convertView
					.findViewById(R.id.doctor_img);
			viewHolder.doctor_yy = (TextView) convertView
					.findViewById(R.id.doctor_yy);
			viewHolder.doctor_l = (LinearLayout) convertView
					.findViewById(R.id.doctor_l);
			viewHolder.user_tx = (XCRoundImageView) convertView
					.findViewById(R.id.user_tx);
			viewHolder.doctor_tx = (XCRoundImageView) convertView
					.findViewById(R.id.doctor_tx);
			viewHolder.doctor_progressBar = (ProgressBar)convertView.findViewById(R.id.doctor_progressBar);
			viewHolder.user_progressBar = (ProgressBar)convertView.findViewById(R.id.user_progressBar);
			viewHolder.user_img_no = (LinearLayout)convertView.findViewById(R.id.user_img_no);
			viewHolder.doctor_img_no = (LinearLayout)convertView.findViewById(R.id.doctor_img_no);
			
			viewHolder.user_iv = (ImageView) convertView
					.findViewById(R.id.user_iv);
			viewHolder.doctor_iv = (ImageView) convertView
					.findViewById(R.id.doctor_iv);
			viewHolder.createtime = (TextView) convertView
					.findViewById(R.id.createtime);
			viewHolder.user_yy_no = (LinearLayout) convertView.findViewById(R.id.user_yy_no);
			viewHolder.doctor_yy_no = (LinearLayout) convertView.findViewById(R.id.doctor_yy_no);
			viewHolder.user_recordtime = (TextView) convertView.findViewById(R.id.user_recordtime);
			viewHolder.doctor_recordtime = (TextView) convertView.findViewById(R.id.doctor_recordtime);
			
			viewHolder.endtime = (TextView)convertView.findViewById(R.id.endtime);
			
			convertView.setTag(viewHolder);

		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final UserInterrogationRecord bean = getItem(position);
		
		// The last_* fields take the previous record's date parts. The first row has no
		// predecessor and uses its own, so its hour and minute differences are zero. createtime
		// must follow yyyy-MM-dd HH:mm:ss, with at least 19 characters and digits at the sliced
		// offsets. This parsing runs outside the try below, so a shorter or non-numeric string
		// throws out of getView.
		if(position == 0){
			UserInterrogationRecord bean1 = getItem(position);
			if (bean1.getCreatetime() != null)
			{
				Createtime1 = bean1.getCreatetime();

				String year1 = Createtime1.substring(0, 4);

				String month1 = Createtime1.substring(5, 7);

				String day1 = Createtime1.substring(8, 10);

				String hour1 = Createtime1.substring(11, 13);
				String minute1 = Createtime1.substring(14, 16);
				String sec1 = Createtime1.substring(17, 19);

				last_year = Integer.parseInt(year1);

				last_moth = Integer.parseInt(month1);

				last_day = Integer.parseInt(day1);

				last_hour = Integer.parseInt(hour1);

				last_minute = Integer.parseInt(minute1);

				last_sec = Integer.parseInt(sec1);
			}
		}else{
			// Same slicing, applied to the record above this row. When that record has no
			// createtime, the last_* fields keep what an earlier call stored.
			UserInterrogationRecord bean1 = getItem(position - 1);
			if (bean1.getCreatetime() != null)
			{
				Createtime1 = bean1.getCreatetime();

				String year1 = Createtime1.substring(0, 4);

				String month1 = Createtime1.substring(5, 7);

				String day1 = Createtime1.substring(8, 10);

				String hour1 = Createtime1.substring(11, 13);
				String minute1 = Createtime1.substring(14, 16);
				String sec1 = Createtime1.substring(17, 19);

				last_year = Integer.parseInt(year1);

				last_moth = Integer.parseInt(month1);

				last_day = Integer.parseInt(day1);

				last_hour = Integer.parseInt(hour1);

				last_minute = Integer.parseInt(minute1);

				last_sec = Integer.parseInt(sec1);
			}
		}
		// A recycled row keeps the visibility set for its last record, so every bubble part is
		// hidden first and only the parts this record needs are shown below. An exception from
		// here on is caught at the end, leaving the row partly bound.
		try{
			viewHolder.user_l.setVisibility(View.GONE);
			viewHolder.doctor_l.setVisibility(View.GONE);
			viewHolder.user_text.setVisibility(View.GONE);
			viewHolder.doctor_yy_no.setVisibility(View.GONE);
			viewHolder.user_img.setVisibility(View.GONE);
			viewHolder.doctor_text.setVisibility(View.GONE);
			viewHolder.user_yy_no.setVisibility(View.GONE);
			viewHolder.doctor_img.setVisibility(View.GONE);
			viewHolder.doctor_progressBar.setVisibility(View.GONE);
			viewHolder.user_progressBar.setVisibility(View.GONE);
			viewHolder.user_iv.setVisibility(View.GONE);
			viewHolder.doctor_iv.setVisibility(View.GONE);
			viewHolder.user_img_no.setVisibility(View.VISIBLE);
			viewHolder.doctor_img_no.setVisibility(View.VISIBLE);
	
		//获取当前时间
         Date date  =new Date();

         // time holds the current moment as text; it is parsed date-only further down.
         DateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
         
         //将时间格式转换成符合Timestamp的字符串 
         time=format.format(date);
         Log.v("123", time);
		
		SimpleDateFormat formatter = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");       
		Date curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
		// The current time is formatted like createtime so that the same offsets slice it into the
		// N_* numbers. Leo_* keep the clock part in fields.
		String   Leo   =   formatter.format(curDate);    
		Log.v("123", Leo);
		
		String year_L = Leo.substring(0, 4);
		
		String month_L = Leo.substring(5, 7);
		
		String day_L = Leo.substring(8, 10);
		
		String hour_L = Leo.substring(11, 13);
		String minute_L = Leo.substring(14, 16);
		String sec_L = Leo.substring(17 , 19);
		
		int N_year = Integer.parseInt(year_L);
		int N_month = Integer.parseInt(month_L);
		int N_day = Integer.parseInt(day_L);
		int N_hour = Integer.parseInt(hour_L);
		int N_minute = Integer.parseInt(minute_L);
		int N_sec = Integer.parseInt(sec_L);
		Leo_hour = N_hour;
		Leo_minute = N_minute;
		Leo_sec = N_sec;
		
		// Day buckets: "D" is the same calendar day, "Z" is the previous calendar day, "ZZ" is two
		// to six calendar days, and "DZ" is anything older. Two records the chosen bucket.
		if (bean.getCreatetime() != null)
		{
			//截取大家创建的时间 Z----昨天 D----当天   ZZ---礼拜几   DZ---大于以前   Leo-----当前
				SimpleDateFormat formatter1 = new SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");       
		        Date curDate1  =  new   Date(System.currentTimeMillis());//获取当前时间     
		        String NowData   =   formatter1.format(curDate1); 
		        
		        Createtime = bean.getCreatetime();
		        
		        Date begin1 = formatter.parse(Createtime);
		        
		        
		        // Whole 24-hour periods since the record was created. This value is only logged;
		        // the branching below uses days.
		        long between1 =(curDate1.getTime()-begin1.getTime())/1000/60/60/24;
		        
		        Log.v("tag", between1 + "");
		        
		        // minute and sec stay as two-character strings and keep their leading zero, while
		        // O_hour is an int. For a time of 08:05:09 the label therefore shows 8:05:09.
		        year = Createtime.substring(0, 4);
		        
		        month = Createtime.substring(5, 7);
		        
		        day = Createtime.substring(8, 10);
		        
		        hour = Createtime.substring(11, 13);
		        minute = Createtime.substring(14, 16);
		        sec = Createtime.substring(17 , 19);
		        
		        O_year = Integer.parseInt(year);
		        O_month = Integer.parseInt(month);
		        O_day = Integer.parseInt(day);
		        O_hour = Integer.parseInt(hour);
		        O_minute = Integer.parseInt(minute);
		        O_sec = Integer.parseInt(sec);
		        
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		        // Both dates are rebuilt from ints, so month 3 becomes "3" without padding, which
		        // SimpleDateFormat's numeric parsing accepts. Each parses to local midnight.
		        // Example: a record from 23:50 the previous evening, viewed at 00:10, gives days 1
		        // while between1 is 0.
		        Date oDate = sdf.parse(O_year + "-" + O_month + "-" + O_day); 
		        
		        Date fDate = sdf.parse(N_year + "-" + N_month + "-" + N_day);
		        
		        long days = (fDate.getTime() - oDate.getTime() ) / (24*60*60*1000);
		        // Calendar days between the record's date and today.
		        LeoDay = (int) days;
		        
		        
		        
		        Date begin = formatter.parse(Createtime);
		        long   between=(curDate.getTime()-begin.getTime())/1000;//除以1000是为了转换成秒
		        
		        long   minutesBetween = between/60; 
		        long   hoursBetween = between/3600;   
		        long   daysBetween = between/24/3600; 
		        
		        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		        Date fDate1 = sdf.parse(time);
		        Date oDate1 = sdf.parse(Createtime);
		        
		        long days1 = (fDate1.getTime() - oDate1.getTime() ) / (24*60*60*1000);
		        Log.v("11", days1 + "");
				
				// Today bucket: the label shows only the half-day word and the time. An O_hour
				// above 12 has 12 subtracted and uses 下午; otherwise the label uses 上午. A time of
				// 15:07:09 gives 下午3:07:09.
				if(N_year == O_year && N_month == O_month && N_day == O_day){
		        	Two = "D";
		        	
		        	if(One!=null){
			        	if("Leo".equals(One)){
			        		viewHolder.createtime.setVisibility(View.VISIBLE);
			        	}
		        	}
		        	
		        	if(O_hour > 12){
		        		viewHolder.createtime.setText("下午" + (O_hour - 12) + ":" + minute + ":" + sec);
		        	}else{
		        		viewHolder.createtime.setText("上午" + O_hour + ":" + minute + ":" + sec);
		        	}
		        	// These three tests compare with the previous row: same hour and at least 5
		        	// minutes later, exactly one hour later, or more than one hour later. Each
		        	// shows the label and writes the same text again. The visibility is replaced
		        	// once more after the end-time block.
		        	if(O_hour == last_hour && O_minute - last_minute  >= 5) {
		        		viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("下午" +  + LEO + ":" + minute + ":" + sec );
		    			}else{
		    				viewHolder.createtime.setText("上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    		}else if(O_hour - last_hour == 1) {
		    			if(Math.abs(Leo_minute - O_minute) > 4 || Math.abs(Leo_minute - O_minute) < 55){
		    			viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("下午" +  + LEO + ":" + minute + ":" + sec);
		    			}else{
		    				viewHolder.createtime.setText("上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    			}
		    		}else if(O_hour - last_hour > 1) {
		    			viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("下午" +  + LEO + ":" + minute + ":" + sec);
		    			}else{
		    				viewHolder.createtime.setText("上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    		}
		        	
		        }else if( days == 1){
		        	Two = "Z";
		        	
		        	if(O_hour > 12){
		        		viewHolder.createtime.setText("昨天  " + "下午" + (O_hour - 12) + ":" + minute + ":" + sec);
		        	}else{
		        		viewHolder.createtime.setText("昨天  " + "上午" + O_hour + ":" + minute + ":" + sec);
		        	}
		        	if(O_hour == last_hour && O_minute - last_minute  >= 5) {
		        		viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("昨天  " + "下午" +  + LEO + ":" + minute + ":" + sec );
		    			}else{
		    				viewHolder.createtime.setText("昨天  " + "上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    		}else if(O_hour - last_hour == 1) {
		    			if(Math.abs(Leo_minute - O_minute) > 4 || Math.abs(Leo_minute - O_minute) < 55){
		    			viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("昨天  " + "下午" +  + LEO + ":" + minute + ":" + sec);
		    			}else{
		    				viewHolder.createtime.setText("昨天  " + "上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    			}
		    		}else if(O_hour - last_hour > 1) {
		    			viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText("昨天  " + "下午" +  + LEO + ":" + minute + ":" + sec);
		    			}else{
		    				viewHolder.createtime.setText("昨天  " + "上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    		}
		        	
		        }else if(days > 1 && days < 7){
		        	Two = "ZZ";
		        	
		        	Calendar calendar = Calendar.getInstance();  
		        	// Calendar months are 0-based, hence O_month - 1. The calendar's time-of-day
		        	// fields stay at the current time, which does not change DAY_OF_WEEK.
		        	calendar.set(O_year, O_month - 1, O_day);  
		        	int number = calendar.get(Calendar.DAY_OF_WEEK);
		        	// DAY_OF_WEEK 取值 1-7
		        	String[] str = new String[8];
		        	str[0] = "";
		        	str[1] = "星期日";
		        	str[2] = "星期一";
		        	str[3] = "星期二";
		        	str[4] = "星期三";
		        	str[5] = "星期四";
		        	str[6] = "星期五";
		        	str[7] = "星期六";
		        	
		        	if(O_hour > 12){
		        		viewHolder.createtime.setText(str[number] + "下午" + (O_hour - 12) + ":" + minute + ":" + sec);
		        	}else{
		        		viewHolder.createtime.setText(str[number] + "上午" + O_hour + ":" + minute + ":" + sec);
		        	}
		        	if(O_hour == last_hour && O_minute - last_minute  >= 5) {
		        		viewHolder.createtime.setVisibility(View.VISIBLE);
		    			if(O_hour > 12){
		    				int LEO = O_hour - 12;
		    				viewHolder.createtime.setText(str[number] + "下午" +  + LEO + ":" + minute + ":" + sec );
		    			}else{
		    				viewHolder.createtime.setText(str[number] + "上午" + O_hour + ":" + minute + ":" + sec);
		    			}
		    		}else if(O_hour - last_hour == 1){
		    			if(Math.abs(Leo_minute - O_minute) > 4 || Math.abs(Leo_minute - O_minute) < 55){
			    			viewHolder.createtime.setVisibility(View.VISIBLE);
			    			if(O_hour > 12){
			    				int LEO = O_hour - 12;
			    				viewHolder.createtime.setText(str[number] + "下午" +  + LEO + ":" + minute + ":" + sec );
			    			}else{
			    				viewHolder.createtime.setText(str[number] + "上午" + O_hour + ":" + minute + ":" + sec);
			    			}
			    			}
			    		}else if(O_hour - last_hour > 1) {
			    			viewHolder.createtime.setVisibility(View.VISIBLE);
			    			if(O_hour > 12){
			    				int LEO = O_hour - 12;
			    				viewHolder.createtime.setText(str[number] + "下午" +  + LEO + ":" + minute + ":" + sec );
			    			}else{
			    				viewHolder.createtime.setText(str[number] + "上午" + O_hour + ":" + minute + ":" + sec);
			    			}
			    		}
		        	
		        	
		        }else if(days <= 7 && days !=7){
		        	if(One!=null){
		        		if("Leo".equals(One)){
			        		viewHolder.createtime.setVisibility(View.VISIBLE);
			        	}else{
			        		viewHolder.createtime.setVisibility(View.GONE);
			        	}
		        	}else{
		        		viewHolder.createtime.setVisibility(View.GONE);
		        	}
		        	
		        }else {
		        	Two = "DZ";
		        	if(O_hour > 12){
	    				int LEO = O_hour - 12;
	    				viewHolder.createtime.setText(year + "-" + month + "-" + day + "下午" +  + LEO + ":" + minute + ":" + sec );
	    			}else{
	    				viewHolder.createtime.setText(year + "-" + month + "-" + day + "上午" + O_hour + ":" + minute + ":" + sec);
	    			}
		        }
		}
		// Only the last row gets the end text, and every branch here leaves the label GONE.
		if(endtime!=null){
			if(position==getCount()-1){
				viewHolder.endtime.setVisibility(View.GONE);
				viewHolder.endtime.setText(" "+endtime+"当前问诊已结束");
			}else{
				viewHolder.endtime.setVisibility(View.GONE);
			}
		}else{
			viewHolder.endtime.setVisibility(View.GONE);
		}
		    // This block sets the label's final visibility for every row and replaces what the
		    // buckets above chose. A later row shows the label only when DataTime.getYYMMDD
		    // returns true for this and the previous createtime; the first row always shows it.
		    if(position > 0 && DataTime.getYYMMDD(bean.getCreatetime(),getItem(position - 1).getCreatetime())){
		    	viewHolder.createtime.setVisibility(View.VISIBLE);
		    }else if(position == 0){
		    	viewHolder.createtime.setVisibility(View.VISIBLE);
		    	// For the first row bean1 is bean, so these slices repeat the values set above.
		    	// O_* are not parsed again here; they hold this call's values when createtime is
		    	// present, and an earlier call's otherwise.
		    	UserInterrogationRecord bean1 = getItem(position);
				if (bean1.getCreatetime() != null)
				{
					Createtime = bean1.getCreatetime();

					 year = Createtime.substring(0, 4);

					 month = Createtime.substring(5, 7);

					 day = Createtime.substring(8, 10);

					 hour = Createtime.substring(11, 13);
					 minute = Createtime.substring(14, 16);
					 sec = Createtime.substring(17 , 19);

				}
		    	
		    	
		    	
		    	// The first row's label uses the same buckets, but the day tests rest on LeoDay,
		    	// which is the calendar-day difference.
		    	if(N_year == O_year && N_month == O_month && N_day == O_day){
		    		viewHolder.createtime.setVisibility(View.VISIBLE);
		    		if(O_hour > 12){
		    			int LEO = O_hour - 12;
		    			viewHolder.createtime.setText("下午" + LEO + ":" + minute + ":" + sec);
		    		}else{
		    			viewHolder.createtime.setText("上午" + O_hour + ":" + minute + ":" + sec);
		    		}
		    		
		    		
		    	}else if(N_year == O_year && N_month == O_month && LeoDay == 1) {
		    		viewHolder.createtime.setVisibility(View.VISIBLE);
		    		if(O_hour > 12){
		    			int LEO = O_hour - 12;
		    			viewHolder.createtime.setText("昨天  " + "下午" + LEO + ":" + minute + ":" + sec);
		    		}else{
		    			viewHolder.createtime.setText("昨天  " + "上午" + O_hour + ":" + minute + ":" + sec);
		    		}
		    	}else if(LeoDay > 1  && LeoDay  <  7) {
		    		
		    		Calendar calendar = Calendar.getInstance();  
		        	calendar.set(O_year, O_month - 1, O_day);  
		        	int number = calendar.get(Calendar.DAY_OF_WEEK);
		        	// DAY_OF_WEEK 取值 1-7
		        	String[] str = new String[8];
		        	str[0] = "";
		        	str[1] = "星期日";
		        	str[2] = "星期一";
		        	str[3] = "星期二";
		        	str[4] = "星期三";
		        	str[5] = "星期四";
		        	str[6] = "星期五";
		        	str[7] = "星期六";
		        	viewHolder.createtime.setVisibility(View.VISIBLE);
		    		if(O_hour > 12){
		    			int LEO = O_hour - 12;
		    			viewHolder.createtime.setText(str[number] +  "下午" + LEO + ":" + minute + ":" + sec);
		    		}else{
		    			viewHolder.createtime.setText(str[number] + "上午" + O_hour + ":" + minute + ":" + sec);
		    		}
		    		
		    	}else if(LeoDay > 7 || LeoDay == 7) {
		    		Two = "DZ";
		    		if(O_hour > 12){
		    			int LEO = O_hour - 12;
		    			viewHolder.createtime.setText(year + "-" + month + "-" + day + "下午" +  + LEO + ":" + minute + ":" + sec );
		    		}else{
		    			viewHolder.createtime.setText(year + "-" + month + "-" + day + "上午" + O_hour + ":" + minute + ":" + sec);
		    		}
		    	}
		    }else
		    	viewHolder.createtime.setVisibility(View.GONE);
		    
		// Appending "" turns type and content type into strings, so these checks behave the same
		// for numbers and strings, and a null matches no branch. Type 2 fills the user side and
		// type 1 the doctor side; any other type leaves both sides hidden.
		if ("2".equals(bean.getType() + ""))
		{
			viewHolder.user_name.setText(bean.getUsername());
			// The avatar path is appended to the fixed server base; options supplies the tx
			// placeholder when the image is missing or fails to load.
			ImageLoader.getInstance().displayImage("http://www.hospital.example/" + bean.getUserurl(), viewHolder.user_tx, options);
			viewHolder.user_l.setVisibility(View.VISIBLE);
			
			if ("1".equals(bean.getConttype() + ""))
			{
				viewHolder.user_text.setText(bean.getContent());
				viewHolder.user_text.setVisibility(View.VISIBLE);
			} else if ("2".equals(bean.getConttype() + ""))
			{
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
						ImageLoader.getInstance().displayImage("file://"+ bean.getPictureids(), viewHolder.user_img, options2);
	
					else
						ImageLoader.getInstance().displayImage("http://www.hospital.example/" + bean.getContent(), viewHolder.user_img, options2);
				}
				else
					ImageLoader.getInstance().displayImage(
							"http://www.hospital.example/" + bean.getContent(),
							viewHolder.user_img, options2);
				viewHolder.user_img.setVisibility(View.VISIBLE);
				viewHolder.user_img_no.setVisibility(View.GONE);
			} else if ("3".equals(bean.getConttype() + ""))
			{
				viewHolder.user_yy_no.setVisibility(View.VISIBLE);
				viewHolder.user_img_no.setVisibility(View.GONE);
				
				// recordtime is parsed as a float; a null or non-numeric value is caught and
				// leaves 0. The width is the truncated tenth times 5, plus 150 pixels. A
				// recordtime of 85 gives 8.5, then 8 * 5 + 150 = 190; a failed parse gives 150.
				float ft = 0 ;
				try{
					ft =Float.parseFloat(bean.getRecordtime());
				}catch(Exception e){
					e.printStackTrace();
				}
				viewHolder.user_recordtime.setText(ComUtil.switchTwo(ft/10)+"s");
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(ft/10)*5 + 150 , LinearLayout.LayoutParams.WRAP_CONTENT);
				viewHolder.user_yy.setLayoutParams(lp);
				if(bean.getPictureids()!=null && bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
				{
				}
				
			}
			// State 1 shows the progress bar, -1 shows the status icon, and 0 hides both. Any
			// other value leaves both hidden, as set by the reset above.
			if(bean.getState() == 1){
				viewHolder.user_progressBar.setVisibility(View.VISIBLE);
				viewHolder.user_iv.setVisibility(View.GONE);
			}else if(bean.getState() == -1){
				viewHolder.user_progressBar.setVisibility(View.GONE);
				viewHolder.user_iv.setVisibility(View.VISIBLE);
			}else if(bean.getState() == 0){
				viewHolder.user_progressBar.setVisibility(View.GONE);
				viewHolder.user_iv.setVisibility(View.GONE);
			}
			
			// The record is placed on the icon's tag so that the shared listener from the
			// constructor can read which record was tapped.
			viewHolder.user_iv.setTag(bean);
			viewHolder.user_iv.setOnClickListener(click);
			
		} else if ("1".equals(bean.getType() + ""))
		{
			// The doctor side mirrors the user side, using the doctor's name and avatar and the
			// wdxx1 placeholder.
			viewHolder.doctor_l.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage("http://www.hospital.example/" + bean.getDoctorurl(),
						viewHolder.doctor_tx, options1);
				
			viewHolder.doctor_name.setText(bean.getDoctorname());
			if ("1".equals(bean.getConttype() + ""))
			{
				viewHolder.doctor_text.setText(bean.getContent());

				viewHolder.doctor_text.setVisibility(View.VISIBLE);
			} else if ("2".equals(bean.getConttype() + ""))
			{
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
						ImageLoader.getInstance().displayImage("file://"+bean.getPictureids(), viewHolder.doctor_img, options2);
	
					else
						ImageLoader.getInstance().displayImage("http://www.hospital.example/" + bean.getContent(), viewHolder.doctor_img, options2);
				}
				else
					ImageLoader.getInstance().displayImage(
							"http://www.hospital.example/" + bean.getContent(),
							viewHolder.doctor_img, options2);
				
				viewHolder.doctor_img.setVisibility(View.VISIBLE);
				viewHolder.doctor_img_no.setVisibility(View.GONE);
			} else if ("3".equals(bean.getConttype() + ""))
			{


				viewHolder.doctor_yy_no.setVisibility(View.VISIBLE);
				viewHolder.doctor_img_no.setVisibility(View.GONE);
				float ft = 0 ;
				try{
					ft =Float.parseFloat(bean.getRecordtime());
				}catch(Exception e){
					e.printStackTrace();
				}
				viewHolder.doctor_recordtime.setText(ComUtil.switchTwo(ft/10)+"s");
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(ft/10)*5 + 150 , LinearLayout.LayoutParams.WRAP_CONTENT);
				viewHolder.doctor_yy.setLayoutParams(lp);
				if(bean.getPictureids()!=null && bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
				{
				}
			}
			if(bean.getState() == 1){
				viewHolder.doctor_progressBar.setVisibility(View.VISIBLE);
				viewHolder.doctor_iv.setVisibility(View.GONE);
			}else if(bean.getState() == -1){
				viewHolder.doctor_progressBar.setVisibility(View.GONE);
				viewHolder.doctor_iv.setVisibility(View.VISIBLE);
			}else if(bean.getState() == 0){
				viewHolder.doctor_progressBar.setVisibility(View.GONE);
				viewHolder.doctor_iv.setVisibility(View.GONE);
			}
			viewHolder.doctor_iv.setTag(bean);
			viewHolder.doctor_iv.setOnClickListener(click);
		}
		// Both voice listeners are attached on every row, including rows of the other side or with
		// non-voice content. They act on the bean captured by this call.
		viewHolder.doctor_yy.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
					{
						try
						{
							// Releasing first stops the previous clip and frees its native
							// resources before a new player is put into the shared field.
							if (mPlayer != null)
							{
								mPlayer.release();
								mPlayer = null;
							}
							mPlayer = new MediaPlayer();
							mPlayer.setDataSource(bean.getPictureids());
							// prepare() is synchronous. Server clips are prepared asynchronously instead.
							mPlayer.prepare();
							mPlayer.start();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					else
					{
						try
						{
							if (mPlayer != null)
							{
								mPlayer.release();
								mPlayer = null;
							}
							mPlayer = new MediaPlayer();
							// Server clip: the content path is appended to the server base.
							// prepareAndStart returns at once and playback starts from its
							// callback.
							mPlayer.setDataSource("http://www.hospital.example/" + bean.getContent());
							
							prepareAndStart(mPlayer);
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
					
				}
				else
				{
					try
					{
						if (mPlayer != null)
						{
							mPlayer.release();
							mPlayer = null;
						}
						mPlayer = new MediaPlayer();
						mPlayer.setDataSource("http://www.hospital.example/" + bean.getContent());
						
						prepareAndStart(mPlayer);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
			}
		});
		
		// The same playback rules as the doctor voice bubble, applied to the user side.
		viewHolder.user_yy.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
					{
						try
						{
							if (mPlayer != null)
							{
								mPlayer.release();
								mPlayer = null;
							}
							mPlayer = new MediaPlayer();
							mPlayer.setDataSource(bean.getPictureids());
							mPlayer.prepare();
							
							mPlayer.start();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					else
					{
						try
						{
							if (mPlayer != null)
							{
								mPlayer.release();
								mPlayer = null;
							}
							mPlayer = new MediaPlayer();
							mPlayer.setDataSource("http://www.hospital.example/" + bean.getContent());
							
							prepareAndStart(mPlayer);
						}catch(Exception e){
							e.printStackTrace();
						}
						
					}
				}
				else
				{
					try
					{
						if (mPlayer != null)
						{
							mPlayer.release();
							mPlayer = null;
						}
						mPlayer = new MediaPlayer();
						mPlayer.setDataSource("http://www.hospital.example/" + bean.getContent());
						
						prepareAndStart(mPlayer);
					}catch(Exception e){
						e.printStackTrace();
					}
				} 
			}
		});
		
		// Builds a one-item list using the same local-or-server path rule and opens ShowImaDialog
		// at index 0. Mcontext must be an Activity; the cast runs at click time, outside getView's
		// try.
		viewHolder.user_img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				ArrayList<PhotoBean> pba = new ArrayList<PhotoBean>();
				PhotoBean pb = new PhotoBean();
				pb.setPhotoName("");
				
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
						pb.setPhotoPath("file://"+bean.getPictureids());
		
					else
						pb.setPhotoPath("http://www.hospital.example/" + bean.getContent());
					
				}
				else
					pb.setPhotoPath("http://www.hospital.example/" + bean.getContent());
				
				pba.add(pb);
				
				Intent intent = new Intent(Mcontext, ShowImaDialog.class);
				intent.putExtra("pba", pba);
				intent.putExtra("position", 0);
				((Activity) Mcontext).startActivity(intent);
			}
		});
		
		// Doctor-side counterpart of the user image handler above.
		viewHolder.doctor_img.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				ArrayList<PhotoBean> pba = new ArrayList<PhotoBean>();
				PhotoBean pb = new PhotoBean();
				pb.setPhotoName("");
				
				if(bean.getPictureids()!=null)
				{
					if(bean.getPictureids().indexOf(Constants.BASE_PATH) != -1)
						pb.setPhotoPath("file://"+bean.getPictureids());
		
					else
						pb.setPhotoPath("http://www.hospital.example/" + bean.getContent());
					
				}
				else
					pb.setPhotoPath("http://www.hospital.example/" + bean.getContent());		
				
				pba.add(pb);
				
				Intent intent = new Intent(Mcontext, ShowImaDialog.class);
				intent.putExtra("pba", pba);
				intent.putExtra("position", 0);
				((Activity) Mcontext).startActivity(intent);
				
			}
		});

		}catch(Exception e){
			// A parse or index error in the block above is printed, and the row is returned as far
			// as it was bound.
			e.printStackTrace();
		}

		return convertView;
	}


	/**
	 * Drops the in-memory bitmaps of the shared ImageLoader singleton, including images that other
	 * code loaded through it.
	 */
	public void clearMemoryCache()
	
	{
	    imageLoader.clearMemoryCache();
	}

	/**
	 * Clears the disk cache of the same shared ImageLoader singleton.
	 */
	public void clearDiscCache() 
	
	{
	    imageLoader.clearDiscCache();
	}

	/**
	 * Registers the start callback before prepareAsync so that it is in place when preparation
	 * completes. The call returns at once, and playback begins in onPrepared.
	 */
	private void prepareAndStart(MediaPlayer player)
	{
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				mp.start();
			}
		});
		player.prepareAsync();
	}
	
	
	/**
	 * Scratch fields that getView writes and reads back within a call; their values persist
	 * between calls until they are overwritten.
	 */
	private String Createtime;
	private String time;

	/**
	 * The current record's createtime, split into numbers.
	 */
	private int O_year;
	private int O_month;
	private int O_day;
	private int O_hour;
	private int O_minute;
	private int O_sec;
	
	/**
	 * String slices of createtime; minute and sec go into the labels unchanged.
	 */
	private String year , month , day , hour , minute , sec ;

	private String LeoTime;

	private String One;

	private int TL;

	/**
	 * Copied from days in the main block and used again by the first-row label.
	 */
	private int LeoDay;

	private String Two;

	private int LeoMis;

	/**
	 * The previous record's date parts, or the record's own for position 0, filled at the start of
	 * getView.
	 */
	private int last_year;

	private int last_moth;

	private int last_day;

	private int last_hour;

	private int last_minute;

	private int last_sec;

	/**
	 * The current clock time, parsed from the formatted current moment.
	 */
	private int Leo_hour;

	private int Leo_minute;

	private int Leo_sec;

	private String Createtime1;

	private int NewSce;

	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				
				default:
					break;
			}
		};
	};

	/**
	 * Holds every view of one mfmsg_item row for both sides. The views are looked up once at
	 * inflation and kept in the row's tag.
	 */
	class ViewHolder
	{

		TextView user_text;

		ImageView user_img;

		TextView user_yy;

		LinearLayout user_l;

		TextView user_name;

		TextView doctor_name;

		TextView doctor_text;

		ImageView doctor_img;

		TextView doctor_yy;

		LinearLayout doctor_l;

		XCRoundImageView user_tx;

		XCRoundImageView doctor_tx;

		/**
		 * The progress bars and the *_iv icons show the send state taken from getState.
		 */
		ProgressBar doctor_progressBar,user_progressBar;

		/**
		 * The *_img_no wrappers are visible by default and are hidden when an image or a voice
		 * clip is shown.
		 */
		LinearLayout user_img_no,doctor_img_no;

		ImageView user_iv,doctor_iv;

		TextView createtime;

		TextView user_recordtime,doctor_recordtime;

		/**
		 * Shown for voice content; the matching *_yy view inside gets a width that grows with
		 * recordtime.
		 */
		LinearLayout user_yy_no,doctor_yy_no;


		/**
		 * The end-of-consultation label, which getView keeps hidden.
		 */
		TextView endtime;
		
	}
}
