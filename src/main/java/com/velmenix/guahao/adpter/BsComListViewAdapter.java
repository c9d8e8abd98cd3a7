/*
 * Lists areas as rows of name and id, and reports a tapped area's position, id and name to the
 * registered ComOnAddClickListener. Unlike the city list, it keeps no selection state. A tap only
 * turns the tapped name blue and resets no other row.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmenix.guahao.beans.Area;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BsComListViewAdapter extends ArrayAdapter<Area> {
	/** The  LayoutInflater*/
	private LayoutInflater mLayoutInflater;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	public BsComListViewAdapter(final Context context,
			final List<Area> arrayList) {
		super(context, 0, arrayList);
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//图片加载选项
		this.options=new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.yy_tht)
				.showImageOnFail(R.drawable.yy_tht)
				.showStubImage(R.drawable.yy_tht)
				.build();
		
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_listview_com, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.id = (TextView) convertView.findViewById(R.id.id);
			viewHolder.f_layout = (LinearLayout) convertView.findViewById(R.id.f_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Area ddbean =getItem(position);
		viewHolder.name.setText(ddbean.getArea());
		viewHolder.id.setText(ddbean.getAreaid());
		// The listener is attached to the name text view rather than the whole row, so only taps
		// on the name are reported. It is replaced on every bind to capture the current position
		// and bean.
		viewHolder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the name TextView itself, and findViewById on a view returns that view when
				// its own id matches.
				TextView tv = (TextView)v.findViewById(R.id.name);
				tv.setTextColor(context.getResources().getColor(R.color.color_blue));
				String id= ddbean.getAreaid();
				String name=ddbean.getArea();
				// A listener must be set through setOnAddClickListener before the first tap, or
				// this throws NullPointerException.
				comOnAddClickListener.onItemClick(position,id,name);
			}
		});	
		return convertView;
	}

	class ViewHolder {
		TextView name,id;
		LinearLayout f_layout;
	}
	
	
	private ComOnAddClickListener comOnAddClickListener;
	public interface ComOnAddClickListener {
		void onItemClick(int position,String comid,String comname);
    }
	public void setOnAddClickListener(ComOnAddClickListener lOnAddListener) {
		this.comOnAddClickListener = lOnAddListener;
    }
}
