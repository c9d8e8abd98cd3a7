/*
 * Shows orders in a list, filling each row's eight text fields directly from one OrderListBean.
 * The list passed in is used as it stands, so it must be non-null, and changes to it need
 * notifyDataSetChanged to appear.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmenix.guahao.beans.OrderListBean;
import com.velmenix.health.R;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	/**
	 * Held as passed, not copied. getCount, getItem and getView all read it directly.
	 */
	private List<OrderListBean> date;
	private Context context;

	public OrderListAdapter(Context context,List<OrderListBean> date){
		this.date=date;
		this.context=context;
	}
	
	public int getCount() {
		return date.size();
	}

	public Object getItem(int i) {
		return date.get(i);
	}

	public long getItemId(int i) {
		// Row IDs are plain positions, so they do not follow an item when the list changes order.
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		
		// Views are inflated once and their TextViews are cached in the holder tag. Each bind sets
		// all eight, so no text from a recycled row survives.
		if(view==null){
			view=LayoutInflater.from(context).inflate(R.layout.item_order_list,null);
			
			holder=new ViewHolder();
			holder.yiYuanMingzi=(TextView) view.findViewById(R.id.yiYuanMingzi);
			holder.zhuangtai=(TextView) view.findViewById(R.id.zhuangtai);
			holder.keshi=(TextView) view.findViewById(R.id.keshi);
			holder.yisheng=(TextView) view.findViewById(R.id.yisheng);
			holder.jine=(TextView) view.findViewById(R.id.jine);
			holder.riqi=(TextView) view.findViewById(R.id.riqi);
			holder.shijian=(TextView) view.findViewById(R.id.shijian);
			holder.jiuzhenren=(TextView) view.findViewById(R.id.jiuzhenren);
			
			view.setTag(holder);
		}else{
			
			holder=(ViewHolder) view.getTag();
		}
		
		OrderListBean order=date.get(i);
		
		holder.yiYuanMingzi.setText(order.getYiYanMingZI());
		holder.zhuangtai.setText(order.getDingdanZhuangtai());
		holder.keshi.setText(order.getKeshi());
		holder.yisheng.setText(order.getYiShengName());
		// The amount gets a currency sign in front and a unit after it, so a value of 25 shows as
		// ￥25元.
		holder.jine.setText("￥"+order.getJinE()+"元");
		holder.riqi.setText(order.getRiqi());
		holder.shijian.setText(order.getShijian());
		holder.jiuzhenren.setText(order.getJiuzhenren());
		
		return view;
	}
	
	
	class ViewHolder{
		TextView yiYuanMingzi;
		TextView zhuangtai;
		TextView keshi;
		TextView yisheng;
		TextView jine;
		TextView riqi;
		TextView shijian;
		TextView jiuzhenren;
	}
}
