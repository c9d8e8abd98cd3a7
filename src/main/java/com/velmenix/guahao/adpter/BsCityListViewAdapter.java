/*
 * Lists cities as rows and highlights one selected row, whose position is kept in selectIndex.
 * Tapping a row records its position, reports its id and name to the registered
 * CityOnAddClickListener, then calls notifyDataSetChanged so visible rows redraw with the new
 * highlight. selectIndex starts at 1, so the second row is highlighted before any tap. Outside
 * code can read or change it.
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

import com.velmenix.guahao.beans.City;
import com.velmenix.health.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BsCityListViewAdapter extends ArrayAdapter<City> {
	/** The  LayoutInflater*/
	private LayoutInflater mLayoutInflater;
	private boolean isonclick=false;
	/**
	 * Position of the highlighted row. It is not bounds-checked, so a value outside the list
	 * highlights no row.
	 */
	private int selectIndex = 1;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	public BsCityListViewAdapter(final Context context,
			final List<City> arrayList) {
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
		this.selectIndex = 1;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.item_listview_city, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name_city);
			viewHolder.cityid = (TextView) convertView.findViewById(R.id.cityid);
			viewHolder.f_layout = (LinearLayout) convertView.findViewById(R.id.f_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final City ddbean =getItem(position);
		viewHolder.name.setText(ddbean.getCity());
		viewHolder.cityid.setText(ddbean.getCityid());
		// The selected row gets a white background and a blue name; the others get the
		// color_xiantiao background and color_8 text.
		if(selectIndex ==position){
			viewHolder.f_layout.setBackgroundResource(R.color.color_white);
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_blue));
		}else {
			viewHolder.f_layout.setBackgroundResource(R.color.color_xiantiao);
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.color_8));
		}
		// The listener is replaced on every bind because it captures this position and bean, so a
		// recycled row reports its current item.
		viewHolder.f_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectIndex = position;
				String id=ddbean.getCityid();
				String name=ddbean.getCity();
				// A listener must be registered before the first tap, or this throws
				// NullPointerException. selectIndex is updated first, so the callback already sees
				// the new position through getSelectIndex.
				cityOnAddClickListener.onItemClick(position,id,name);
				notifyDataSetChanged();
				
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView name,cityid;
		LinearLayout f_layout;
	}
	
	private CityOnAddClickListener cityOnAddClickListener;
	
	public interface CityOnAddClickListener {
		void onItemClick(int position,String id,String name);
    }
	
	public void setOnAddClickListener(CityOnAddClickListener cityOnAddListener) {
		this.cityOnAddClickListener = cityOnAddListener;
    }
	 public int getSelectIndex() {
			return selectIndex;
		}

		/**
		 * Does not refresh the list; call notifyDataSetChanged for the highlight to move.
		 */
		public void setSelectIndex(int selectIndex) {
			this.selectIndex = selectIndex;
		}
}
