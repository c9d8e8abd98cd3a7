/*
 * Fills a grid of GhTableBean day cells from the gv_gh_item_time layout, sizing each cell as a
 * square one seventh of the display width. getView writes the date text and, from position 34 on,
 * hides cells with no date. Cells whose YnH flag is "1" get the cc3 background.
 */
package com.velmenix.guahao.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.health.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class TimeTableAdapter extends ArrayAdapter<GhTableBean> {
    private LayoutInflater mLayoutInflater;
	private int with = 0;

    public TimeTableAdapter(Context context, List<GhTableBean> arrayList) {
        super(context, 0, arrayList);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cell edge is computed once at construction and reused for every bind.
        with = getWidth(context);
    }
    /**
     * The context must be an Activity, or the cast throws. For a 1080-pixel-wide display this
     * returns 154, because integer division drops the remainder.
     */
    public int getWidth(Context context) {
		WindowManager wm = (WindowManager) ((Activity)context)
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width/7;
	}


    @SuppressLint("NewApi")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.gv_gh_item_time, null);
            viewHolder.ll0 = (LinearLayout) convertView.findViewById(R.id.ll0);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(viewHolder);
        } else {
         viewHolder=(ViewHolder)convertView.getTag();
        }
        GhTableBean ddbean = getItem(position);
        viewHolder.date.setText(ddbean.getDate());

        // Blank cells before position 34 stay visible. From 34 onward, a null or empty date makes
        // the container GONE, and a dated cell is made visible again.
        if(position >= 34 && ("".equals(ddbean.getDate()) || ddbean.getDate() == null)) {
            viewHolder.ll0.setVisibility(View.GONE);
        }else {
            viewHolder.ll0.setVisibility(View.VISIBLE);
        }

        if("1".equals(ddbean.getYnH())){
            viewHolder.date.setBackgroundResource(R.drawable.cc3);
        }else{
            // The background is cleared explicitly because a recycled cell may still carry cc3
            // from an earlier flagged item.
            viewHolder.date.setBackground(null);
        }
        viewHolder.date.setText(ddbean.getDate());

	        // The size is applied on every bind, so recycled cells get the square size too.
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, with);
	        viewHolder.ll0.setLayoutParams(params);
        	
        return convertView;
    }

    class ViewHolder {
        TextView   date  ;
        LinearLayout ll0;
    }
}
