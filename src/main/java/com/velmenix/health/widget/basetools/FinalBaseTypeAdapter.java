package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.utils.Toaster;

import java.util.List;

/**
 * A {@link BaseAdapter} is a base class used for connecting list-like views
 * like
 * {@link android.widget.ListView ListView} to a data set. The {@code
 * BaseListAdapter} should be seen as a building block for custom list adapters.
 * <p/>
 * <b>独立功能：</b><br>
 * 1.实现{@code getCount()}的实现<br>
 * 2.实现{@code getViewTypeCount()}的实现<br>
 * 3.实现{@code getItemViewType(int position)}的实现<br>
 * 4.实现{@code getItem()}的实现<br>
 * 5.实现{@code getItemId(int i)}的实现<br>
 * 6.实现{@code getView(LayoutInflater inflater, int position, View
 * convertView,ViewGroup parent)}的子类继承管理<br>
 * 7.实现了 启动Intent Class<Activity> bundle 类跳转<br>
 * 8.实现了Gson单例的获得
 */
public abstract class FinalBaseTypeAdapter<E> extends BaseAdapter {

	/**
	 * The Context this adapter is running in.
	 */
	private FragmentActivity context;
	private int[] layoutIDs;// 列表布局文件的id
	/**
	 * The List that holds references to the backing data for this adapter.
	 */
	private List<E> data;

	/**
	 * 当使用这个构造函数，是为这个{@link FinalBaseTypeAdapter} 使用默认的全能的接口模式获得View的方式
	 *
	 * @param context
	 * @param data
	 *            列表数据
	 * @param layoutIDs
	 *            为列表的布局文件
	 */
	public FinalBaseTypeAdapter(FragmentActivity context, List<E> data, int... layoutIDs) {
		mInflater = context.getLayoutInflater();
		this.data = data;
		this.context = context;
		this.layoutIDs = layoutIDs;
		// toaster is set here, so showToast is available with this adapter's only constructor.
		toaster = new Toaster(getContext());
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		// layoutIDs must be non-empty, otherwise getView returns null.
		return layoutIDs != null && layoutIDs.length > 0 ? this.getBaseView(position, convertView, parent) : null;
	}

	/**
	 * 复用或按条目类型创建条目View，并通过ViewHolder初始化其中的控件
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return 条目View
	 */
	public View getBaseView(int position, View convertView, ViewGroup parent) {
		FinalViewHolder viewHolder;
		if (convertView == null) {
			int itemType = this.getItemViewType(position);
			// getItemType must return a value from 0 to layoutIDs.length - 1, or this throws
			// ArrayIndexOutOfBoundsException. For example, three layouts allow types 0, 1 and 2.
			convertView = mInflater.inflate(layoutIDs[itemType], null);
			viewHolder = getViewHolder(itemType, position, convertView, parent);
			convertView.setTag(viewHolder);
		} else {
			// A recycled view is only handed back for the same type, so its holder matches that
			// type's layout.
			viewHolder = (FinalViewHolder) convertView.getTag();
		}
		viewHolder.initWeight(position);
		return convertView;
	}

	protected abstract FinalViewHolder getViewHolder(int itemType, int position, View convertView, ViewGroup parent);

	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public E getItem(int i) {
		return data != null && data.size() > 0 ? data.get(i) : null;
	}

	/**
	 * you can override this method to come back your own item Id.
	 */
	public long getItemId(int i) {
		return data != null && data.size() > 0 ? i : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemViewType(int position) {
		return this.getItemType(position);
	}

	protected abstract int getItemType(int position);

	/**
	 * 条目类型数量等于布局文件的数量
	 */
	@Override
	public int getViewTypeCount() {
		// The ListView reads this once when the adapter is set. A null layoutIDs throws here, and
		// an empty one gives 0, which ListView rejects.
		return layoutIDs.length;
	}

	// 默认的私有化的LayoutInflater对象
	private LayoutInflater mInflater;

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	/**
	 * 获取上下文对象
	 *
	 * @return
	 */
	public FragmentActivity getContext() {
		return context;
	}

	/**
	 * 设置上下文对象
	 *
	 * @param context
	 */
	public void setContext(FragmentActivity context) {
		this.context = context;
	}

	/**
	 * 获得列表数据
	 *
	 * @return
	 */
	public List<E> getData() {
		return data;
	}

	/**
	 * 配置列表数据
	 *
	 * @param data
	 */
	public void setData(List<E> data) {
		this.data = data;
	}

	public void launchActivity(Class<? extends Activity> clazz, Bundle data) {
		getContext().startActivity(new Intent(getContext(), clazz).putExtras(data));
	}

	public void launchActivity(Class<? extends Activity> clazz) {
		getContext().startActivity(new Intent(getContext(), clazz));
	}

	protected void launchActivityForResult(Class<? extends Activity> clazz, Bundle data, int requestCode) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtras(data);
		getContext().startActivityForResult(intent, requestCode);
		// Bottom push animation is played after the activity start.
		getContext().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	private Gson gson;

	/**
	 * 普通的获取乐Gson的初始化的方法
	 *
	 * @return
	 */
	public Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * Toast的显示控制
	 */
	public Toaster toaster;

	protected void showToast(String msg) {
		toaster.show(msg);
	}

	protected void showToast(int resId) {
		toaster.show(resId);
	}
}
