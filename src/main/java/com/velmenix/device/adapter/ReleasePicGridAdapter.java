/*
 * Fills a picture grid with square cells from a list of WeightPicBean entries, drawing each by its
 * key: "addicon" shows an add button, "path" loads a local file and "url" loads a server image
 * under DeviceUrlConfig.BaseUrl. Taps do nothing by themselves: while binding, the adapter asks
 * the ImageUploadLisenner set through setLisenner for each click listener. setData swaps the list
 * and redraws.
 */
package com.velmenix.device.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmenix.device.bean.DeviceUrlConfig;
import com.velmenix.device.bean.WeightPicBean;
import com.velmenix.health.R;
import com.velmenix.health.utils.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ReleasePicGridAdapter extends BaseAdapter {
	/**
	 * Side length in pixels of every square cell; the default is replaced in the constructor
	 * before any cell is built.
	 */
	private int						picwidth	= 78;
	private List<WeightPicBean>		mList;
	/**
	 * Controls the delete icon of "url" cells only; "path" cells always show it.
	 */
	private boolean					delEnable	= true;
	private LayoutInflater			inflater;
	private DisplayImageOptions		defaultOption;
	private ImageUploadLisenner		mImageUploadLisenner;
	private Context					context;

	public ReleasePicGridAdapter(Context context, int Screenwidth) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Leaves room for five cells per row after reserving 36dp: with a 1080 px screen and dp2px
		// giving 108 px, (1080 - 108) / 5 = 194 px, and the integer division drops any remainder.
		picwidth = (Screenwidth - CommonUtil.dp2px(context, 36.0F)) / 5;

		// RGB_565 uses two bytes per pixel instead of four, and resetting before loading keeps a
		// recycled cell from showing its old picture.
		defaultOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_gray)))
				.showImageForEmptyUri(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_gray)))
				.showImageOnFail(new ColorDrawable(ContextCompat.getColor(context, R.color.bg_gray)))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).displayer(new FadeInBitmapDisplayer(200)).build();
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show only after another
	 * notifyDataSetChanged.
	 */
	public void setData(List<WeightPicBean> mlist) {
		this.mList = mlist;
		notifyDataSetChanged();
	}

	public void setdelEnable(boolean enable) {
		delEnable = enable;
	}

	public void setLisenner(ImageUploadLisenner imageUploadLisenner) {
		mImageUploadLisenner = imageUploadLisenner;
	}

	/**
	 * Creates an empty list on first use so callers can always add to it; they must still call
	 * notifyDataSetChanged to see new entries.
	 */
	public List<WeightPicBean> getData() {
		if (mList == null) {
			mList = new ArrayList<WeightPicBean>();
		}
		return mList;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		System.gc();
		ViewHolder holder;
		// On first use of a cell this inflates it, caches its children in a ViewHolder tag and
		// forces the square size; recycled cells reuse the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			holder.imagedel = (ImageView) convertView.findViewById(R.id.item_grida_image_del);
			holder.percenttv = (TextView) convertView.findViewById(R.id.item_grida_tv_percent);


			ViewGroup.LayoutParams lp = convertView.getLayoutParams();
			lp.height = picwidth;
			lp.width = picwidth;
			convertView.setLayoutParams(lp);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// click actions passed to the listener: 1 = delete, 2 = open picture, 3 = add
		if (parent.getChildCount() == position) {
			// Binding happens only when the parent holds exactly position children, that is when
			// this cell is about to be appended; other calls return the view unchanged. The add
			// cell calls the listener without a null check, so setLisenner must come first.
			if ("addicon".equals(mList.get(position).key)) {
				holder.image.setImageResource(R.mipmap.btn_add_gray_h);
				holder.imagedel.setVisibility(View.GONE);
				holder.percenttv.setVisibility(View.GONE);
				holder.image.setOnClickListener(
						mImageUploadLisenner.ClickLisenner(3, holder.image, null));
			} else if (TextUtils.equals("path", mList.get(position).key)) {
				holder.imagedel.setVisibility(View.VISIBLE);
				String strPath = mList.get(position).path;

				ImageLoader.getInstance().displayImage("file://" + strPath, holder.image, defaultOption,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								ViewGroup.LayoutParams params = view.getLayoutParams();
								params.height = picwidth;
								params.width = picwidth;
							}

							@Override
							public void onLoadingCancelled(String s, View view) {
							}
						});

				// Delete (1) and open (2) both pass the cell's own entry so the listener knows
				// which picture was tapped.
				if (mImageUploadLisenner != null) {
					holder.imagedel.setOnClickListener(mImageUploadLisenner.ClickLisenner(1,
							holder.imagedel, mList.get(position)));
				}

				if (mImageUploadLisenner != null) {
					holder.image.setOnClickListener(mImageUploadLisenner.ClickLisenner(2,
							holder.image, mList.get(position)));
				}
			} else if (TextUtils.equals("url", mList.get(position).key)) {
				if (delEnable) {
					holder.imagedel.setVisibility(View.VISIBLE);
				} else {
					holder.imagedel.setVisibility(View.GONE);
				}
				// The entry's url is appended to BaseUrl as is, with no separator added.
				ImageLoader.getInstance().displayImage(DeviceUrlConfig.BaseUrl + mList.get(position).url, holder.image,
						defaultOption, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String s, View view) {
							}

							@Override
							public void onLoadingCancelled(String s, View view) {
							}

							@Override
							public void onLoadingComplete(String s, View view, Bitmap bitmap) {
								ViewGroup.LayoutParams params = view.getLayoutParams();
								params.height = picwidth;
								params.width = picwidth;
							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {
							}
						});

				if (mImageUploadLisenner != null) {
					holder.imagedel.setOnClickListener(mImageUploadLisenner.ClickLisenner(1,
							holder.imagedel, mList.get(position)));
				}

				if (mImageUploadLisenner != null) {
					holder.image.setOnClickListener(mImageUploadLisenner.ClickLisenner(2,
							holder.image, mList.get(position)));
				}
			}

		}
		return convertView;
	}

	/**
	 * ClickLisenner is called while binding, not on tap; the listener it returns runs on tap and
	 * gets the action code, the ImageView it is attached to and the entry, which is null for the
	 * add cell.
	 */
	public interface ImageUploadLisenner {
		View.OnClickListener ClickLisenner(int action, View view, WeightPicBean object);
	}

	public class ViewHolder {
		public ImageView image, imagedel;
		public TextView percenttv;
	}
}
