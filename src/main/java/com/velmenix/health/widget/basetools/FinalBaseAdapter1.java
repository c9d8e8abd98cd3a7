package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
 * 3.实现{@code getItem()}的实现<br>
 * 4.实现{@code getItemId(int i)}的实现<br>
 * 5.实现{@code getView(LayoutInflater inflater, int position, View
 * convertView,ViewGroup parent)}的子类继承管理<br>
 * 6.实现了 启动Intent Class<Activity> bundle 类跳转<br>
 * 7.实现了Gson单例的获得
 */
public abstract class FinalBaseAdapter1<E> extends BaseAdapter {

	/**
	 * The Context this adapter is running in.
	 */
	private Activity context;

	/**
	 * Stored but not read by any code in this class.
	 */
	private int layoutID;// 列表布局文件的id
	/**
	 * The List that holds references to the backing data for this adapter.
	 */
	private List<E> data;

	/**
	 * 用一个Context 和列表数据构造适配器.
	 *
	 * @param context
	 *            the Context the adapter is running in.
	 * @param data
	 *            列表数据
	 */
	public FinalBaseAdapter1(Activity context, List<E> data) {
		mInflater = context.getLayoutInflater();
		this.data = data;
		this.context = context;
		toaster = new Toaster(getContext());
	}

	/**
	 * 当使用这个构造函数，是为这个{@link FinalBaseAdapter1} 使用默认的全能的接口模式获得View的方式
	 *
	 * @param context
	 * @param data
	 *            列表数据
	 * @param layoutID
	 *            为列表的布局文件
	 */
	public FinalBaseAdapter1(Activity context, List<E> data, int layoutID) {
		mInflater = context.getLayoutInflater();
		this.data = data;
		this.context = context;
		this.layoutID = layoutID;
		// Both constructors set toaster, and showToast depends on it.
		toaster = new Toaster(getContext());
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Always null, so every subclass must override getView.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		// Null or empty data both give a count of 0.
		return data != null && data.size() > 0 ? data.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public E getItem(int i) {
		// Out-of-range i on a non-empty list still throws from List.get.
		return data != null && data.size() > 0 ? data.get(i) : null;
	}

	/**
	 * you can override this method to come back your own item Id.
	 */
	public long getItemId(int i) {
		return data != null && data.size() > 0 ? i : 0;
	}

	/**
	 * {@inheritDoc} If override this method please add super.getViewTypeCount()
	 */
	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount();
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
	public Activity getContext() {
		return context;
	}

	/**
	 * 设置上下文对象
	 *
	 * @param context
	 */
	public void setContext(Activity context) {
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

	/**
	 * 启动新的Activity类进行跳转
	 *
	 * @param intent
	 *            已经配置好了属性的{@link Intent Intent}类
	 * @param clazz
	 *            具备Activity的类
	 */
	public void launchActivity(Intent intent, Class<? extends Activity> clazz) {
		intent.setClass(getContext(), clazz);
		getContext().startActivity(intent);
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
		// Only this overload plays the bottom push animation.
		getContext().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	public void launchActivityForResult(Intent intent, Class<? extends Activity> clazz, int requestCode) {
		intent.setClass(getContext(), clazz);
		getContext().startActivityForResult(intent, requestCode);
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
