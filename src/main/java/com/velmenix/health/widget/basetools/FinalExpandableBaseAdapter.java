package com.velmenix.health.widget.basetools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.utils.Toaster;

import java.util.List;

/**
 * 封装{@link android.widget.ExpandableListAdapter}的功能 <br>
 * <p/>
 * <b>独立功能：</b><br>
 * 1.实现{@code getChildId(int groupPosition, int childPosition)}的实现<br>
 * 2.实现{@code isChildSelectable(int groupPosition, int childPosition)}的实现<br>
 * 3.实现{@code hasStableIds()}3.实现{@code getGroupId(int i)}的实现<br>
 * 4.实现{@code getGroupCount()}的实现<br>
 * 5.实现{@code getChildrenCount(int groupPosition)}的实现<br>
 *
 */
public abstract class FinalExpandableBaseAdapter<G, C, GH extends FinalGroupViewHolder, CH extends FinalChildViewHolder>
		extends BaseExpandableListAdapter implements ExViewHolderLoad<GH, CH> {

	/**
	 * The Context this adapter is running in.
	 */
	private Activity context;

	/**
	 * The Lists that hold references to the backing group and child data for
	 * this adapter.
	 */
	private List<G> groupData;
	private List<List<C>> childData;
	private int gLayoutID;// 列表布局文件的id
	private int cLayoutID;// 列表布局文件的id

	/**
	 * 用一个Context 和组件数据、子条目数据构造适配器.
	 *
	 * @param context
	 *            the Context the adapter is running in.
	 * @param groupData
	 *            组件数据
	 * @param childData
	 *            每个组件对应的子条目数据
	 */
	public FinalExpandableBaseAdapter(Activity context, List<G> groupData, List<List<C>> childData) {
		this.groupData = groupData;
		this.childData = childData;
		this.context = context;
		toaster = new Toaster(context);
	}

	/**
	 * 当使用这个构造函数，是为这个{@link FinalExpandableBaseAdapter} 使用默认的全能的接口模式获得View的方式
	 *
	 * @param context
	 * @param groupData
	 *            组件数据
	 * @param childData
	 *            子条目数据
	 * @param gLayoutID
	 *            组件视图布局id
	 * @param cLayoutID
	 *            子条目视图布局id
	 */
	public FinalExpandableBaseAdapter(Activity context, List<G> groupData, List<List<C>> childData, int gLayoutID,
			int cLayoutID) {
		this.groupData = groupData;
		this.childData = childData;
		this.context = context;
		this.gLayoutID = gLayoutID;
		this.cLayoutID = cLayoutID;
		// mInflater is set only by this constructor. With the three-argument one,
		// inflating throws NullPointerException.
		mInflater = context.getLayoutInflater();
		toaster = new Toaster(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// With gLayoutID 0 (the three-argument constructor) convertView is returned unchanged and
		// may be null, so subclasses must override this method.
		if (gLayoutID != 0) {
			GH gHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(gLayoutID, null);
				gHolder = getGroupHolder(groupPosition, isExpanded, convertView, parent);
				// Called only for newly inflated group views, before the holder is stored as the
				// tag.
				beforSetGTag(groupPosition, isExpanded, convertView, parent, gHolder);
				convertView.setTag(gHolder);
			} else {
				gHolder = (GH) convertView.getTag();
			}
			// Runs on both new and recycled views, so it must set every widget's state, including
			// the expanded state.
			gHolder.initWeight(groupPosition, isExpanded, convertView, parent);

		}
		return convertView;
	}

	protected abstract void beforSetGTag(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent, GH gHolder);

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView,
			ViewGroup parent) {
		// With cLayoutID 0 nothing is built and convertView is returned as given.
		if (cLayoutID != 0) {
			CH cHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(cLayoutID, null);
				cHolder = getChildHolder(groupPosition, childPosition, isLastChild, convertView, parent);
				beforSetCTag(groupPosition, childPosition, isLastChild, convertView, parent, cHolder);
				convertView.setTag(cHolder);
			} else {
				cHolder = (CH) convertView.getTag();
			}
			// Runs for recycled child views too, so it must fully rebind the row.
			cHolder.initWeight(groupPosition, childPosition, isLastChild, convertView, parent);
		}
		return convertView;
	}

	protected abstract void beforSetCTag(int groupPosition, int childPosition,
			boolean isLastChild, View convertView,
			ViewGroup parent, CH cHolder);

	/**
	 * {@inheritDoc}
	 */
	public int getGroupCount() {
		return groupData != null && groupData.size() > 0 ? groupData.size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getChildrenCount(int groupPosition) {
		// childData must have an entry for every groupPosition, since a shorter list or a null
		// inner list throws here.
		return childData != null && childData.size() > 0 && childData.get(groupPosition).size() > 0 ? childData
				.get(groupPosition).size() : 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public G getGroup(int groupPosition) {
		// Unlike the counts, this has no null check, so null groupData throws.
		return groupData.get(groupPosition);
	}

	/**
	 * {@inheritDoc}
	 */
	public C getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	/**
	 * you can override this method to come back your own item Id.
	 */
	public long getGroupId(int i) {
		return i;
	}

	/**
	 * you can override this method to come back your own child item Id.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, for example child 0 of every group has id 0, which is
		// consistent with hasStableIds returning false.
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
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

	public void launchActivity(Class<? extends Activity> clazz, Bundle data) {
		// addFlags(0) adds no flag.
		getContext().startActivity(new Intent(getContext(), clazz).putExtras(data).addFlags(0));
	}

	public void launchActivity(Class<? extends Activity> clazz) {
		getContext().startActivity(new Intent(getContext(), clazz).addFlags(0));
	}

	protected void launchActivityForResult(Class<? extends Activity> clazz, Bundle data, int requestCode) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtras(data);
		getContext().startActivityForResult(intent, requestCode);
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
